/*
 * Builds a sort-order picker. newInstance stores the models and listener on the instance.
 * onCreateView appends a RecyclerView to the fragment_sort layout, and SortAdapter binds each
 * model's name and selected flag. A row tap looks up the model by position and passes only its id
 * on; this screen never changes the selected flags itself.
 */
package com.velvania.shopper.app_modules.filter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galnorel.bkmkitap.R
import com.velvania.shopper.analytics.AnalyticsTracker
import com.velvania.shopper.base.BaseFragment
import com.velvania.shopper.custom_views.FontManager
import com.velvania.shopper.model.data.SortModel

/**
 * Lists the sort orders of the product list, the current one checked. Choosing one hands its id to
 * the listener, which reloads the list and closes this screen.
 */
class SortFragment : BaseFragment() {

    /**
     * Empty by default, so an instance not made by newInstance shows an empty list.
     */
    private var sortModels: List<SortModel> = ArrayList()
    private var listener: FilterListener? = null

    companion object {
        fun newInstance(sortModels: List<SortModel>, listener: FilterListener): SortFragment {
            val fragment = SortFragment()
            // Like the filter screen, the list and listener live on the instance, not in the Bundle.
            fragment.sortModels = sortModels
            fragment.listener = listener
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        AnalyticsTracker.trackScreenView("urun_liste_siralama")
        setTitle(getString(R.string.catalogue_sort))

        val root = inflater.inflate(R.layout.fragment_sort, container, false) as LinearLayout
        val recyclerView = RecyclerView(requireContext())
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        val adapter = SortAdapter(sortModels)
        recyclerView.adapter = adapter
        // getOrNull ignores a position outside the list instead of throwing.
        adapter.setOnItemClickListener { _, _, position ->
            sortModels.getOrNull(position)?.let { listener?.onSortChanged(it.id) }
        }
        // Appended after fragment_sort's own children, filling the width and the space left below
        // them.
        root.addView(recyclerView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
        return attachContentView(root)
    }

    private class SortAdapter(items: List<SortModel>) :
        BaseQuickAdapter<SortModel, BaseViewHolder>(R.layout.item_sort_fragment, items) {
        override fun convert(helper: BaseViewHolder?, item: SortModel?) {
            val text = helper?.getView<TextView>(R.id.text_view)
            text?.typeface = FontManager.contentTypeface()
            text?.text = item?.name ?: ""
            val radio = helper?.getView<RadioButton>(R.id.radio_button)
            // Only an exact true checks the button, so a null item or flag shows unchecked.
            radio?.isChecked = item?.selected == true
            // The radio button would take the tap itself, so it passes it on to the row.
            radio?.isClickable = false
        }
    }
}
