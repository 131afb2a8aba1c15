/*
 * Kotlin extension helpers for images. The five set overloads pass a bitmap, drawable, resource
 * id, URI or Icon straight to the matching ImageView setter. rotate returns the bitmap drawn
 * through a rotation Matrix.
 */
package com.velvania.shopper.util.extensions;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.widget.ImageView;

import kotlin.jvm.internal.Intrinsics;

public final class ImageExtensionsKt {

public static final void set(ImageView imageView, Bitmap bitmap) {
   Intrinsics.checkParameterIsNotNull(imageView, "$this$set");
   Intrinsics.checkParameterIsNotNull(bitmap, "bitmap");
   imageView.setImageBitmap(bitmap);
}

public static final void set(ImageView imageView, Drawable drawable) {
   Intrinsics.checkParameterIsNotNull(imageView, "$this$set");
   Intrinsics.checkParameterIsNotNull(drawable, "drawable");
   imageView.setImageDrawable(drawable);
}

/**
 * A primitive int cannot be null, so only the receiver is checked.
 */
public static final void set(ImageView imageView, int resId) {
   Intrinsics.checkParameterIsNotNull(imageView, "$this$set");
   imageView.setImageResource(resId);
}

public static final void set(ImageView imageView, Uri uri) {
   Intrinsics.checkParameterIsNotNull(imageView, "$this$set");
   Intrinsics.checkParameterIsNotNull(uri, "uri");
   imageView.setImageURI(uri);
}

public static final void set(ImageView imageView, Icon ic) {
   Intrinsics.checkParameterIsNotNull(imageView, "$this$set");
   Intrinsics.checkParameterIsNotNull(ic, "ic");
   imageView.setImageIcon(ic);
}

public static final Bitmap rotate(Bitmap bitmap, int degrees) {
   Intrinsics.checkParameterIsNotNull(bitmap, "$this$rotate");
   int w = bitmap.getWidth();
   int h = bitmap.getHeight();
   Matrix mtx = new Matrix();
   // postRotate turns about the origin, and createBitmap shifts the result so its bounds start at
   // zero. Rotating a 100×50 bitmap by 90 gives 50×100, and rotating it by 45 gives a box of about
   // 106 on each side.
   mtx.postRotate(degrees);
   // The true argument asks for filtering, which smooths edges when the matrix does more than
   // translate.
   Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, w, h, mtx, true);
   Intrinsics.checkExpressionValueIsNotNull(rotated, "Bitmap.createBitmap(this, 0, 0, w, h, mtx, true)");
   return rotated;
}
}
