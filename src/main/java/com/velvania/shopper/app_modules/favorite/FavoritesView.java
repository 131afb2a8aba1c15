/*
 * One view contract for the favorites screen: list, empty and connection-error display, plus the
 * removal, error and add-to-cart callbacks from its parent interfaces.
 */
package com.velvania.shopper.app_modules.favorite;

import com.velvania.shopper.cart.AddCartView;
import com.velvania.shopper.model.ProductItem;
import com.velvania.shopper.n.c.ErrorListener;

import java.util.List;

public interface FavoritesView extends FavoriteRemoveView, ErrorListener, AddCartView {

    void showFavorites(List<ProductItem> favoriteData);

    void showEmpty();

    void showError2(String errorMessage);

}
