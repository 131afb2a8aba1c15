/*
 * Builds a two-column product grid and an empty-state message in code on top of an inflated
 * FrameLayout, then fills the grid from the database's last-viewed rows. The adapter is handed the
 * products list itself. Each LiveData emission therefore clears and refills that list, turning
 * every stored row into a ProductItem with toProductItem, and then notifies the adapter. The empty
 * message sits above the grid and is shown or hidden after every emission. A tap passes the
 * product to openProductDetail2.
 */
package com.velvania.shopper.products

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galnorel.bkmkitap.R
import com.velvania.shopper.analytics.AnalyticsTracker
import com.velvania.shopper.app_modules.common.SimpleProductListAdapter
import com.velvania.shopper.base.BaseFragment
import com.velvania.shopper.db.AppDataBase
import com.velvania.shopper.db.lastviewed.LastViewedProductsModel
import com.velvania.shopper.model.ProductImageItem
import com.velvania.shopper.model.ProductItem
import com.velvania.shopper.util.currencyTRYtoTL
import com.velvania.shopper.util.extensions.gone
import com.velvania.shopper.util.extensions.show

/**
 * "Last viewed products" from the account menu: the products stored when their detail page was
 * opened, newest first, in a two-column grid. A tap opens the product again.
 */
class LastViewedProductsFragment : BaseFragment() {

    /**
     * Shared by reference with the grid's adapter, so it must be changed in place and followed by
     * notifyDataSetChanged, never swapped for a new list.
     */
    private val products = ArrayList<ProductItem>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        AnalyticsTracker.trackScreenView("son_gezilen_urunler")
        setTitle(getString(R.string.last_viewed_products_title))

        val root = inflater.inflate(R.layout.fragment_last_viewed_products, container, false) as FrameLayout
        val adapter = SimpleProductListAdapter(products, { product: ProductItem -> openProductDetail2(product) }, 2, false)
        val recyclerView = RecyclerView(requireContext())
        recyclerView.layoutManager = GridLayoutManager(requireContext(), 2)
        recyclerView.adapter = adapter
        root.addView(recyclerView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))

        // Inflated with root as parent but attachToRoot false, so it gets FrameLayout layout
        // params and is added by hand. Added after the grid, it draws on top of it.
        val emptyView = inflater.inflate(R.layout.empty_last_viewed_products, root, false) as ViewGroup
        (emptyView.getChildAt(0) as TextView).apply {
            gravity = Gravity.CENTER
            text = getString(R.string.catalogue_no_last_viewed)
        }
        root.addView(emptyView)

        // Observing with viewLifecycleOwner ties the subscription to the view, so a recreated view
        // gets a fresh observer and no update reaches a destroyed one.
        AppDataBase.getDatabase(requireContext()).getLastViewedProductsDao().getAll()
            .observe(viewLifecycleOwner, Observer { list ->
                products.clear()
                // A null list is handled like an empty one: products stays empty and the empty
                // message is shown.
                list?.forEach { products.add(toProductItem(it)) }
                adapter.notifyDataSetChanged()
                if (products.isEmpty()) emptyView.show() else emptyView.gone()
            })
        return attachContentView(root)
    }

    /**
     * The stored row back as a list product, with the fields the product list shows.
     */
    private fun toProductItem(model: LastViewedProductsModel): ProductItem {
        val product = ProductItem()
        // Missing id and title become empty strings. The other fields are copied as they are,
        // nulls included.
        product.id = model.productId ?: ""
        product.title = model.title ?: ""
        product.brand = model.brand
        product.category_name = model.categoryName
        product.price_sell = model.priceSell
        product.price_not_discounted = model.priceNotDiscounted
        product.vat = model.vat
        product.display_vat = model.displayVat
        product.in_stock = model.inStock
        product.is_display_product = model.isDisplayProduct
        val image = ProductImageItem()
        // small keeps a null image path, while medium falls back to an empty string.
        image.small = model.pImage
        image.medium = model.pImage ?: ""
        product.image = image
        // Both currencies pass through currencyTRYtoTL. A null target_currency becomes an empty
        // string before the conversion, whereas a null currency skips the conversion and becomes
        // TL.
        product.target_currency = (model.targetCurrency ?: "").currencyTRYtoTL()
        product.currency = model.currency?.currencyTRYtoTL() ?: "TL"
        return product
    }
}
