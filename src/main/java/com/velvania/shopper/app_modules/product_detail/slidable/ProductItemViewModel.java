package com.velvania.shopper.app_modules.product_detail.slidable;

import androidx.lifecycle.p_2;
import androidx.lifecycle.v;

import com.velvania.shopper.model.ProductItem;

/**
 * Holds the product shown by a slidable page; callers observe and post to the returned live data
 * directly.
 */
public final class ProductItemViewModel extends v {

  private final p_2<ProductItem> productItemLiveData = new p_2<>();

  public final p_2<ProductItem> getProductItemLiveData() {
    return productItemLiveData;
  }
}
