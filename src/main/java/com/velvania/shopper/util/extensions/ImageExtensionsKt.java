package com.velvania.shopper.util.extensions;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.widget.ImageView;

import l.z.d.k_2;

/**
 * ImageView setters, one per image source type, plus Bitmap rotation.
 */
public final class ImageExtensionsKt {

public static final void set(ImageView $this$set, Bitmap bitmap) {
   k_2.g($this$set, "$this$set");
   k_2.g(bitmap, "bitmap");
   $this$set.setImageBitmap(bitmap);
}

public static final void set(ImageView $this$set, Drawable drawable) {
   k_2.g($this$set, "$this$set");
   k_2.g(drawable, "drawable");
   $this$set.setImageDrawable(drawable);
}

public static final void set(ImageView $this$set, int resId) {
   k_2.g($this$set, "$this$set");
   $this$set.setImageResource(resId);
}

public static final void set(ImageView $this$set, Uri uri) {
   k_2.g($this$set, "$this$set");
   k_2.g(uri, "uri");
   $this$set.setImageURI(uri);
}

public static final void set(ImageView $this$set, Icon ic) {
   k_2.g($this$set, "$this$set");
   k_2.g(ic, "ic");
   $this$set.setImageIcon(ic);
}

/**
 * Returns a new bitmap and does not change the source. For 90 or 270 degrees the width and height
 * swap, so 100x50 becomes 50x100.
 */
public static final Bitmap rotate(Bitmap $this$rotate, int degrees) {
   k_2.g($this$rotate, "$this$rotate");
   int w = $this$rotate.getWidth();
   int h = $this$rotate.getHeight();
   Matrix mtx = new Matrix();
   mtx.postRotate(degrees);
   // The true argument turns on bilinear filtering, which smooths angles that are not multiples of
   // 90 degrees.
   Bitmap rotated = Bitmap.createBitmap($this$rotate, 0, 0, w, h, mtx, true);
   k_2.c(rotated, "Bitmap.createBitmap(this, 0, 0, w, h, mtx, true)");
   return rotated;
}
}
