/*
 * Keeps the views of the product comment section as final fields, so the holder reaches images,
 * texts, the comment list and the see-all row without lookups. The constructor sends the three
 * base arguments to ProductSectionBinding and then stores each view once. Nothing here is bindable
 * or changes after construction.
 */
package com.velvania.shopper.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Base binding for the comment section of the product detail screen
 * (product_detail_comment_view). The parameters follow the order in which
 * ProductReviewsBindingImpl passes them. It declares no variables.
 */
public abstract class CommentViewBinding extends ProductSectionBinding {

    @NonNull
    public final ImageView commentRankImageView;
    @NonNull
    public final TextView commentGivenDateTextView;
    /**
     * No adapter or layout manager is set here, so the list shows nothing until the holder
     * supplies them.
     */
    @NonNull
    public final RecyclerView commentsRecyclerView;
    @NonNull
    public final TextView productReviewNameTextView;
    @NonNull
    public final TextView productReviewTextView;
    @NonNull
    public final ImageView productReviewsProductImageView;
    @NonNull
    public final TextView productServiceQualityTextView;
    @NonNull
    public final ImageView seeAllCommentsImageView;
    @NonNull
    public final LinearLayout seeAllLinearLayout;
    @NonNull
    public final TextView seeUsernameTextView;
    @NonNull
    public final TextView seeUsernameTextView2;

    /**
     * Eleven views, many of the same type: a swapped pair of TextView or ImageView arguments still
     * compiles but wires the wrong view to the field, so the order must match the caller's.
     */
    protected CommentViewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView commentRankImageView
        , TextView commentGivenDateTextView
        , RecyclerView commentsRecyclerView
        , TextView productReviewNameTextView
        , TextView productReviewTextView
        , ImageView productReviewsProductImageView
        , TextView productServiceQualityTextView
        , ImageView seeAllCommentsImageView
        , LinearLayout seeAllLinearLayout
        , TextView seeUsernameTextView
        , TextView seeUsernameTextView2
    ) {
        // ProductSectionBinding receives the base arguments before any field is assigned, since
        // the super call must come first.
        super(_bindingComponent, _root, _localFieldCount);
        this.commentRankImageView = commentRankImageView;
        this.commentGivenDateTextView = commentGivenDateTextView;
        this.commentsRecyclerView = commentsRecyclerView;
        this.productReviewNameTextView = productReviewNameTextView;
        this.productReviewTextView = productReviewTextView;
        this.productReviewsProductImageView = productReviewsProductImageView;
        this.productServiceQualityTextView = productServiceQualityTextView;
        this.seeAllCommentsImageView = seeAllCommentsImageView;
        this.seeAllLinearLayout = seeAllLinearLayout;
        this.seeUsernameTextView = seeUsernameTextView;
        this.seeUsernameTextView2 = seeUsernameTextView2;
    }
}
