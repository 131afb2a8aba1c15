package com.velvania.shopper.util.extensions;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.widget.ImageView;

import kotlin.jvm.internal.Intrinsics;

/**
 * ImageView setters, one per image source type, plus Bitmap rotation.
 */
public final class ImageExtensionsKt {

public static final void set(ImageView $this$set, Bitmap bitmap) {
   Intrinsics.checkParameterIsNotNull($this$set, "$this$set");
   Intrinsics.checkParameterIsNotNull(bitmap, "bitmap");
   $this$set.setImageBitmap(bitmap);
}

public static final void set(ImageView $this$set, Drawable drawable) {
   Intrinsics.checkParameterIsNotNull($this$set, "$this$set");
   Intrinsics.checkParameterIsNotNull(drawable, "drawable");
   $this$set.setImageDrawable(drawable);
}

public static final void set(ImageView $this$set, int resId) {
   Intrinsics.checkParameterIsNotNull($this$set, "$this$set");
   $this$set.setImageResource(resId);
}

public static final void set(ImageView $this$set, Uri uri) {
   Intrinsics.checkParameterIsNotNull($this$set, "$this$set");
   Intrinsics.checkParameterIsNotNull(uri, "uri");
   $this$set.setImageURI(uri);
}

public static final void set(ImageView $this$set, Icon ic) {
   Intrinsics.checkParameterIsNotNull($this$set, "$this$set");
   Intrinsics.checkParameterIsNotNull(ic, "ic");
   $this$set.setImageIcon(ic);
}

/**
 * Returns a new bitmap and does not change the source. For 90 or 270 degrees the width and height
 * swap, so 100x50 becomes 50x100.
 */
public static final Bitmap rotate(Bitmap $this$rotate, int degrees) {
   Intrinsics.checkParameterIsNotNull($this$rotate, "$this$rotate");
   int w = $this$rotate.getWidth();
   int h = $this$rotate.getHeight();
   Matrix mtx = new Matrix();
   mtx.postRotate(degrees);
   // The true argument turns on bilinear filtering, which smooths angles that are not multiples of
   // 90 degrees.
   Bitmap rotated = Bitmap.createBitmap($this$rotate, 0, 0, w, h, mtx, true);
   Intrinsics.checkExpressionValueIsNotNull(rotated, "Bitmap.createBitmap(this, 0, 0, w, h, mtx, true)");
   return rotated;
}
}
