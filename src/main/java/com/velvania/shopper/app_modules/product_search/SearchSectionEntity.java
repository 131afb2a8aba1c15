/*
 * Wraps a search result row for the sectioned adapter. The two-argument constructor makes header
 * rows. The one-argument constructor makes item rows, whose SearchProductModel
 * SearchProductAdapter.convert reads back from t.
 */
package com.velvania.shopper.app_modules.product_search;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.velvania.shopper.model.response.SearchWordResponseItem.SearchProductModel;

import kotlin.jvm.internal.Intrinsics;

public final class SearchSectionEntity extends SectionEntity<SearchProductModel> {

  /**
   * z is the header flag and str the header text shown by convertHead.
   */
  public SearchSectionEntity(boolean z, String str) {
    super(z,str);
  }

  public SearchSectionEntity(SearchProductModel searchProductModel) {
    super(searchProductModel);
    // The null check runs after super, so a null item throws only once the entity is built.
    Intrinsics.checkParameterIsNotNull(searchProductModel, "item");
  }
}
