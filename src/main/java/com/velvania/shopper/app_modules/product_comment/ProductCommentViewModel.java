/*
 * Holds the live data the product comment screen observes. loadComments raises the inherited
 * loading flag, then starts a fetch through a new CommentRepository, which later posts its result
 * into commentResponse from the network callback.
 */
package com.velvania.shopper.app_modules.product_comment;

import androidx.lifecycle.MutableLiveData;

import com.velvania.shopper.model.ProductItem;
import com.velvania.shopper.model.data.CommentModel;
import com.velvania.shopper.model.response.CommentResponseItem;
import com.velvania.shopper.base.BaseViewModel;

import java.util.List;

public final class ProductCommentViewModel extends BaseViewModel {

    private final MutableLiveData<List<CommentModel>> comments = new MutableLiveData<>();
    private final MutableLiveData<CommentResponseItem> commentResponse = new MutableLiveData<>();
    private final MutableLiveData<ProductItem> product = new MutableLiveData<>();

    /**
     * Repeated calls start independent requests that all post into the same commentResponse, so
     * observers see the results in arrival order.
     */
    public final void loadComments(String productId) {
        ProductCommentViewModel.this.getLoading().setValue(true);
        new CommentRepository().fetchComments(productId, commentResponse);
    }

    public final MutableLiveData<List<CommentModel>> getComments() {
        return comments;
    }

    public final MutableLiveData<ProductItem> getProduct() {
        return product;
    }

    public final MutableLiveData<CommentResponseItem> getCommentResponse() {
        return commentResponse;
    }
}
