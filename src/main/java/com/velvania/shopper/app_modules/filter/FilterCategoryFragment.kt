/*
 * Shows the child tree of one category filter, lets the user pick a single category, and hands the
 * edited list back to a FilterResultListener. newInstance puts a deep copy of the item into the
 * arguments and stores the delegate, and onCreate reads the copy back. onCreateView inflates the
 * binding and runs setupViews. A tap in FilterCategoryAdapter sends an id to selectRecursive,
 * which rewrites the selected flag of every node, and the list redraws when the top level's
 * completion fires. The apply button passes the edited list to the delegate.
 */
package com.velvania.shopper.app_modules.filter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.galnorel.bkmkitap.R
import com.velvania.shopper.analytics.AnalyticsTracker
import com.velvania.shopper.base.BaseFragment2
import com.velvania.shopper.binding.FragmentFilterDetailBinding
import com.velvania.shopper.model.FilterItem
import com.velvania.shopper.model.FilterItem.FilterChildItem
import com.velvania.shopper.util.Logger
import com.velvania.shopper.util.deepCopy
import com.velvania.shopper.util.extensions.gone
import java.util.Locale

class FilterCategoryFragment
    : BaseFragment2() {

    // The runtime simple class name, used as the log tag.
    private val TAG = this.javaClass.simpleName

    // Counts the current nesting level during selectRecursive. It is only logged, and it is reset
    // to 0 before each selection.
    private var categoryDepth = 0

    /**
     * Marks the child whose id matches [categoryId] as selected across the whole tree.
     * [completion] runs once every nested level has been walked.
     */
    private fun selectRecursive(list: List<FilterChildItem?>?, categoryId : String, completion : (() -> Unit)? = null) {

        // A null list returns without invoking completion. An empty list also never invokes it,
        // because completion fires only at the last index.
        if (list == null){ return }

        var indx = 0

        for (cat in list){
            // Every node gets either "1" or "0", so any earlier selection anywhere in the tree is
            // cleared. If several nodes share categoryId, all of them get "1".
            cat?.selected = if (cat?.id == categoryId) "1" else "0"
            if ((cat != null) && ( (cat?.children != null) && (cat?.children!!.isNotEmpty()) )){
                Logger.d(TAG,"Çocuğu olduğu için bir alt kademeye inilecek.")
                // Depth is raised before descending. The child's completion lowers it again once
                // that level has been walked.
                categoryDepth += 1
                Logger.d(TAG,"Çocuk iş başlıyor Categori derinliği = ${categoryDepth}")
                // The recursion is synchronous and the child list is known to be non-empty, so the
                // child's completion has already restored the depth when this call returns.
                // Example: for [A[A1, A2], B] with id "A2", A gets "0" and depth becomes 1. A1
                // gets "0", A2 gets "1", and depth returns to 0. B then gets "0", and the
                // top-level completion fires.
                selectRecursive(cat?.children ?: arrayListOf() , categoryId) {
                    categoryDepth -= 1
                    Logger.d(TAG,"Çocuk iş bitti Categori derinliği = ${categoryDepth}")
                }
                // This level's completion runs only after the last element's subtree has finished.
                if (indx == list.lastIndex){
                    completion?.invoke()
                }
            } else {
                if (indx == list.lastIndex){
                    completion?.invoke()
                }
            }
            indx += 1
        }
    }

    private fun setupViews() {
        // The price input bar and the clear button are hidden on this screen.
        binding.containerPriceInputBar.root.gone()
        binding.clearFilterButton.visibility = View.GONE


        // When filterItem.list is non-null, the adapter holds the same list that selectRecursive
        // mutates, so notifyDataSetChanged shows the new flags.
        val adapter = FilterCategoryAdapter(filterItem.list ?: arrayListOf())
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = adapter

        binding.headerTextView.text = filterItem.name?.lowercase(Locale.getDefault())?.capitalize()


        binding.applyButton.setOnClickListener {
            // Sends the copied, mutated list. If the list is null, an empty list is sent.
            this.delegate?.onFilterResult(this.filterItem.list ?: arrayListOf())
        }

        binding.backButton.setOnClickListener {
            activity?.onBackPressed()
        }

        // The listener receives a category id. The `!!` throws if that id is null.
        adapter.listener = {
            Logger.d(TAG,"seçilen kategori id : ${it!!}")
            categoryDepth = 0
            selectRecursive(this.filterItem.list ?: arrayListOf(), it, completion = {
                // - burada bütün iş bitti imiş. adaptere notifice datasetchange yapılacak
                adapter.notifyDataSetChanged()
            })
        }





    }

    // Assigned in onCreateView before setupViews reads it.
    private lateinit var binding: FragmentFilterDetailBinding

    // Assigned in onCreate, which runs before onCreateView and therefore before setupViews.
    private lateinit var filterItem: FilterItem

    private var delegate: FilterResultListener?  = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The "filter_item" key must match the one written in newInstance.
        filterItem = requireArguments().getSerializable("filter_item") as FilterItem
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        AnalyticsTracker.trackScreenView("urun_liste_filtre")
        Logger.d(TAG,"onCreateView")

        // attachToRoot is false because the returned root is attached by the fragment framework.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_filter_detail, container, false)

        setupViews()


        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object Factory {

        fun newInstance(filterItem: FilterItem, delegate: FilterResultListener): FilterCategoryFragment {
            val instance = FilterCategoryFragment()

            // The fragment edits the result of deepCopy, not the passed item, so selections reach
            // the caller only through onFilterResult. The copy goes in the arguments, which a
            // fragment that the system recreates gets back.
            val copyModel = deepCopy(filterItem)
            instance.arguments = Bundle().apply { putSerializable("filter_item", copyModel) }
            // The delegate is kept in a plain field rather than in the arguments.
            instance.delegate = delegate
            return instance
        }
    }

}
