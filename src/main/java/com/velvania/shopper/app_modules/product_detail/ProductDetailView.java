/*
 * Callbacks that a product detail screen implements to show a product with its filter items, an
 * error or message text, or an empty state, besides the loading, add-to-cart and favorite
 * add/remove callbacks it inherits.
 */
package com.velvania.shopper.app_modules.product_detail;

import com.velvania.shopper.app_modules.favorite.FavoriteAddView;
import com.velvania.shopper.app_modules.favorite.FavoriteRemoveView;
import com.velvania.shopper.cart.AddCartView;
import com.velvania.shopper.base.LoadingView;
import com.velvania.shopper.model.ProductItem;
import com.velvania.shopper.model.data.ProductDetailFilterItem;

import java.util.List;

public interface ProductDetailView extends LoadingView, AddCartView, FavoriteAddView, FavoriteRemoveView {
    void showProductDetail(ProductItem productItem, List<ProductDetailFilterItem> filterItems);

    void showError(String error);

    void showMessage(String message);

    void showEmptyState();
}
