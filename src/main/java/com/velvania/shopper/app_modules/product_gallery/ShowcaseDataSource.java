package com.velvania.shopper.app_modules.product_gallery;

import com.velvania.shopper.model.data.ProductDetailShowcaseModel;

import java.util.ArrayList;

import l.t;
import l.z.c.l_2;

/**
 * Both methods deliver their result to the listener instead of returning it.
 */
public interface ShowcaseDataSource {

  public void loadShowcase(l_2<? super ArrayList<ProductDetailShowcaseModel>, t> listener);

  public void refreshShowcase(l_2<? super ArrayList<ProductDetailShowcaseModel>, t> listener);
}
