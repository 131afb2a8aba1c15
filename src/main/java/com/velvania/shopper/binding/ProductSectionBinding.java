/*
 * Lets the included comment section be held and used as a ViewDataBinding with no extra view
 * fields.
 */
package com.velvania.shopper.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Type under which ProductDetailBinding holds the included comment section of the product detail
 * screen (product_detail_comment_view). CommentViewBinding extends it, so the binding that
 * DataBindingUtil builds for that layout fits the field. It exposes no views of its own.
 */
public abstract class ProductSectionBinding extends ViewDataBinding {

    /**
     * Passes its arguments straight through; subclasses declare their own views.
     */
    protected ProductSectionBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
