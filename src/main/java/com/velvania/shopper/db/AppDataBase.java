/*
 * Lazily builds one shared Room database whose file name comes from the configured store brand,
 * and hands out its favorite, last-viewed and notification DAOs. The static getDatabase simply
 * forwards to the Companion, which checks the static instance field, builds the database under a
 * lock on first use and stores it through setInstance. Because setInstance is public, any caller
 * can replace the shared instance, and later getDatabase calls then return that replacement.
 */
package com.velvania.shopper.db;

import android.content.Context;

import com.velvania.shopper.AppConfig;
import com.velvania.shopper.db.favorite.FavoriteDao;
import com.velvania.shopper.db.lastviewed.LastViewedDao;
import com.velvania.shopper.db.notification.NotificationDao;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class AppDataBase extends RoomDatabase {

  /**
   * Null until the first getDatabase call builds and stores a database, or until setInstance
   * stores one.
   */
  private static AppDataBase instance;
  public static final Companion Companion = new Companion(null);

  public static final AppDataBase getInstance() {
    return instance;
  }

  public static final void setInstance(AppDataBase database) {
    instance = database;
  }

  public static AppDataBase getDatabase(Context context) {
    return Companion.getDatabase(context);
  }

  public abstract FavoriteDao getFavoriteDao();

  public abstract LastViewedDao getLastViewedProductsDao();

  public abstract NotificationDao getNotificationDao();

  public static final class Companion {
    private Companion() {}

    private final AppDataBase buildDatabase(Context context) {
      AppConfig.StoreConfig appConfig = AppConfig.getInstance();
      Intrinsics.checkExpressionValueIsNotNull(appConfig, "AppConfig.getInstance()");
      // Each brand gets its own database file; a brand constant named STORE would give the file
      // name "STORE-db".
      String databaseName = appConfig.getBrand().name() + "-db";
      RoomDatabase.Builder builder = Room.databaseBuilder(context, AppDataBase.class, databaseName);
      // When no migration path exists for the stored schema version, Room drops and recreates
      // every table, so saved favorites, viewed products and notifications are lost rather than
      // the app failing to open.
      builder.fallbackToDestructiveMigration();
      RoomDatabase db = builder.build();
      Intrinsics.checkExpressionValueIsNotNull(db, "Room.databaseBuilder(con\u2026                 .build()");
      return (AppDataBase)db;
    }

    public final AppDataBase getDatabase(Context context) {
      Intrinsics.checkParameterIsNotNull(context, "context");
      AppDataBase database = AppDataBase.getInstance();
      if (database == null) {
        // The second null check inside the lock on the Companion stops two threads that both saw
        // null from each building a database.
        synchronized (this) {
          database = AppDataBase.getInstance();
          if (database == null) {
            database = AppDataBase.Companion.buildDatabase(context);
            AppDataBase.setInstance(database);
          }
        }
      }

      return database;
    }

    // Constructor taking a default-constructor marker, used by the static initializer
    public Companion(DefaultConstructorMarker marker) {
      this();
    }
  }
}
