/*
 * Holds the data for the product detail pages: the product id, two page URLs, the product item,
 * the filter list and a LiveData list of page descriptors. These match the five fields of
 * SlidableFragmentAdapter.SlidableData. The string setters throw on null. The product item and
 * filter list accept null and start as null.
 */
package com.velvania.shopper.app_modules.product_detail.slidable;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.velvania.shopper.model.ProductItem;
import com.velvania.shopper.model.data.ProductDetailFilterItem;
import com.velvania.shopper.model.data.SlidableFragmentDataModel;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ProductDetailViewModel extends ViewModel {

  /**
   * The three strings start empty rather than null. Their setters reject null, so these getters
   * never return null.
   */
  private String productId = "";
  private String detailUrl = "";
  private String documentInfoUrl = "";
  /**
   * There is no default value and no null check here, so getProductItem and getFilterList return
   * null until their setters are called.
   */
  private ProductItem productItem;
  private List<ProductDetailFilterItem> filterList;

  /**
   * Nothing in this class writes to this LiveData. Callers set or post its value through
   * getSlidableFragmentsLiveData.
   */
  private MutableLiveData<List<SlidableFragmentDataModel>> slidableFragmentsLiveData = new MutableLiveData<>();

  public final String getDetailUrl() {
    return detailUrl;
  }

  public final String getDocumentInfoUrl() {
    return documentInfoUrl;
  }

  public final List<ProductDetailFilterItem> getFilterList() {
    return filterList;
  }

  public final String getProductId() {
    return productId;
  }

  public final ProductItem getProductItem() {
    return productItem;
  }

  public final MutableLiveData<List<SlidableFragmentDataModel>> getSlidableFragmentsLiveData() {
    return slidableFragmentsLiveData;
  }

  public final void setDetailUrl(String str) {
    // checkParameterIsNotNull throws when str is null. "<set-?>" is only the parameter name shown
    // in that error.
    Intrinsics.checkParameterIsNotNull(str, "<set-?>");
    detailUrl = str;
  }

  public final void setDocumentInfoUrl(String str) {
    Intrinsics.checkParameterIsNotNull(str, "<set-?>");
    documentInfoUrl = str;
  }

  public final void setFilterList(List<ProductDetailFilterItem> list) {
    filterList = list;
  }

  public final void setProductId(String str) {
    Intrinsics.checkParameterIsNotNull(str, "<set-?>");
    productId = str;
  }

  public final void setProductItem(ProductItem productItem) {
    this.productItem = productItem;
  }
}
