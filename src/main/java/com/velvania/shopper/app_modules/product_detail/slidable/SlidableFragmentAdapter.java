/*
 * Feeds ViewPager2 one fragment per entry of a list of page descriptors. Each entry's
 * SlidableFeatureType picks the fragment class to build. One shared SlidableData value supplies
 * that fragment's arguments: the product item, the filter list or one of two URLs. getItemCount
 * comes from the list size, so createFragment only receives positions inside the list.
 * SlidableData is an immutable value object with field-by-field equality.
 */
package com.velvania.shopper.app_modules.product_detail.slidable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.velvania.shopper.app_modules.product_comment.CommentListFragment;
import com.velvania.shopper.model.ProductItem;
import com.velvania.shopper.model.data.ProductDetailFilterItem;
import com.velvania.shopper.model.data.SlidableFragmentDataModel;
import com.velvania.shopper.model.enum_.SlidableFeatureType;


import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class SlidableFragmentAdapter extends FragmentStateAdapter {

  /**
   * The list is kept as passed, not copied. The caller's list decides the page count and the page
   * order.
   */
  private final List<SlidableFragmentDataModel> slidableFragmentDataList;
  private final SlidableData data;

  /**
   * Java requires the super call first, so the null checks run after it. A null for any argument
   * still throws before a field is assigned.
   */
  public SlidableFragmentAdapter(FragmentActivity fragmentActivity, List<SlidableFragmentDataModel> list, SlidableData data) {
    super(fragmentActivity);
    Intrinsics.checkParameterIsNotNull(fragmentActivity, "fragmentActivity");
    Intrinsics.checkParameterIsNotNull(list, "list");
    Intrinsics.checkParameterIsNotNull(data, "data");
    slidableFragmentDataList = list;
    this.data = data;
  }

  @Override
  public Fragment createFragment(int position) {
    // position must lie in 0..size-1 or get throws. A null type makes the switch throw
    // NullPointerException.
    SlidableFeatureType type = slidableFragmentDataList.get(position).getType();
    Fragment fragment;
    switch (type) {
      // commentList and installmentList both receive the whole product item rather than a URL.
      case commentList:
        fragment = CommentListFragment.Companion.newInstance(data.getProductItem());
        break;
      case allFeatures:
        fragment = ProductFilterFragment.Companion.newInstance(data.getFilterList());
        break;
      // description and technicalDescription share ProductDescriptionFragment. They differ in the
      // URL (detailUrl or documentInfoUrl) and in the boolean (true or false).
      case description:
        fragment = ProductDescriptionFragment.Companion.newInstance(data.getDetailUrl(),true);
        break;
      case installmentList:
        fragment = ProductInstallmentFragment.Companion.newInstance(data.getProductItem());
        break;
      case technicalDescription:
        fragment = ProductDescriptionFragment.Companion.newInstance(data.getDocumentInfoUrl(),false);
        break;
      // Any enum constant not listed above reaches this branch and throws instead of returning a
      // null fragment.
      default:
        throw new kotlin.NoWhenBranchMatchedException();
    }
    return fragment;
  }

  @Override
  public int getItemCount() {
    return slidableFragmentDataList.size();
  }

  /**
   * An immutable bundle of everything the pages need. The constructor rejects null for all five
   * fields. productId takes part in equals, hashCode and toString, but it has no getter.
   */
  public static final class SlidableData {
    private final String productId;
    private final String detailUrl;
    private final String documentInfoUrl;
    private final ProductItem productItem;
    private final List<ProductDetailFilterItem> filterList;

    public SlidableData(String productId, String detailUrl, String documentInfoUrl, ProductItem productItem, List<ProductDetailFilterItem> filterList) {
      Intrinsics.checkParameterIsNotNull(productId, "productId");
      Intrinsics.checkParameterIsNotNull(detailUrl, "detailUrl");
      Intrinsics.checkParameterIsNotNull(documentInfoUrl, "documentInfoUrl");
      Intrinsics.checkParameterIsNotNull(productItem, "productItem");
      Intrinsics.checkParameterIsNotNull(filterList, "filterList");
      this.productId = productId;
      this.detailUrl = detailUrl;
      this.documentInfoUrl = documentInfoUrl;
      this.productItem = productItem;
      this.filterList = filterList;
    }

    public final String getDetailUrl() {
      return detailUrl;
    }

    public final String getDocumentInfoUrl() {
      return documentInfoUrl;
    }

    public final List<ProductDetailFilterItem> getFilterList() {
      return filterList;
    }

    public final ProductItem getProductItem() {
      return productItem;
    }

    /**
     * Two instances with equal field values are equal even when they are different objects. A
     * non-SlidableData argument, including null, returns false.
     */
    @Override
    public boolean equals(Object o) {
      if (this == o) return true;
      if (o instanceof SlidableData) {
        SlidableData data = (SlidableData) o;
        if (Intrinsics.areEqual(productId, data.productId) && Intrinsics
            .areEqual(detailUrl, data.detailUrl) &&
            Intrinsics.areEqual(documentInfoUrl, data.documentInfoUrl) && Intrinsics
            .areEqual(productItem, data.productItem) &&
            Intrinsics.areEqual(filterList, data.filterList)) {
          return true;
        }
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Folds the five field hashes in the order equals compares them. With field hashes a..e the
      // result is (((a*31+b)*31+c)*31+d)*31+e. int overflow wraps silently.
      int result = productId != null ? productId.hashCode() : 0;
      result = 31 * result + (detailUrl != null ? detailUrl.hashCode() : 0);
      result = 31 * result + (documentInfoUrl != null ? documentInfoUrl.hashCode() : 0);
      result = 31 * result + (productItem != null ? productItem.hashCode() : 0);
      result = 31 * result + (filterList != null ? filterList.hashCode() : 0);
      return result;
    }

    @Override
    public String toString() {
      // The text starts with "Data(", not with the class name.
      return "Data(productId=" + productId + ", detailUrl=" + detailUrl + ", documentInfoUrl=" + documentInfoUrl + ", productItem=" + productItem + ", filterList=" + filterList + ")";
    }
  }
}
