/*
 * Binds search results to a sectioned list. Header rows show the section title. Item rows show the
 * product image, the title and a localized label for the result's group type.
 * BaseSectionQuickAdapter routes header entities to convertHead and other entities to convert,
 * using the header and item layouts passed to it.
 */
package com.velvania.shopper.app_modules.product_search;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galnorel.bkmkitap.R;
import com.velvania.shopper.custom_views.FontManager;
import com.velvania.shopper.model.enum_.SearchGroupType;
import com.velvania.shopper.model.response.SearchWordResponseItem.SearchProductModel;
import com.velvania.shopper.util.ExtensionKt;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class SearchProductAdapter extends BaseSectionQuickAdapter<SearchSectionEntity, BaseViewHolder> {

  public SearchProductAdapter(ArrayList<SearchSectionEntity> arrayList) {
    // The first layout is for item rows and the second for header rows. The null check comes after
    // super because Java requires the super call first.
    super(R.layout.item_search_product, R.layout.item_search_header, arrayList);
    Intrinsics.checkParameterIsNotNull(arrayList, "items");
  }

  /**
   * A null type or an unlisted enum constant returns "". A listed type with a null context returns
   * null. For example, BRAND with a context gives the text of R.string.brand.
   */
  private final String getGroupTypeLabel(SearchGroupType type, Context context) {
    if (type != null) {
      switch (type) {
        case PRODUCT:
          return context != null ? context.getString(R.string.product) : null;
        case CATEGORY:
          return context != null ? context.getString(R.string.category) : null;
        case BRAND:
          return context != null ? context.getString(R.string.brand) : null;
        case COMBINE:
          return context != null ? context.getString(R.string.combine) : null;
      }
    }
    return "";
  }

  @Override
  protected void convert(BaseViewHolder baseViewHolder, SearchSectionEntity searchSectionEntity) {
    // Header entities never reach here, so t holds the SearchProductModel. If the entity is null,
    // every value below falls back to null or "".
    SearchProductModel searchProductModel = searchSectionEntity != null ? (SearchProductModel) searchSectionEntity.t : null;
    ImageView imageView = baseViewHolder != null ? (ImageView) baseViewHolder.getView(R.id.image_view) : null;
    TextView textView = baseViewHolder != null ? (TextView) baseViewHolder.getView(R.id.name) : null;
    TextView typeView = baseViewHolder != null ? (TextView) baseViewHolder.getView(R.id.tv_type) : null;
    String image = searchProductModel != null ? searchProductModel.getImage() : null;
    // imageUrl stays "" when the model, the image or the encoded result is null.
    // loadUrlWithPlaceHolder therefore never receives null.
    String imageUrl = "";
    if (image != null) {
      String encodeTurkishCharactersInUrl = ExtensionKt.encodeTurkishCharactersInUrl(image);
      if (encodeTurkishCharactersInUrl != null) {
        imageUrl = encodeTurkishCharactersInUrl;
      }
    }
    String title = searchProductModel != null ? searchProductModel.getTitle() : null;
    if (textView != null) {
      // The typeface is set on every bind, before the text.
      textView.setTypeface(FontManager.getTypeface());
    }
    if (textView != null) {
      textView.setText(title);
    }
    if (typeView != null) {
      // The context comes from the view itself. The label resolves against that view's resources
      // and needs no stored context.
      typeView.setText(getGroupTypeLabel(searchProductModel != null ? searchProductModel.getType() : null, typeView.getContext()));
    }
    if (imageView != null) {
      ExtensionKt.loadUrlWithPlaceHolder(imageView, imageUrl);
    }
  }

  @Override
  protected void convertHead(BaseViewHolder baseViewHolder, SearchSectionEntity searchSectionEntity) {
    // header is the string given to SearchSectionEntity's two-argument constructor.
    TextView textView = baseViewHolder != null ? (TextView) baseViewHolder.getView(R.id.tv_header) : null;
    if (textView != null) {
      textView.setText(searchSectionEntity != null ? searchSectionEntity.header : null);
    }
  }
}
