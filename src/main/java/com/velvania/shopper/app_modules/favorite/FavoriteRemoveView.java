/*
 * Receives the result of a remove-favorite request: the request's FavoriteData, a message and, on
 * success, the removed product.
 */
package com.velvania.shopper.app_modules.favorite;

import com.velvania.shopper.model.ProductItem;
import com.velvania.shopper.model.data.FavoriteData;

public interface FavoriteRemoveView {

    void onRemoveSuccess(FavoriteData favoriteData, String message, ProductItem data);

    void onRemoveError(FavoriteData favoriteData, String message);
}
