/*
 * Declares the views of a four-row menu, with a LinearLayout, an ImageView and a TextView for each
 * row, plus an expanded flag. A subclass supplies the twelve views in row order, and they are kept
 * as public final fields. How mExpanded changes what is shown is decided by the implementation of
 * setExpanded.
 */
package com.velvania.shopper.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ProfileMenuBinding extends ViewDataBinding {

    public final LinearLayout firstRow;

    public final ImageView firstIcon;

    public final TextView firstLabel;

    public final LinearLayout secondRow;

    public final ImageView secondIcon;

    public final TextView secondLabel;

    public final LinearLayout thirdRow;

    public final ImageView thirdIcon;

    public final TextView thirdLabel;

    public final LinearLayout fourthRow;

    public final ImageView fourthIcon;

    public final TextView fourthLabel;

    /**
     * Starts false, as Java's default, until an implementation of setExpanded stores a value.
     */
    protected boolean mExpanded;

    /**
     * The arguments come in groups of three per row (row, icon, label), from first to fourth,
     * matching the field order.
     */
    protected ProfileMenuBinding(Object _bindingComponent, View _root, int _localFieldCount,
        LinearLayout firstRow, ImageView firstIcon, TextView firstLabel,
        LinearLayout secondRow, ImageView secondIcon, TextView secondLabel,
        LinearLayout thirdRow, ImageView thirdIcon, TextView thirdLabel,
        LinearLayout fourthRow, ImageView fourthIcon, TextView fourthLabel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstRow = firstRow;
        this.firstIcon = firstIcon;
        this.firstLabel = firstLabel;
        this.secondRow = secondRow;
        this.secondIcon = secondIcon;
        this.secondLabel = secondLabel;
        this.thirdRow = thirdRow;
        this.thirdIcon = thirdIcon;
        this.thirdLabel = thirdLabel;
        this.fourthRow = fourthRow;
        this.fourthIcon = fourthIcon;
        this.fourthLabel = fourthLabel;
    }

    /**
     * Implementations receive the new expanded state. It is a primitive boolean, so unlike the
     * object setters in this package it can never be null.
     */
    public abstract void setExpanded(boolean expanded);
}
