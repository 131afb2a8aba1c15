/*
 * Exposes the four views of a filter option row and offers static inflate helpers that build the
 * binding for the item_filter_detail layout. The three-argument inflate supplies the default
 * binding component and delegates to the four-argument form. That form inflates the layout through
 * the data binding library and casts the result to this type.
 */
package com.velvania.shopper.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.radiobutton.MaterialRadioButton;
import com.galnorel.bkmkitap.R;

public abstract class ItemFilterDetailBinding extends ViewDataBinding {

    @androidx.annotation.NonNull
    public final ImageView filterIcon;
    @androidx.annotation.NonNull
    public final MaterialRadioButton radioButton;
    @androidx.annotation.NonNull
    public final View divider;
    @androidx.annotation.NonNull
    public final TextView filterTitle;
    protected ItemFilterDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView filterIcon
        , MaterialRadioButton radioButton
        , View divider
        , TextView filterTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.filterIcon = filterIcon;
        this.radioButton = radioButton;
        this.divider = divider;
        this.filterTitle = filterTitle;
    }

    @androidx.annotation.NonNull
    public static ItemFilterDetailBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
        // Uses whatever default component was registered with DataBindingUtil, so adapters from
        // that component apply to this layout.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @androidx.annotation.NonNull
    public static ItemFilterDetailBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot, @androidx.annotation.Nullable Object bindingComponent) {
        // The cast holds because inflateInternal returns the binding built for this layout, which
        // extends this type. attachToRoot keeps its usual LayoutInflater meaning.
        return (ItemFilterDetailBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_filter_detail, root, attachToRoot, bindingComponent);
    }

}
