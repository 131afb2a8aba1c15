/*
 * Removes a locally stored favorite by product id through the database's FavoriteDao, which the
 * view model takes from AppDataBase with the application context when it is created.
 */
package com.velvania.shopper.app_modules.favorite;

import androidx.lifecycle.ViewModel;

import com.velvania.shopper.VelvaniaApplication;
import com.velvania.shopper.db.AppDataBase;
import com.velvania.shopper.db.favorite.FavoriteDao;

public final class FavoriteViewModel extends ViewModel {

    private final FavoriteDao favoriteDao;

    public FavoriteViewModel() {
        favoriteDao = AppDataBase.getDatabase(VelvaniaApplication.getContext()).getFavoriteDao();
        favoriteDao.getAll();
    }

    public final void removeFavorite(String productId) {
        favoriteDao.deleteByProductId(productId);
    }

}
