/*
 * Declares a contract for loading product details. loadDetails receives product items and passes a
 * list of showcase detail models to the callback, and reset takes no arguments.
 */
package com.velvania.shopper.app_modules.basket;

import com.velvania.shopper.model.ProductItem;
import com.velvania.shopper.model.data.ProductDetailShowcaseModel;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

@SuppressWarnings("All")
public interface ProductDetailLoader {

    public void loadDetails(List<ProductItem> listOfIds, Function1<? super ArrayList<ProductDetailShowcaseModel>, Unit> callBack);

    public void reset();
}
