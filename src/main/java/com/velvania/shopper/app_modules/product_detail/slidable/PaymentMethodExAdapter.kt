/*
 * Builds a product's payment section as one list: fixed-price payment options first, then one
 * expandable row per credit card whose installment plans open in a nested list. The constructor
 * gathers the options (single card payment, money order, then the item's own payment options) and
 * pairs each card with its installments list. getItemViewType splits positions by the number of
 * options, and getView turns a type 1 position back into a card index by subtracting that number.
 * Opening a card row builds a PaymentMethodDetailAdapter for that card's installments and makes
 * the nested list tall enough for all of them.
 */
package com.velvania.shopper.app_modules.product_detail.slidable

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.galnorel.bkmkitap.R
import com.velvania.shopper.custom_views.FontManager
import com.velvania.shopper.model.ProductItem
import com.velvania.shopper.model.ProductItem.PaymentOptionsBean
import com.velvania.shopper.util.ColorsAndBackgrounds
import com.velvania.shopper.util.Tool
import com.velvania.shopper.util.loadUrl
import com.velvania.shopper.util.setPriceText

class PaymentMethodExAdapter(
        private val activity: Activity,
        item: ProductItem
) : BaseAdapter() {

    private class SingleViewHolder {
        var name: TextView? = null
        var price: TextView? = null
    }

    private class NormalTypeViewHolder {
        var image: ImageView? = null
        var arrow : ImageView? = null
        var totalPrice : TextView? = null
        var installmentPrice : TextView? = null
        var installment : TextView? = null
        var list: ListView? = null
        var optionsLayout : LinearLayout? = null
        var bar : CardView? = null
    }

    /**
     * creditCardInstallments and items share indexes: items[i] holds the installments of
     * creditCardInstallments[i].
     */
    private val creditCardInstallments : ArrayList<ProductItem.CreditCardInstallmentsBean> = ArrayList()
    private val items : ArrayList<List<ProductItem.CreditCardInstallmentsBean.InstallmentsBean>> = ArrayList()
    private val paymentOptions: ArrayList<ProductItem.PaymentOptionsBean> = ArrayList()
    private val targetCurrency = item.target_currency
    /**
     * True when display_vat is "0", the same test init uses to decide whether payment_options
     * prices get addVat.
     */
    private val displayVat = item.display_vat == "0"
    private val vat = item.vat

    init {
        // A null card list leaves the adapter with payment options only.
        creditCardInstallments.addAll(item.credit_card_installments ?: ArrayList())

        run {
            // The single card and money order prices always go through addVat, whatever
            // display_vat is. An option is added only when the result is not 0.0, and the money
            // order also needs its active flag.
            val singlePaymentPrice = Tool.addVat(item.price_credit_cart, vat)
            if (singlePaymentPrice != 0.0){
                val option = PaymentOptionsBean()
                option.title = activity.getString(R.string.credit_cart_single_payment)
                option.price = singlePaymentPrice
                paymentOptions.add(option)
            }
        }

        run {
            val moneyOrderPrice = Tool.addVat(item.price_money_order, vat)
            if (item.is_money_order_active && moneyOrderPrice != 0.0){
                val option = PaymentOptionsBean()
                option.title = activity.getString(R.string.money_order_text)
                option.price = moneyOrderPrice
                paymentOptions.add(option)
            }
        }

        run {
            val pOptions = item.payment_options
            if (pOptions != null)
            {
                if (item.display_vat == "0"){
                    val modified = ArrayList<ProductItem.PaymentOptionsBean>()
                    pOptions.forEach {
                        // The new price is written into the same beans that item.payment_options
                        // holds, so that list sees the changed prices as well.
                        it.price = Tool.addVat(it.price, vat)
                        modified.add(it)
                    }
                    paymentOptions.addAll(modified)
                }
                else{
                    paymentOptions.addAll(pOptions)
                }
            }
        }

        for (i in 0 until creditCardInstallments.size)
        {
            val ins = creditCardInstallments.getOrNull(i)
            // Every card gets an entry, empty when its installments list is null. getView reads
            // that entry by position minus paymentOptions.size.
            if (ins != null)
            {
                items.add(i, creditCardInstallments.getOrNull(i)?.installments ?: ArrayList())
            }
        }
    }

    override fun getCount(): Int {
        // With 2 options and 3 cards the count is 5. Positions 0 and 1 are options, and positions
        // 2 to 4 are cards 0 to 2.
        return creditCardInstallments.size + paymentOptions.size
    }

    // Payment options come first (type 0), card installments after them (type 1)
    override fun getItemViewType(position: Int): Int {
        return if (position >= paymentOptions.size){
            1
        }
        else{
            0
        }
    }

    override fun getViewTypeCount(): Int {
        // With two view types, ListView hands getView only recycled rows of the same type, which
        // the type 1 branch relies on when it casts the tag.
        return 2
    }

    /**
     * Card positions return the card bean and option positions return the option bean. An
     * out-of-range index yields a new empty PaymentOptionsBean instead of throwing.
     */
    override fun getItem(pos: Int): Any {
        return if (pos >= paymentOptions.size){
            creditCardInstallments.getOrNull(pos - paymentOptions.size) ?: PaymentOptionsBean()
        } else {
            paymentOptions.getOrNull(pos) ?: PaymentOptionsBean()
        }
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View? {
        val type = getItemViewType(position)
        var view = convertView

        // Option rows are inflated anew on every call, and convertView is not reused for them.
        if (type == 0) {
            val holder = SingleViewHolder()
            view = activity.layoutInflater.inflate(R.layout.item_single_payment, parent, false)
            holder.name = view.findViewById<View>(R.id.option_name) as TextView
            holder.price = view.findViewById<View>(R.id.option_price) as TextView
            holder.name?.typeface = FontManager.light()
            holder.price?.typeface = FontManager.regular()
            holder.name?.text = paymentOptions[position].title
            holder.price?.setPriceText(paymentOptions[position].price, targetCurrency, false)
            view.tag = holder
        }

        if (type == 1) {
            val holder: NormalTypeViewHolder
            // A recycled card row may still be expanded for another card, so the else branch
            // collapses it and resets the arrow before reuse.
            if (convertView == null) {
                holder = NormalTypeViewHolder()
                view = activity.layoutInflater.inflate(R.layout.payment_method_header_layout, parent, false)
                holder.image = view.findViewById<View>(R.id.image) as ImageView
                holder.arrow = view.findViewById<View>(R.id.arrow) as ImageView
                holder.list = view.findViewById<View>(R.id.list) as ListView
                holder.optionsLayout = view.findViewById<View>(R.id.options_layout) as LinearLayout
                holder.bar = view.findViewById<View>(R.id.bar) as CardView
                holder.installment = view.findViewById<View>(R.id.installment) as TextView
                holder.installmentPrice = view.findViewById<View>(R.id.installment_price) as TextView
                holder.totalPrice = view.findViewById<View>(R.id.total_price) as TextView
                holder.installmentPrice?.setTextColor(ColorsAndBackgrounds.appMainColor)
                holder.installment?.setTextColor(ColorsAndBackgrounds.appMainColor)
                holder.totalPrice?.setTextColor(ColorsAndBackgrounds.appMainColor)
                holder.installmentPrice?.typeface = FontManager.regular()
                holder.installment?.typeface = FontManager.regular()
                holder.totalPrice?.typeface = FontManager.regular()
                view.tag = holder
            }
            else {
                holder = (convertView.tag as NormalTypeViewHolder)
                view = convertView
                holder.arrow?.setImageResource(R.drawable.ic_chevron_down_24)
                holder.optionsLayout?.visibility = View.GONE
            }

            // Toggles the installment list of this card and fills it when opened
            holder.bar?.setOnClickListener {
                // The listener is replaced on each getView call, so it always uses this call's
                // position. The nested list gets a fresh adapter every time it opens.
                if (holder.optionsLayout?.visibility == View.VISIBLE) {
                    holder.arrow?.setImageResource(R.drawable.ic_chevron_down_24)
                    holder.optionsLayout?.visibility = View.GONE
                } else {
                    holder.arrow?.setImageResource(R.drawable.ic_chevron_up_24)
                    holder.optionsLayout?.visibility = View.VISIBLE
                    val listParams = holder.list?.layoutParams
                    // The nested list is given the height of all its rows at once. For example, 4
                    // installments at a list_item_size of 48 px make it 192 px.
                    listParams?.height =
                            (items[position - paymentOptions.size].size * activity.resources.getDimensionPixelSize(R.dimen.list_item_size))
                    holder.list?.layoutParams = listParams
                    val paymentMethodDetail = items[position - paymentOptions.size]
                    // displayVat is passed as vatIncluded, so installment prices get addVat under
                    // the same display_vat rule as payment_options.
                    val adapter = PaymentMethodDetailAdapter(
                            activity,
                            paymentMethodDetail,
                            displayVat,
                            vat,
                            targetCurrency
                            )
                    holder.list?.adapter = adapter
                }
            }

            view.tag = holder

            // A card with no URL, or no card at this index, gives loadUrl an empty string.
            val imageUrl = creditCardInstallments.getOrNull(position - paymentOptions.size)?.image_url

            holder.image?.loadUrl(imageUrl ?: "")
        }
        return view
    }

}
