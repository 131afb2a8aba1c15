package com.velvania.shopper.db;

import com.velvania.shopper.db.favorite.FavoriteDao;
import com.velvania.shopper.db.favorite.FavoriteDaoImpl;
import com.velvania.shopper.db.lastviewed.LastViewedDao;
import com.velvania.shopper.db.last_viewed_products.LastViewedDaoImpl;
import com.velvania.shopper.db.notification.NotificationDao;
import com.velvania.shopper.db.notification.NotificationDaoImpl;

import e.q.h_2;

import java.util.HashMap;
import java.util.HashSet;

public final class AppDataBase_Impl extends AppDataBase {

  private volatile NotificationDao notificationDao;

  private volatile FavoriteDao favoriteDao;

  private volatile LastViewedDao lastViewedProductsDao;

  @Override
  protected e.q.d_2 d() {
    // The three table names must match the CREATE and DROP statements below.
    return new e.q.d_2(this, "notifications", "favorites", "last_viewed_products");
  }

  @Override
  protected e.r.a.c e(e.q.a config) {
    // The 4 passed here is the schema version; raising it without matching the table definitions
    // and hashes makes the validation step below throw.
    h_2 _openCallback = new h_2(config, new h_2.a(4) {
      @Override
      public void a(e.r.a.b _db) {
        // Runs only when the database file is first created; IF NOT EXISTS keeps a repeat run from
        // failing.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `notifications` (`notId` INTEGER PRIMARY KEY AUTOINCREMENT, `date` INTEGER NOT NULL, `title` TEXT NOT NULL, `body` TEXT NOT NULL, `url` TEXT NOT NULL, `opened` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `favorites` (`pId` INTEGER PRIMARY KEY AUTOINCREMENT, `productId` TEXT NOT NULL, `variant_id` TEXT, `favorite_time` INTEGER)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `last_viewed_products` (`pId` INTEGER PRIMARY KEY AUTOINCREMENT, `productId` TEXT NOT NULL, `title` TEXT NOT NULL, `currency` TEXT, `target_currency` TEXT NOT NULL, `pImage` TEXT, `discount_percent` INTEGER NOT NULL, `is_discount_active` TEXT, `is_display_discounted_active` TEXT, `price_not_discounted` REAL NOT NULL, `price_sell` REAL NOT NULL, `display_vat` TEXT, `favoriteExtraAreaShow` INTEGER NOT NULL, `price_buy` REAL NOT NULL, `vat` INTEGER NOT NULL, `In_stock` INTEGER NOT NULL, `is_display_product` TEXT, `can_add_cart_in_list` INTEGER NOT NULL, `variant_id` TEXT, `min_order_count` REAL NOT NULL, `category_name` TEXT, `brand` TEXT NOT NULL, `favoriteActive` INTEGER NOT NULL, `has_variant` TEXT, `stock` REAL NOT NULL, `stock_unit_id` TEXT NOT NULL, `stock_increment` REAL NOT NULL, `favorite_time` INTEGER, `createdAt` INTEGER)");
        // The master table stores the schema's identity hash in a single row with id 42; a stored
        // hash that differs from the one passed to the open callback is treated as a schema
        // mismatch on open.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This literal must equal the first hash passed to the open callback below, or opening
        // reports a mismatch.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"220ce568ec535b96668343d61e94ed5e\")");
      }

      @Override
      public void b(e.r.a.b _db) {
        // Drops every table; this discards all stored notifications, favorites and last viewed
        // products.
        _db.execSQL("DROP TABLE IF EXISTS `notifications`");
        _db.execSQL("DROP TABLE IF EXISTS `favorites`");
        _db.execSQL("DROP TABLE IF EXISTS `last_viewed_products`");
      }

      @Override
      protected void c(e.r.a.b _db) {
        // g may be null when no callbacks were registered, so it is checked before iterating.
        if (AppDataBase_Impl.this.g != null) {
          for (int _i = 0, _size = AppDataBase_Impl.this.g.size(); _i < _size; _i++) {
            AppDataBase_Impl.this.g.get(_i).a(_db);
          }
        }
      }

      @Override
      public void d(e.r.a.b _db) {
        // The opened handle is stored before the callbacks run, so they can already use the
        // database.
        AppDataBase_Impl.this.a_4 = _db;
        AppDataBase_Impl.this.m(_db);
        if (AppDataBase_Impl.this.g != null) {
          for (int _i = 0, _size = AppDataBase_Impl.this.g.size(); _i < _size; _i++) {
            AppDataBase_Impl.this.g.get(_i).b(_db);
          }
        }
      }

      @Override
      protected void e(e.r.a.b _db) {
        // The expected schema for each table is rebuilt here and compared with what is on disk;
        // any difference in column name, type, NOT NULL flag or primary key position throws.
        final HashMap<String, e.q.l.a.a_2> _columnsNotifications = new HashMap<String, e.q.l.a.a_2>(6);
        // A last argument of 1 marks the primary key column; the AUTOINCREMENT key is not NOT
        // NULL, so its flag is false.
        _columnsNotifications.put("notId", new e.q.l.a.a_2("notId", "INTEGER", false, 1));
        _columnsNotifications.put("date", new e.q.l.a.a_2("date", "INTEGER", true, 0));
        _columnsNotifications.put("title", new e.q.l.a.a_2("title", "TEXT", true, 0));
        _columnsNotifications.put("body", new e.q.l.a.a_2("body", "TEXT", true, 0));
        _columnsNotifications.put("url", new e.q.l.a.a_2("url", "TEXT", true, 0));
        _columnsNotifications.put("opened", new e.q.l.a.a_2("opened", "INTEGER", true, 0));
        final HashSet<e.q.l.a.b> _foreignKeysNotifications = new HashSet<e.q.l.a.b>(0);
        final HashSet<e.q.l.a.d_2> _indicesNotifications = new HashSet<e.q.l.a.d_2>(0);
        final e.q.l.a _infoNotifications = new e.q.l.a("notifications", _columnsNotifications, _foreignKeysNotifications, _indicesNotifications);
        final e.q.l.a _existingNotifications = e.q.l.a.a(_db, "notifications");
        // This check also fails when the table is missing, because the info read from disk then
        // differs from the expected one.
        if (! _infoNotifications.equals(_existingNotifications)) {
          throw new IllegalStateException("Migration didn't properly handle notifications(com.velvania.shopper.db.notification.NotificationModel).\n"
                  + " Expected:\n" + _infoNotifications + "\n"
                  + " Found:\n" + _existingNotifications);
        }
        final HashMap<String, e.q.l.a.a_2> _columnsFavorites = new HashMap<String, e.q.l.a.a_2>(4);
        _columnsFavorites.put("pId", new e.q.l.a.a_2("pId", "INTEGER", false, 1));
        _columnsFavorites.put("productId", new e.q.l.a.a_2("productId", "TEXT", true, 0));
        // Nullable columns take false here, matching columns declared without NOT NULL in the
        // CREATE statement.
        _columnsFavorites.put("variant_id", new e.q.l.a.a_2("variant_id", "TEXT", false, 0));
        _columnsFavorites.put("favorite_time", new e.q.l.a.a_2("favorite_time", "INTEGER", false, 0));
        final HashSet<e.q.l.a.b> _foreignKeysFavorites = new HashSet<e.q.l.a.b>(0);
        final HashSet<e.q.l.a.d_2> _indicesFavorites = new HashSet<e.q.l.a.d_2>(0);
        final e.q.l.a _infoFavorites = new e.q.l.a("favorites", _columnsFavorites, _foreignKeysFavorites, _indicesFavorites);
        final e.q.l.a _existingFavorites = e.q.l.a.a(_db, "favorites");
        if (! _infoFavorites.equals(_existingFavorites)) {
          throw new IllegalStateException("Migration didn't properly handle favorites(com.velvania.shopper.db.favorite.FavoriteModel).\n"
                  + " Expected:\n" + _infoFavorites + "\n"
                  + " Found:\n" + _existingFavorites);
        }
        // 29 entries; every column of the CREATE statement must appear here with the same type and
        // nullability.
        final HashMap<String, e.q.l.a.a_2> _columnsLastViewedProducts = new HashMap<String, e.q.l.a.a_2>(29);
        _columnsLastViewedProducts.put("pId", new e.q.l.a.a_2("pId", "INTEGER", false, 1));
        _columnsLastViewedProducts.put("productId", new e.q.l.a.a_2("productId", "TEXT", true, 0));
        _columnsLastViewedProducts.put("title", new e.q.l.a.a_2("title", "TEXT", true, 0));
        _columnsLastViewedProducts.put("currency", new e.q.l.a.a_2("currency", "TEXT", false, 0));
        _columnsLastViewedProducts.put("target_currency", new e.q.l.a.a_2("target_currency", "TEXT", true, 0));
        _columnsLastViewedProducts.put("pImage", new e.q.l.a.a_2("pImage", "TEXT", false, 0));
        _columnsLastViewedProducts.put("discount_percent", new e.q.l.a.a_2("discount_percent", "INTEGER", true, 0));
        _columnsLastViewedProducts.put("is_discount_active", new e.q.l.a.a_2("is_discount_active", "TEXT", false, 0));
        _columnsLastViewedProducts.put("is_display_discounted_active", new e.q.l.a.a_2("is_display_discounted_active", "TEXT", false, 0));
        _columnsLastViewedProducts.put("price_not_discounted", new e.q.l.a.a_2("price_not_discounted", "REAL", true, 0));
        _columnsLastViewedProducts.put("price_sell", new e.q.l.a.a_2("price_sell", "REAL", true, 0));
        _columnsLastViewedProducts.put("display_vat", new e.q.l.a.a_2("display_vat", "TEXT", false, 0));
        _columnsLastViewedProducts.put("favoriteExtraAreaShow", new e.q.l.a.a_2("favoriteExtraAreaShow", "INTEGER", true, 0));
        _columnsLastViewedProducts.put("price_buy", new e.q.l.a.a_2("price_buy", "REAL", true, 0));
        _columnsLastViewedProducts.put("vat", new e.q.l.a.a_2("vat", "INTEGER", true, 0));
        _columnsLastViewedProducts.put("In_stock", new e.q.l.a.a_2("In_stock", "INTEGER", true, 0));
        _columnsLastViewedProducts.put("is_display_product", new e.q.l.a.a_2("is_display_product", "TEXT", false, 0));
        _columnsLastViewedProducts.put("can_add_cart_in_list", new e.q.l.a.a_2("can_add_cart_in_list", "INTEGER", true, 0));
        _columnsLastViewedProducts.put("variant_id", new e.q.l.a.a_2("variant_id", "TEXT", false, 0));
        _columnsLastViewedProducts.put("min_order_count", new e.q.l.a.a_2("min_order_count", "REAL", true, 0));
        _columnsLastViewedProducts.put("category_name", new e.q.l.a.a_2("category_name", "TEXT", false, 0));
        _columnsLastViewedProducts.put("brand", new e.q.l.a.a_2("brand", "TEXT", true, 0));
        _columnsLastViewedProducts.put("favoriteActive", new e.q.l.a.a_2("favoriteActive", "INTEGER", true, 0));
        _columnsLastViewedProducts.put("has_variant", new e.q.l.a.a_2("has_variant", "TEXT", false, 0));
        _columnsLastViewedProducts.put("stock", new e.q.l.a.a_2("stock", "REAL", true, 0));
        _columnsLastViewedProducts.put("stock_unit_id", new e.q.l.a.a_2("stock_unit_id", "TEXT", true, 0));
        _columnsLastViewedProducts.put("stock_increment", new e.q.l.a.a_2("stock_increment", "REAL", true, 0));
        _columnsLastViewedProducts.put("favorite_time", new e.q.l.a.a_2("favorite_time", "INTEGER", false, 0));
        _columnsLastViewedProducts.put("createdAt", new e.q.l.a.a_2("createdAt", "INTEGER", false, 0));
        final HashSet<e.q.l.a.b> _foreignKeysLastViewedProducts = new HashSet<e.q.l.a.b>(0);
        final HashSet<e.q.l.a.d_2> _indicesLastViewedProducts = new HashSet<e.q.l.a.d_2>(0);
        final e.q.l.a _infoLastViewedProducts = new e.q.l.a("last_viewed_products", _columnsLastViewedProducts, _foreignKeysLastViewedProducts, _indicesLastViewedProducts);
        final e.q.l.a _existingLastViewedProducts = e.q.l.a.a(_db, "last_viewed_products");
        if (! _infoLastViewedProducts.equals(_existingLastViewedProducts)) {
          throw new IllegalStateException("Migration didn't properly handle last_viewed_products(com.velvania.shopper.db.last_viewed_products.LastViewedProductsModel).\n"
                  + " Expected:\n" + _infoLastViewedProducts + "\n"
                  + " Found:\n" + _existingLastViewedProducts);
        }
      }
    }, "220ce568ec535b96668343d61e94ed5e", "eb924c4b0b16b52cf19f8b995a81332a");
    // The name and open callback from config are copied into the helper configuration before it is
    // built.
    final e.r.a.c.b.a _sqliteConfig = e.r.a.c.b.a(config.b);
    _sqliteConfig.c(config.c);
    _sqliteConfig.b(_openCallback);
    final e.r.a.c.b _configuration = _sqliteConfig.a();
    final e.r.a.c _sqliteOpenHelper = config.a.a(_configuration);
    return _sqliteOpenHelper;
  }

  @Override
  public NotificationDao getNotificationDao() {
    // The first read happens without the lock; the volatile field makes a DAO created on another
    // thread fully visible.
    if (notificationDao != null) {
      return notificationDao;
    } else {
      synchronized(this) {
        // Checked again under the lock so that only one DAO instance is ever created per database.
        if(notificationDao == null) {
          notificationDao = new NotificationDaoImpl(this);
        }
        return notificationDao;
      }
    }
  }

  @Override
  public FavoriteDao getFavoriteDao() {
    if (favoriteDao != null) {
      return favoriteDao;
    } else {
      synchronized(this) {
        if(favoriteDao == null) {
          favoriteDao = new FavoriteDaoImpl(this);
        }
        return favoriteDao;
      }
    }
  }

  @Override
  public LastViewedDao getLastViewedProductsDao() {
    if (lastViewedProductsDao != null) {
      return lastViewedProductsDao;
    } else {
      synchronized(this) {
        if(lastViewedProductsDao == null) {
          lastViewedProductsDao = new LastViewedDaoImpl(this);
        }
        return lastViewedProductsDao;
      }
    }
  }
}
