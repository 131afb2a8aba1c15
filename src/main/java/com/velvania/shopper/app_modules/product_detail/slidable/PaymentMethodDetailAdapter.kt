/*
 * Shows one card's installment plans as list rows, each with the installment count, the amount per
 * installment and the total. getView reuses a recycled row through the ViewHolder kept in its tag
 * and parses both price strings into numbers. It applies Tool.addVat with vatRate when vatIncluded
 * is set, then writes the prices with setPriceText in the given currency. PaymentMethodExAdapter
 * builds a new instance each time a card row is opened.
 */
package com.velvania.shopper.app_modules.product_detail.slidable

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.galnorel.bkmkitap.R
import com.velvania.shopper.custom_views.FontManager
import com.velvania.shopper.model.ProductItem
import com.velvania.shopper.util.Tool
import com.velvania.shopper.util.setPriceText

/**
 * vatIncluded decides whether both prices of every row go through Tool.addVat with vatRate.
 * currency is handed unchanged to setPriceText.
 */
class PaymentMethodDetailAdapter(private val activity: Activity,
                                 private val installments: List<ProductItem.CreditCardInstallmentsBean.InstallmentsBean>,
                                 private val vatIncluded: Boolean,
                                 private val vatRate: Int,
                                 private val currency: String) : BaseAdapter() {

    override fun getItem(position: Int): ProductItem.CreditCardInstallmentsBean.InstallmentsBean {
        return installments[position]
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    override fun getCount(): Int {
        return installments.size
    }

    private class ViewHolder {
        var installment: TextView? = null
        var installmentPrice: TextView? = null
        var totalPrice: TextView? = null
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        lateinit var view: View
        val holder: ViewHolder
        // A null convertView means there is no row to recycle, so a new one is inflated. Its text
        // views are looked up and given fonts once, and the holder is stored in the tag that the
        // else branch reads back.
        if (convertView == null) {
            holder = ViewHolder()
            val inflater = activity.layoutInflater
            view = inflater.inflate(R.layout.payment_method_child_layout, parent, false)
            holder.installment = view.findViewById<View>(R.id.installment) as TextView
            holder.installmentPrice = view.findViewById<View>(R.id.installment_price) as TextView
            holder.totalPrice = view.findViewById<View>(R.id.total_price) as TextView
            holder.installment?.typeface = FontManager.bold()
            holder.installmentPrice?.typeface = FontManager.bold()
            holder.totalPrice?.typeface = FontManager.bold()
            view.tag = holder
        }
        else {
            holder = convertView.tag as ViewHolder
            view = convertView
        }

        val innerItem = installments[position]
        // For count 3 and extra_count "2" the text is "3+2"; with extra_count "0" it is just "3".
        // The check compares strings, not numbers.
        holder.installment?.text = if (innerItem.extra_count != "0"){ innerItem.count.toString() + "+" + innerItem.extra_count }
        else{ "" + innerItem.count.toString() + "" }

        // A null amount or total is shown as 0.
        val fixedAmountPrice = (innerItem.amount ?: "0")
        val fixedTotalPrice = (innerItem.total ?: "0")

        // Prices with a decimal comma: drop thousand separators, then use a decimal point
        val amountPrice = if (fixedAmountPrice.contains(",")){
            // For example "1.234,56" becomes "1234.56". A string without a comma, such as
            // "1234.56", is parsed as it is.
            fixedAmountPrice.replace(".", "").replace(",", ".")
        }
        else{ fixedAmountPrice }

        val totalPrice = if (fixedTotalPrice.contains(",")){
            fixedTotalPrice.replace(".", "").replace(",", ".")
        }
        else{ fixedTotalPrice }

        var _amountPrice = amountPrice.toDouble()
        var _totalPrice = totalPrice.toDouble()
        if (vatIncluded)
        {
            _amountPrice = Tool.addVat(_amountPrice, vatRate)
            _totalPrice = Tool.addVat(_totalPrice, vatRate)
        }
        holder.installmentPrice?.setPriceText(_amountPrice, currency, false)
        holder.totalPrice?.setPriceText(_totalPrice, currency, false)

        return view
    }
}
