/*
 * Exposes the views of a card layout (title, subtitle, icon, action button and a RecyclerView of
 * items). A subclass passes them in, and they are kept as non-null public fields.
 */
package com.velvania.shopper.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ListCardBinding extends ViewDataBinding {

    @NonNull
    public final Button actionButton;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final RecyclerView itemsList;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    /**
     * The root CardView argument has no field; only the five child views are stored.
     */
    protected ListCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView subtitleText, ImageView iconImage, Button actionButton, TextView titleText,
        RecyclerView itemsList, CardView root) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.iconImage = iconImage;
        this.itemsList = itemsList;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
    }



}
