/*
 * Shows the comments for one product and links to writing a new one. The observers are chained:
 * setting the product starts loadComments, a comment response fills the comments LiveData, and
 * comments switch between the list and the "no comment" text. The product is set from the
 * arguments only after every observer is registered, so the whole chain runs from that one value.
 * A failed response opens a retry dialog, which reloads using the product currently held by the
 * ViewModel.
 */
package com.velvania.shopper.app_modules.product_comment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.galnorel.bkmkitap.R
import com.velvania.shopper.analytics.AnalyticsTracker
import com.velvania.shopper.base.BaseFragment2
import com.velvania.shopper.binding.FragmentCommentListBinding
import com.velvania.shopper.custom_views.ConfirmDialog
import com.velvania.shopper.model.ProductItem
import com.velvania.shopper.model.ResponseStates
import com.velvania.shopper.model.data.CommentModel
import com.velvania.shopper.model.response.CommentResponseItem
import com.velvania.shopper.util.Logger
import java.util.ArrayList

class CommentListFragment : BaseFragment2() {

    private val TAG         =   CommentListFragment::class.java.simpleName

    private lateinit var binding    : FragmentCommentListBinding
    private lateinit var viewModel  : ProductCommentViewModel
    /**
     * The adapter starts empty and is attached before any data exists. The comments observer later
     * swaps its contents with replaceData.
     */
    private var adapter             :   CommentListAdapter  =   CommentListAdapter(ArrayList())

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        AnalyticsTracker.trackScreenView("yorumlar")

        binding = DataBindingUtil.inflate(layoutInflater, R.layout.fragment_comment_list, container, false)
        // Binding expressions read the ViewModel's LiveData, so they need a lifecycle owner to
        // update.
        binding.setLifecycleOwner(this)

        // The ViewModel is scoped to this fragment, so it is shared with the layout binding and
        // kept across configuration changes.
        viewModel   =   ViewModelProviders.of(this).get(ProductCommentViewModel::class.java)
        binding.viewModel   =   viewModel

        setupRecyclerView()

        // Loading is turned off for every response, whether it succeeds or fails. A success with
        // null data is stored as an empty list, which the comments observer shows as the
        // no-comment text.
        viewModel.commentResponse.observe(viewLifecycleOwner, object : Observer<CommentResponseItem> {
            override fun onChanged(response: CommentResponseItem?) {
                viewModel.loading.setValue(false)
                if (response?.responseState == ResponseStates.success) {
                    Logger.d(TAG, "response data success")
                    viewModel.comments.setValue(response?.data ?: ArrayList<CommentModel>())
                } else {
                    Logger.d(TAG, "response data failed")
                    showRetryDialog()
                }
            }
        })

        // A null or empty list hides the recycler view. The old adapter data is left in place, but
        // it is not visible.
        viewModel.comments.observe(viewLifecycleOwner, object : Observer<List<CommentModel>> {
            override fun onChanged(comments: List<CommentModel>?) {
                Logger.d(TAG, "Yorum listesi observer " + comments)
                if (comments == null || comments.isEmpty()) {
                    binding.recyclerView.visibility   =   View.GONE
                    binding.noCommentText.visibility  =   View.VISIBLE
                } else {
                    binding.recyclerView.visibility   =   View.VISIBLE
                    binding.noCommentText.visibility  =   View.GONE
                    adapter?.replaceData(comments)
                }
            }
        })

        // Any product with a non-null id starts a comment load. A product without an id loads
        // nothing.
        viewModel.product.observe(viewLifecycleOwner, object : Observer<ProductItem> {
            override fun onChanged(product: ProductItem?) {
                product?.id?.let { viewModel.loadComments(it) }
            }
        })

        // This must come after the observers above so that the product observer starts the first
        // load. When no "product" argument exists, nothing loads.
        if (arguments?.containsKey("product") == true) {
            viewModel.product.setValue(arguments?.getSerializable("product") as ProductItem)
        }

        return binding.root
    }

    /**
     * The retry button dismisses the dialog and reloads. Cancel only dismisses it, leaving the
     * screen as it was.
     */
    private fun showRetryDialog() {
        val dialog  =   ConfirmDialog(context)
        dialog.setPositiveButtonText(getString(R.string.try_again))
        dialog.setNegativeButtonText(getString(R.string.cancel))
        dialog.setPositiveButtonListener(object : ConfirmDialog.ButtonClickListener {
            override fun onButtonClick() {
                dialog.dismiss()
                // Without a product, the reload is sent with an empty id.
                viewModel.loadComments(viewModel.product.value?.id ?: "")
            }
        })
        dialog.setNegativeButtonListener(DismissDialogListener(dialog))
        dialog.setTitleText(getString(R.string.unsuccessful))
        dialog.setMessageText(getString(R.string.check_connection_try_again))
        // Tapping outside cannot close the dialog, so the user must pick retry or cancel.
        dialog.setCancelable(false)
        dialog.show()
    }

    private fun setupRecyclerView() {
        binding.recyclerView.layoutManager  =   LinearLayoutManager(context)
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.adapter        =   adapter


        binding.addCommentButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val intent = Intent(activity, ProductSendCommentActivity::class.java)
                // Each extra falls back to an empty string when the product or its field is null,
                // so the extras are always present.
                intent.putExtra("product_id", viewModel.product.value?.id ?: "")
                intent.putExtra("product_name", viewModel.product.value?.title ?: "")
                intent.putExtra("product_category",  viewModel.product.value?.category_name ?: "")
                startActivity(intent)
            }
        })


    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        /**
         * The product is stored under the same "product" key that onCreateView reads back with
         * getSerializable.
         */
        fun newInstance(product: ProductItem): CommentListFragment {
            val fragment = CommentListFragment()
            val data = Bundle()
            data.putSerializable("product", product)
            fragment.arguments = data
            return fragment
        }
    }
}
