/*
 * Declares two operations a showcase implementer provides: one with no arguments, and one taking a
 * product and a price that delivers a list of showcase models through a callback.
 */
package com.velvania.shopper.app_modules.product_detail;

import com.velvania.shopper.model.ProductItem;
import com.velvania.shopper.model.data.ProductDetailShowcaseModel;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface ShowcaseListener {
    void clearShowcase();

    void loadShowcase(ProductItem product, double price, Function1<? super ArrayList<ProductDetailShowcaseModel>, Unit> callback);
}
