/*
 * Holds a row view that needs no binding of its own; the constructor only checks that the view is
 * not null.
 */
package com.velvania.shopper.app_modules.common;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class SimpleViewHolder extends RecyclerView.ViewHolder {
    public SimpleViewHolder(View view) {
        super(view);
        Intrinsics.checkParameterIsNotNull(view, "v");
    }
}
