/*
 * Gives the shared fragment shell its toolbar, title, buttons and content container as final
 * fields, plus the BaseViewModel its layout binds to. The subclass constructor stores the views
 * once. The model goes in through the abstract setBaseModel and comes back from getBaseModel via
 * the same protected field.
 */
package com.velvania.shopper.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.velvania.shopper.base.BaseViewModel;

/**
 * Binding for fragment_base.xml as BaseFragment uses it: the toolbar with back button, title and
 * action button, the content container and the baseModel variable. FragmentBaseBinding is the
 * implementation the layout mapper creates.
 */
public abstract class BaseFragmentBinding extends ViewDataBinding {
    @NonNull
    public final MaterialButton actionButton;

    @NonNull
    public final MaterialButton backButton;

    @NonNull
    public final FrameLayout contentContainer;

    @NonNull
    public final RelativeLayout toolBar;

    @NonNull
    public final TextView toolBarTitle;

    @Bindable
    protected BaseViewModel mBaseModel;

    protected BaseFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , MaterialButton actionButton
        , MaterialButton backButton
        , FrameLayout contentContainer
        , RelativeLayout toolBar
        , TextView toolBarTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.backButton = backButton;
        this.contentContainer = contentContainer;
        this.toolBar = toolBar;
        this.toolBarTitle = toolBarTitle;
    }

    /**
     * The body comes from the subclass; null is accepted by the annotation.
     */
    public abstract void setBaseModel(@Nullable BaseViewModel baseModel);

    /**
     * Returns the stored model, or null before any assignment.
     */
    @Nullable
    public BaseViewModel getBaseModel() {
        return mBaseModel;
    }
}
