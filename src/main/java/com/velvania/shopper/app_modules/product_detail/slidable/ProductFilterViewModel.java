/*
 * Shares one LiveData list of ProductDetailFilterItem between whoever sets it and its observers.
 * It starts with no value and has no other state.
 */
package com.velvania.shopper.app_modules.product_detail.slidable;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.velvania.shopper.model.data.ProductDetailFilterItem;

import java.util.List;

public final class ProductFilterViewModel extends ViewModel {

  private MutableLiveData<List<ProductDetailFilterItem>> filterListLiveData = new MutableLiveData<>();

  public final MutableLiveData<List<ProductDetailFilterItem>> getFilterListLiveData() {
    return filterListLiveData;
  }
}
