/*
 * Shares one ProductItem through a LiveData that starts with no value. The final field means the
 * same LiveData instance is returned on every call.
 */
package com.velvania.shopper.app_modules.product_detail.slidable;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.velvania.shopper.model.ProductItem;

public final class ProductItemViewModel extends ViewModel {

  private final MutableLiveData<ProductItem> productItemLiveData = new MutableLiveData<>();

  public final MutableLiveData<ProductItem> getProductItemLiveData() {
    return productItemLiveData;
  }
}
