/*
 * Measures an image view so its height follows the drawable's proportions when the width is exact
 * and the height is free.
 */
package com.velvania.shopper.custom_views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView that keeps its image's width/height ratio: when only its width is fixed, the height
 * follows from the drawable's intrinsic size. With both sides fixed it measures as usual.
 */
public class AspectRatioImageView extends AppCompatImageView {

    public AspectRatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Drawable drawable = getDrawable();
        // Without a drawable, or with a non-positive intrinsic side, there is no ratio to keep (a
        // zero width would also divide by zero), so the normal measurement stands.
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) return;
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY
                || MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) return;
        int width = getMeasuredWidth();
        // For a 1080 px width and an 800x600 drawable: 1080 * 600 / 800 = 810 px, with integer
        // division rounding down.
        int height = width * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth();
        // resolveSize keeps the height within an AT_MOST limit; for example, 810 becomes 500 under
        // AT_MOST 500.
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }
}
