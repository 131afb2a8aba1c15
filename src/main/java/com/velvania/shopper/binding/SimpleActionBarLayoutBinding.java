/*
 * Holds the toolbar, the back button, the title and right texts, the body container and the
 * progress overlay of the simple action bar layout as public final fields, set once by the
 * subclass constructor. Activities find these views through the binding's fields.
 */
package com.velvania.shopper.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

/**
 * Binding for activity_simple_action_bar_layout.xml as SimpleActionBarBaseActivity and its
 * subclasses uses it: the toolbar with back button, title and right text, the body container
 * (contentContainer) inside contentLayout, and the progress overlay. SimpleActionBarLayoutBindingImpl
 * is the implementation the layout mapper creates.
 */
public abstract class SimpleActionBarLayoutBinding extends ViewDataBinding {
    @NonNull
    public final MaterialButton backButton;

    /**
     * The LinearLayout that sits inside contentLayout and holds the screen's body.
     */
    @NonNull
    public final LinearLayout contentContainer;

    @NonNull
    public final FrameLayout contentLayout;

    /**
     * A FrameLayout like contentLayout; the two are separate views, so showing progress means
     * using this field and not contentLayout.
     */
    @NonNull
    public final FrameLayout progressBarLayout;

    @NonNull
    public final TextView rightText;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView toolbarText;

    /**
     * contentLayout and progressBarLayout are adjacent FrameLayouts, and rightText and toolbarText
     * are TextViews on either side of toolbar, so swapped arguments compile but bind the wrong
     * views.
     */
    protected SimpleActionBarLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , MaterialButton backButton
        , LinearLayout contentContainer
        , FrameLayout contentLayout
        , FrameLayout progressBarLayout
        , TextView rightText
        , Toolbar toolbar
        , TextView toolbarText
    ) {
        // The superclass is set up before the seven views are stored in their final fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.contentContainer = contentContainer;
        this.contentLayout = contentLayout;
        this.progressBarLayout = progressBarLayout;
        this.rightText = rightText;
        this.toolbar = toolbar;
        this.toolbarText = toolbarText;
    }
}
