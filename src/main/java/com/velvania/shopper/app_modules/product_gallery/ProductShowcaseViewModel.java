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
 * Exposes the rows from getAll of the DAO named getNotificationDao, as typed Favorite lists.
 */
public final class ProductShowcaseViewModel extends ViewModel {

  private final FavoriteDao showcaseDao;
  private final LiveData<List<Favorite>> showcaseLiveData;

  public ProductShowcaseViewModel() {
    AppDataBase.Companion companion = AppDataBase.Companion;
    Context context = VelvaniaApplication.getContext();
    // Throws if the application context is null.
    Intrinsics.checkExpressionValueIsNotNull(context, "VelvaniaApplication.getContext()");
    this.showcaseDao = companion.getDatabase(context).getNotificationDao();
    // Queried once at construction; the same live data is returned on every later call.
    this.showcaseLiveData = this.showcaseDao.getAll();
  }

  public final LiveData<List<Favorite>> getShowcaseLiveData() {
    return this.showcaseLiveData;
  }
}
