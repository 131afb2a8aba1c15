/*
 * Declares the two showcase-list fetches of the product gallery, a load and a refresh; callers
 * pass a Kotlin function that receives the resulting list.
 */
package com.velvania.shopper.app_modules.product_gallery;

import com.velvania.shopper.model.data.ProductDetailShowcaseModel;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Both methods deliver their result to the listener instead of returning it.
 */
public interface ProductGalleryDataSource {

  public void loadShowcase(Function1<? super ArrayList<ProductDetailShowcaseModel>, Unit> listener);

  public void refreshShowcase(Function1<? super ArrayList<ProductDetailShowcaseModel>, Unit> listener);
}
