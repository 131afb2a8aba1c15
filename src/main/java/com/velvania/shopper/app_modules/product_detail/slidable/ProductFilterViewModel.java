package com.velvania.shopper.app_modules.product_detail.slidable;

import androidx.lifecycle.p_2;
import androidx.lifecycle.v;

import com.velvania.shopper.model.data.ProductDetailFilterItem;

import java.util.List;

public final class ProductFilterViewModel extends v {

  /**
   * Starts empty; observers get no value until a filter list is posted.
   */
  private p_2<List<ProductDetailFilterItem>> filterListLiveData = new p_2<>();

  public final p_2<List<ProductDetailFilterItem>> getFilterListLiveData() {
    return filterListLiveData;
  }
}
