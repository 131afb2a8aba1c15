/*
 * Gets the application context and the favourites DAO from AppDataBase once, at construction. It
 * then keeps the LiveData returned by getAll, and every getFavoritesLiveData call returns that
 * same instance.
 */
package com.velvania.shopper.app_modules.product_gallery;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.velvania.shopper.VelvaniaApplication;
import com.velvania.shopper.db.AppDataBase;
import com.velvania.shopper.db.favorite.Favorite;
import com.velvania.shopper.db.favorite.FavoriteDao;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Exposes the rows of the favourites table, so the gallery can mark favourite products.
 */
public final class ProductShowcaseViewModel extends ViewModel {

  private final FavoriteDao favoriteDao;
  private final LiveData<List<Favorite>> favoritesLiveData;

  public ProductShowcaseViewModel() {
    Context context = VelvaniaApplication.getContext();
    // Throws if getContext returns null, so this ViewModel cannot be built before the application
    // context exists.
    Intrinsics.checkNotNullExpressionValue(context, "VelvaniaApplication.getContext()");
    this.favoriteDao = AppDataBase.getDatabase(context).getFavoriteDao();
    // getAll is called once per ViewModel. Observers share this one LiveData and do not trigger
    // new calls.
    this.favoritesLiveData = this.favoriteDao.getAll();
  }

  public final LiveData<List<Favorite>> getFavoritesLiveData() {
    return this.favoritesLiveData;
  }
}
