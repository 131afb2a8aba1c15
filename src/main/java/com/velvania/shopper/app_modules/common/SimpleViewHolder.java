package com.velvania.shopper.app_modules.common;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import l.z.d.k_2;

/**
 * Holder with no bound views, for rows that need no data.
 */
public final class SimpleViewHolder extends RecyclerView.ViewHolder {
    public SimpleViewHolder(View view) {
        super(view);
        k_2.g(view, "v");
    }
}
