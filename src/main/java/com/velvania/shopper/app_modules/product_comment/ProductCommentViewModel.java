package com.velvania.shopper.app_modules.product_comment;

import androidx.lifecycle.p_2;

import com.velvania.shopper.model.ProductItem;
import com.velvania.shopper.model.data.CommentModel;
import com.velvania.shopper.model.response.CommentResponseItem;
import com.velvania.shopper.base.BaseViewModel;

import java.util.List;

/**
 * Holds the comment screen's observable state; only commentResponse is filled here, the other
 * holders are set elsewhere.
 */
public final class ProductCommentViewModel extends BaseViewModel {

    private final p_2<List<CommentModel>> comments = new p_2<>();
    private final p_2<CommentResponseItem> commentResponse = new p_2<>();
    private final p_2<ProductItem> product = new p_2<>();

    public final void loadComments(String productId) {
        // Loading is raised here; it is the observer of commentResponse that must clear it.
        ProductCommentViewModel.this.getLoading().l(true);
        // The repository posts its result into commentResponse asynchronously.
        new CommentRepository().fetchComments(productId, commentResponse);
    }

    public final p_2<List<CommentModel>> getComments() {
        return comments;
    }

    public final p_2<ProductItem> getProduct() {
        return product;
    }

    public final p_2<CommentResponseItem> getCommentResponse() {
        return commentResponse;
    }
}
