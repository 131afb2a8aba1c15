package com.velvania.shopper.app_modules.product_detail.slidable;

import androidx.lifecycle.p_2;
import androidx.lifecycle.v;

import com.velvania.shopper.model.ProductItem;
import com.velvania.shopper.model.data.ProductDetailFilterItem;
import com.velvania.shopper.model.data.SlidableFragmentDataModel;

import java.util.List;

import l.z.d.k_2;

/**
 * Holds the product's ids and URLs for the detail screen; the strings start as "" and their
 * setters reject null.
 */
public final class ProductDetailViewModel extends v {

  private String productId = "";
  private String detailUrl = "";
  private String documentInfoUrl = "";
  /**
   * Product item and filter list start null and their setters accept null, so readers must handle
   * a missing value.
   */
  private ProductItem productItem;
  private List<ProductDetailFilterItem> filterList;

  /**
   * Pages come from this list, one page per entry.
   */
  private p_2<List<SlidableFragmentDataModel>> slidableFragmentsLiveData = new p_2<>();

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

  public final p_2<List<SlidableFragmentDataModel>> getSlidableFragmentsLiveData() {
    return slidableFragmentsLiveData;
  }

  public final void setDetailUrl(String str) {
    k_2.g(str, "<set-?>");
    detailUrl = str;
  }

  public final void setDocumentInfoUrl(String str) {
    k_2.g(str, "<set-?>");
    documentInfoUrl = str;
  }

  public final void setFilterList(List<ProductDetailFilterItem> list) {
    filterList = list;
  }

  public final void setProductId(String str) {
    k_2.g(str, "<set-?>");
    productId = str;
  }

  public final void setProductItem(ProductItem productItem) {
    this.productItem = productItem;
  }
}
