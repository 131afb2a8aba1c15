/*
 * Supplies the concrete Room database at schema version 4, with the notifications, favorites and
 * last_viewed_products tables. Room calls createOpenHelper, whose delegate creates the tables on a
 * fresh install, checks them against the expected layout after a migration, and on every open
 * records the connection and starts change tracking before running registered callbacks.
 * clearAllTables empties all three tables together. Each DAO getter creates its implementation
 * once, on first call, locking on this database, and every DAO receives this instance to run its
 * queries.
 */
package com.velvania.shopper.db;

import com.velvania.shopper.db.favorite.FavoriteDao;
import com.velvania.shopper.db.favorite.FavoriteDaoImpl;
import com.velvania.shopper.db.lastviewed.LastViewedDao;
import com.velvania.shopper.db.last_viewed_products.LastViewedDaoImpl;
import com.velvania.shopper.db.notification.NotificationDao;
import com.velvania.shopper.db.notification.NotificationDaoImpl;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

public final class AppDataBase_Impl extends AppDataBase {

  /**
   * Volatile so that the unlocked fast-path read in each getter sees a fully constructed DAO; each
   * field stays null until its getter first runs.
   */
  private volatile NotificationDao notificationDao;

  private volatile FavoriteDao favoriteDao;

  private volatile LastViewedDao lastViewedProductsDao;

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // These names must match the tables created below, otherwise observers of a table would never
    // be told that it changed.
    return new InvalidationTracker(this, "notifications", "favorites", "last_viewed_products");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The 4 passed to Delegate is the schema version; the two strings passed after the delegate
    // are the identity hash, which must equal the value written into room_master_table below, and
    // a legacy hash Room accepts as well.
    RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(4) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // IF NOT EXISTS makes these statements harmless when a table is already present; any
        // column change here must also be made in validateMigration and the DAO implementations.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `notifications` (`notId` INTEGER PRIMARY KEY AUTOINCREMENT, `date` INTEGER NOT NULL, `title` TEXT NOT NULL, `body` TEXT NOT NULL, `url` TEXT NOT NULL, `opened` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `favorites` (`pId` INTEGER PRIMARY KEY AUTOINCREMENT, `productId` TEXT NOT NULL, `variant_id` TEXT, `favorite_time` INTEGER)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `last_viewed_products` (`pId` INTEGER PRIMARY KEY AUTOINCREMENT, `productId` TEXT NOT NULL, `title` TEXT NOT NULL, `currency` TEXT, `target_currency` TEXT NOT NULL, `pImage` TEXT, `discount_percent` INTEGER NOT NULL, `is_discount_active` TEXT, `is_display_discounted_active` TEXT, `price_not_discounted` REAL NOT NULL, `price_sell` REAL NOT NULL, `display_vat` TEXT, `favoriteExtraAreaShow` INTEGER NOT NULL, `price_buy` REAL NOT NULL, `vat` INTEGER NOT NULL, `In_stock` INTEGER NOT NULL, `is_display_product` TEXT, `can_add_cart_in_list` INTEGER NOT NULL, `variant_id` TEXT, `min_order_count` REAL NOT NULL, `category_name` TEXT, `brand` TEXT NOT NULL, `favoriteActive` INTEGER NOT NULL, `has_variant` TEXT, `stock` REAL NOT NULL, `stock_unit_id` TEXT NOT NULL, `stock_increment` REAL NOT NULL, `favorite_time` INTEGER, `createdAt` INTEGER)");
        // Room keeps the schema identity hash in a single row with the fixed key 42 and compares
        // it on open, so a schema change without a version bump is detected rather than read
        // silently.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"220ce568ec535b96668343d61e94ed5e\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // No table has foreign keys, so the drop order does not matter; Room runs these before
        // createAllTables during a destructive rebuild.
        _db.execSQL("DROP TABLE IF EXISTS `notifications`");
        _db.execSQL("DROP TABLE IF EXISTS `favorites`");
        _db.execSQL("DROP TABLE IF EXISTS `last_viewed_products`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks may be null when no callbacks were registered, so it is checked before iterating.
        if (AppDataBase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDataBase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            AppDataBase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The connection is stored before the callbacks run, so code inside an onOpen callback can
        // already use this database.
        AppDataBase_Impl.this.mDatabase = _db;
        // Tracking is set up on every open, not only on the first create, because each new
        // connection needs it before table changes can be reported.
        AppDataBase_Impl.this.internalInitInvalidationTracker(_db);
        if (AppDataBase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDataBase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            AppDataBase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // TableInfo.Column takes name, type, not-null flag and position in the primary key (1 for
        // the first key column, 0 for none). notId is nullable here because the INTEGER PRIMARY
        // KEY column is declared without NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsNotifications = new HashMap<String, TableInfo.Column>(6);
        _columnsNotifications.put("notId", new TableInfo.Column("notId", "INTEGER", false, 1));
        _columnsNotifications.put("date", new TableInfo.Column("date", "INTEGER", true, 0));
        _columnsNotifications.put("title", new TableInfo.Column("title", "TEXT", true, 0));
        _columnsNotifications.put("body", new TableInfo.Column("body", "TEXT", true, 0));
        _columnsNotifications.put("url", new TableInfo.Column("url", "TEXT", true, 0));
        _columnsNotifications.put("opened", new TableInfo.Column("opened", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNotifications = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNotifications = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNotifications = new TableInfo("notifications", _columnsNotifications, _foreignKeysNotifications, _indicesNotifications);
        // TableInfo.read describes the table as it actually exists on disk, and equals compares
        // its columns, foreign keys and indices. A migration that, for example, adds opened as
        // TEXT instead of INTEGER fails here at open time instead of producing wrong reads later.
        final TableInfo _existingNotifications = TableInfo.read(_db, "notifications");
        if (! _infoNotifications.equals(_existingNotifications)) {
          throw new IllegalStateException("Migration didn't properly handle notifications(com.velvania.shopper.db.notification.NotificationModel).\n"
                  + " Expected:\n" + _infoNotifications + "\n"
                  + " Found:\n" + _existingNotifications);
        }
        // The capacity of 4 equals the number of columns in the favorites CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsFavorites = new HashMap<String, TableInfo.Column>(4);
        _columnsFavorites.put("pId", new TableInfo.Column("pId", "INTEGER", false, 1));
        _columnsFavorites.put("productId", new TableInfo.Column("productId", "TEXT", true, 0));
        _columnsFavorites.put("variant_id", new TableInfo.Column("variant_id", "TEXT", false, 0));
        _columnsFavorites.put("favorite_time", new TableInfo.Column("favorite_time", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFavorites = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFavorites = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFavorites = new TableInfo("favorites", _columnsFavorites, _foreignKeysFavorites, _indicesFavorites);
        final TableInfo _existingFavorites = TableInfo.read(_db, "favorites");
        if (! _infoFavorites.equals(_existingFavorites)) {
          throw new IllegalStateException("Migration didn't properly handle favorites(com.velvania.shopper.db.favorite.FavoriteModel).\n"
                  + " Expected:\n" + _infoFavorites + "\n"
                  + " Found:\n" + _existingFavorites);
        }
        // The capacity of 29 matches the column count; adding a column means changing the CREATE
        // statement, this map and the schema version together.
        final HashMap<String, TableInfo.Column> _columnsLastViewedProducts = new HashMap<String, TableInfo.Column>(29);
        _columnsLastViewedProducts.put("pId", new TableInfo.Column("pId", "INTEGER", false, 1));
        _columnsLastViewedProducts.put("productId", new TableInfo.Column("productId", "TEXT", true, 0));
        _columnsLastViewedProducts.put("title", new TableInfo.Column("title", "TEXT", true, 0));
        _columnsLastViewedProducts.put("currency", new TableInfo.Column("currency", "TEXT", false, 0));
        _columnsLastViewedProducts.put("target_currency", new TableInfo.Column("target_currency", "TEXT", true, 0));
        _columnsLastViewedProducts.put("pImage", new TableInfo.Column("pImage", "TEXT", false, 0));
        _columnsLastViewedProducts.put("discount_percent", new TableInfo.Column("discount_percent", "INTEGER", true, 0));
        _columnsLastViewedProducts.put("is_discount_active", new TableInfo.Column("is_discount_active", "TEXT", false, 0));
        _columnsLastViewedProducts.put("is_display_discounted_active", new TableInfo.Column("is_display_discounted_active", "TEXT", false, 0));
        _columnsLastViewedProducts.put("price_not_discounted", new TableInfo.Column("price_not_discounted", "REAL", true, 0));
        _columnsLastViewedProducts.put("price_sell", new TableInfo.Column("price_sell", "REAL", true, 0));
        _columnsLastViewedProducts.put("display_vat", new TableInfo.Column("display_vat", "TEXT", false, 0));
        _columnsLastViewedProducts.put("favoriteExtraAreaShow", new TableInfo.Column("favoriteExtraAreaShow", "INTEGER", true, 0));
        _columnsLastViewedProducts.put("price_buy", new TableInfo.Column("price_buy", "REAL", true, 0));
        _columnsLastViewedProducts.put("vat", new TableInfo.Column("vat", "INTEGER", true, 0));
        _columnsLastViewedProducts.put("In_stock", new TableInfo.Column("In_stock", "INTEGER", true, 0));
        _columnsLastViewedProducts.put("is_display_product", new TableInfo.Column("is_display_product", "TEXT", false, 0));
        _columnsLastViewedProducts.put("can_add_cart_in_list", new TableInfo.Column("can_add_cart_in_list", "INTEGER", true, 0));
        _columnsLastViewedProducts.put("variant_id", new TableInfo.Column("variant_id", "TEXT", false, 0));
        _columnsLastViewedProducts.put("min_order_count", new TableInfo.Column("min_order_count", "REAL", true, 0));
        _columnsLastViewedProducts.put("category_name", new TableInfo.Column("category_name", "TEXT", false, 0));
        _columnsLastViewedProducts.put("brand", new TableInfo.Column("brand", "TEXT", true, 0));
        _columnsLastViewedProducts.put("favoriteActive", new TableInfo.Column("favoriteActive", "INTEGER", true, 0));
        _columnsLastViewedProducts.put("has_variant", new TableInfo.Column("has_variant", "TEXT", false, 0));
        _columnsLastViewedProducts.put("stock", new TableInfo.Column("stock", "REAL", true, 0));
        _columnsLastViewedProducts.put("stock_unit_id", new TableInfo.Column("stock_unit_id", "TEXT", true, 0));
        _columnsLastViewedProducts.put("stock_increment", new TableInfo.Column("stock_increment", "REAL", true, 0));
        _columnsLastViewedProducts.put("favorite_time", new TableInfo.Column("favorite_time", "INTEGER", false, 0));
        _columnsLastViewedProducts.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLastViewedProducts = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLastViewedProducts = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLastViewedProducts = new TableInfo("last_viewed_products", _columnsLastViewedProducts, _foreignKeysLastViewedProducts, _indicesLastViewedProducts);
        // Returns an empty description if the table is missing, which still fails the comparison
        // and throws.
        final TableInfo _existingLastViewedProducts = TableInfo.read(_db, "last_viewed_products");
        if (! _infoLastViewedProducts.equals(_existingLastViewedProducts)) {
          throw new IllegalStateException("Migration didn't properly handle last_viewed_products(com.velvania.shopper.db.last_viewed_products.LastViewedProductsModel).\n"
                  + " Expected:\n" + _infoLastViewedProducts + "\n"
                  + " Found:\n" + _existingLastViewedProducts);
        }
      }
    }, "220ce568ec535b96668343d61e94ed5e", "eb924c4b0b16b52cf19f8b995a81332a");
    // config.name is the brand-based file name chosen in AppDataBase, and the factory comes from
    // the Room builder, so the same callback drives whatever SQLite helper is configured.
    final SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context);
    _sqliteConfig.name(config.name);
    _sqliteConfig.callback(_openCallback);
    final SupportSQLiteOpenHelper.Configuration _configuration = _sqliteConfig.build();
    final SupportSQLiteOpenHelper _sqliteOpenHelper = config.sqliteOpenHelperFactory.create(_configuration);
    return _sqliteOpenHelper;
  }

  @Override
  public void clearAllTables() {
    // Abstract in room-runtime 2.2.5: empties the three tables in one transaction.
    super.assertNotMainThread();
    // Getting the writable database opens the file if needed, which can run creation or migration
    // before the deletes.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // If any delete throws, setTransactionSuccessful is skipped and endTransaction in the
      // finally block rolls back, so the tables are never left partly cleared.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `notifications`");
      _db.execSQL("DELETE FROM `favorites`");
      _db.execSQL("DELETE FROM `last_viewed_products`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  public NotificationDao getNotificationDao() {
    // Fast path without locking once the DAO exists; the volatile read makes this check reliable.
    if (notificationDao != null) {
      return notificationDao;
    } else {
      // Locks on this database, the same monitor the other DAO getters use, and checks again so
      // racing callers end up with a single NotificationDaoImpl.
      synchronized(this) {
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
          // The DAO keeps this database to run its statements, so it stays tied to this instance.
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
          // The implementation class sits in the last_viewed_products package while its interface
          // sits in lastviewed; both imports must stay as they are.
          lastViewedProductsDao = new LastViewedDaoImpl(this);
        }
        return lastViewedProductsDao;
      }
    }
  }
}
