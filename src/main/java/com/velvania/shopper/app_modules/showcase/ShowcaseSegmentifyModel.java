/*
 * Holds a showcase title and its product list in final fields, with value equality: two models are
 * equal when both their titles and their lists are equal.
 */
package com.velvania.shopper.app_modules.showcase;

import com.velvania.shopper.model.ProductItem;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class ShowcaseSegmentifyModel {
   private final String title;
   private final ArrayList<ProductItem> items;

   public final String getTitle() {
      return this.title;
   }

   public final ArrayList<ProductItem> getItems() {
      return this.items;
   }

   public ShowcaseSegmentifyModel(String title, ArrayList<ProductItem> items) {
      super();
      // Both arguments are required; a null throws at once.
      Intrinsics.checkParameterIsNotNull(title, "title");
      Intrinsics.checkParameterIsNotNull(items, "items");
      this.title = title;
      this.items = items;
   }

   @Override
   public String toString() {
      return "ShowcaseSegmentifyModel(title=" + this.title + ", items=" + this.items + ")";
   }

   @Override
   public int hashCode() {
      String title = this.title;
      // The title hash is multiplied by 31 and the list hash is added; for example, hashes 2 and 5
      // give 67.
      int result = (title != null ? title.hashCode() : 0) * 31;
      ArrayList<ProductItem> items = this.items;
      return result + (items != null ? items.hashCode() : 0);
   }

   @Override
   public boolean equals(Object other) {
      // The same reference is equal without comparing any fields.
      if (this != other) {
         if (other instanceof ShowcaseSegmentifyModel) {
            ShowcaseSegmentifyModel model = (ShowcaseSegmentifyModel)other;
            // areEqual treats two nulls as equal and otherwise uses equals.
            if (Intrinsics.areEqual(this.title, model.title) && Intrinsics.areEqual(this.items, model.items)) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }
}
