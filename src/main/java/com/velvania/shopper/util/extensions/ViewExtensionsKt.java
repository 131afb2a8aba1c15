/*
 * Extension helpers for views. gone, invisible and show each write visibility only when it differs
 * from the current value. setVisibility applies one value to every view of an iterable without
 * that check, and setBackgroundTint tints a button's background.
 */
package com.velvania.shopper.util.extensions;

import android.content.res.ColorStateList;
import android.os.Build;
import android.view.View;
import android.widget.Button;

import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

public final class ViewExtensionsKt {

/**
 * Visibility is only set when it differs, which skips needless layout requests.
 */
public static final void gone(View view) {
   Intrinsics.checkParameterIsNotNull(view, "$this$gone");
   if(view.getVisibility() != View.GONE) {
      view.setVisibility(View.GONE);
   }

}

/**
 * The view is hidden but still takes up layout space.
 */
public static final void invisible(View view) {
   Intrinsics.checkParameterIsNotNull(view, "$this$invisible");
   if(view.getVisibility() != View.INVISIBLE) {
      view.setVisibility(View.INVISIBLE);
   }

}

/**
 * An empty iterable changes nothing, and a null element throws when its setVisibility is called.
 */
public static final void setVisibility(Iterable<? extends View> views, int visibility) {
   Intrinsics.checkParameterIsNotNull(views, "$this$setVisibility");
   Iterator<? extends View> iterator = views.iterator();

   while(iterator.hasNext()) {
      View element = iterator.next();
      element.setVisibility(visibility);
   }

}

public static final void setBackgroundTint(Button button, int color) {
   Intrinsics.checkParameterIsNotNull(button, "$this$setBackgroundTint");
   // Below Lollipop the call silently does nothing. ColorStateList.valueOf makes one tint for
   // every state, so pressed and disabled look alike.
   if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      button.setBackgroundTintList(ColorStateList.valueOf(color));
   }

}

public static final void show(View view) {
   Intrinsics.checkParameterIsNotNull(view, "$this$show");
   if(view.getVisibility() != View.VISIBLE) {
      view.setVisibility(View.VISIBLE);
   }

}
}
