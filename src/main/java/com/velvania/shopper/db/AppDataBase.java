package com.velvania.shopper.db;

import android.content.Context;

import com.velvania.shopper.ApplicationsManager;
import com.velvania.shopper.db.favorite.FavoriteDao;
import com.velvania.shopper.db.lastviewed.LastViewedDao;
import com.velvania.shopper.db.notification.NotificationDao;

import e.q.e_2;
import e.q.f_2;

import l.z.d.g_2;
import l.z.d.k_2;

public abstract class AppDataBase extends f_2 {

  private static AppDataBase instance;
  public static final Companion Companion = new Companion(null);

  /**
   * Returns null until getDatabase has built the database once; callers that read it directly must
   * handle that.
   */
  public static final AppDataBase getInstance() {
    return instance;
  }

  public static final void setInstance(AppDataBase database) {
    instance = database;
  }

  public abstract FavoriteDao getFavoriteDao();

  public abstract LastViewedDao getLastViewedProductsDao();

  public abstract NotificationDao getNotificationDao();

  public static final class Companion {
    private Companion() {}

    /**
     * The file name is the configured brand's name plus "-db", so each brand keeps its own
     * database file.
     */
    private final AppDataBase buildDatabase(Context context) {
      ApplicationsManager.StoreConfig appConfig = ApplicationsManager.appConfig();
      k_2.c(appConfig, "ApplicationsManager.appConfig()");
      String databaseName = appConfig.getBrand().name() + "-db";
      f_2.a builder = e_2.a(context, AppDataBase.class, databaseName);
      // This builder step runs before build and shapes how the database opens.
      builder.b();
      f_2 db = builder.a();
      k_2.c(db, "Room.databaseBuilder(con\u2026                 .build()");
      return (AppDataBase)db;
    }

    public final AppDataBase getDatabase(Context context) {
      k_2.g(context, "context");
      AppDataBase database = AppDataBase.getInstance();
      // Double-checked locking: the unlocked read skips the monitor once the instance exists, and
      // the second read under the lock keeps two racing threads from building two databases.
      if (database == null) {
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
    public Companion(g_2 marker) {
      this();
    }
  }
}
