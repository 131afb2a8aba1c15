/*
 * Receives the result of an add-favorite request: the request's FavoriteData, a message and, on
 * success, the product.
 */
package com.velvania.shopper.app_modules.favorite;

import com.velvania.shopper.model.ProductItem;
import com.velvania.shopper.model.data.FavoriteData;

public interface FavoriteAddView {

    void onAddSuccess(FavoriteData favoriteData, String message, ProductItem data);

    void onAddError(FavoriteData favoriteData, String message);
}
