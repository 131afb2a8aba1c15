package com.velvania.shopper.util.extensions;

import android.content.res.ColorStateList;
import android.os.Build;
import android.view.View;
import android.widget.Button;

import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

public final class ViewExtensionsKt {

/**
 * 8 is View.GONE. Visibility is only set when it differs, which skips needless layout requests.
 */
public static final void gone(View $this$gone) {
   Intrinsics.checkParameterIsNotNull($this$gone, "$this$gone");
   if($this$gone.getVisibility() != 8) {
      $this$gone.setVisibility(8);
   }

}

/**
 * 4 is View.INVISIBLE: the view is hidden but still takes up layout space.
 */
public static final void invisible(View $this$invisible) {
   Intrinsics.checkParameterIsNotNull($this$invisible, "$this$invisible");
   if($this$invisible.getVisibility() != 4) {
      $this$invisible.setVisibility(4);
   }

}

/**
 * Sets every view, even ones already at that value. An empty iterable does nothing.
 */
public static final void setVisibility(Iterable<? extends View> $this$visibility, int visibility) {
   Intrinsics.checkParameterIsNotNull($this$visibility, "$this$setVisibility");
   Iterator<? extends View> iterator = $this$visibility.iterator();

   while(iterator.hasNext()) {
      View element = iterator.next();
      element.setVisibility(visibility);
   }

}

public static final void setBackgroundTint(Button $this$backgroundTint, int color) {
   Intrinsics.checkParameterIsNotNull($this$backgroundTint, "$this$setBackgroundTint");
   // Background tint lists need API 21 or higher; on older devices this call does nothing.
   if(Build.VERSION.SDK_INT >= 21) {
      $this$backgroundTint.setBackgroundTintList(ColorStateList.valueOf(color));
   }

}

public static final void show(View $this$show) {
   Intrinsics.checkParameterIsNotNull($this$show, "$this$show");
   // 0 is View.VISIBLE.
   if($this$show.getVisibility() != 0) {
      $this$show.setVisibility(0);
   }

}
}
