/*
 * Shows a coupon section header whose text comes from a translation, tints its icon with the app's
 * main color, and reports clicks on the whole row along with the header text.
 */
package com.velvania.shopper.app_modules.common;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galnorel.bkmkitap.R;
import com.velvania.shopper.model.Translation;
import com.velvania.shopper.util.ColorsAndBackgrounds;
import com.velvania.shopper.util.ExtensionKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class CouponHeaderViewHolder extends RecyclerView.ViewHolder {
    private final TextView tvHeader;
    private final ImageView imgIcon;

    public CouponHeaderViewHolder(View view) {
        super(view);
        Intrinsics.checkParameterIsNotNull(view, "v");
        this.tvHeader = view.findViewById(R.id.tv_header);
        this.imgIcon = view.findViewById(R.id.img_icon);
    }

    /**
     * Both arguments may be null: a null translation, or one with no locale value, falls back to
     * the discount_coupon string, and a null onClick makes row clicks do nothing.
     */
    public final void bindHeader(final Function1<? super String, Unit> onClick, Translation<String> translation) {
        CharSequence header;
        TextView textView = this.tvHeader;
        Intrinsics.checkExpressionValueIsNotNull(textView, "tvHeader");
        if (translation != null) {
            header = ExtensionKt.getLocaleValueWithDefault(translation);
        } else {
            header = null;
        }
        if (header == null) {
            View view = this.itemView;
            Intrinsics.checkExpressionValueIsNotNull(view, "itemView");
            header = view.getContext().getString(R.string.discount_coupon);
        }
        textView.setText(header);
        this.imgIcon.setColorFilter(ColorsAndBackgrounds.INSTANCE.getAppMainColor());
        this.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClick != null) {
                    // The text is read when the click happens, not at bind time, so it reports
                    // whatever the header shows then.
                    onClick.invoke(getTvHeader().getText().toString());
                }
            }
        });
    }

    public final TextView getTvHeader() {
        return this.tvHeader;
    }
}
