/*
 * Stores and reads last-viewed products in SQLite with Room's adapters and query helpers. Writes
 * go through three objects, each inside its own transaction: an insertion adapter binding all 29
 * model properties in column order, a deletion adapter binding only pId, and a shared statement
 * that empties the table. getAll and getOldest map rows back the same way: columns found by name,
 * booleans from 0/1, pId and both dates read null-aware, dates converted by TimestampConverter.
 * getAll yields LiveData recomputed on table changes; other reads query once on the calling
 * thread.
 */
package com.velvania.shopper.db.last_viewed_products;

import android.database.Cursor;

import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.velvania.shopper.db.lastviewed.LastViewedDao;
import com.velvania.shopper.db.lastviewed.LastViewedProductsModel;
import com.velvania.shopper.util.TimestampConverter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

/**
 * Room-style implementation of LastViewedDao over the last_viewed_products table (29 columns, pId
 * is the AUTOINCREMENT key); Date columns go through TimestampConverter.
 */
public final class LastViewedDaoImpl extends LastViewedDao {
  /**
   * Source of the transactions, queries, query executor and invalidation tracker used by every
   * method.
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused by both insert and insertAndReturnId.
   */
  private final EntityInsertionAdapter<LastViewedProductsModel> __insertionAdapterOfLastViewedProductsModel;

  /**
   * Used only by delete, which matches rows on pId.
   */
  private final EntityDeletionOrUpdateAdapter<LastViewedProductsModel> __deletionAdapterOfLastViewedProductsModel;

  /**
   * Compiled once and shared; every acquire must be paired with a release.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearAll;

  /**
   * One converter instance serves both Date columns, on write and on read.
   */
  private final TimestampConverter __timestampConverter = new TimestampConverter();

  public LastViewedDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLastViewedProductsModel = new EntityInsertionAdapter<LastViewedProductsModel>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint failure, such as a duplicate pId, abort this statement and
        // throw instead of replacing the existing row. The 29 placeholders line up with bind
        // positions 1 to 29 below.
        return "INSERT OR ABORT INTO `last_viewed_products`(`pId`,`productId`,`title`,`currency`,`target_currency`,`pImage`,`discount_percent`,`is_discount_active`,`is_display_discounted_active`,`price_not_discounted`,`price_sell`,`display_vat`,`favoriteExtraAreaShow`,`price_buy`,`vat`,`In_stock`,`is_display_product`,`can_add_cart_in_list`,`variant_id`,`min_order_count`,`category_name`,`brand`,`favoriteActive`,`has_variant`,`stock`,`stock_unit_id`,`stock_increment`,`favorite_time`,`createdAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, LastViewedProductsModel value) {
        // pId is nullable. Binding NULL lets SQLite choose the key when pId is the integer primary
        // key.
        if (value.getPId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, value.getPId());
        }
        // Nullable strings bind NULL when absent, so a missing value is stored as NULL rather than
        // as an empty string.
        if (value.getProductId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getProductId());
        }
        if (value.getTitle() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getTitle());
        }
        if (value.getCurrency() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getCurrency());
        }
        if (value.getTargetCurrency() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getTargetCurrency());
        }
        if (value.getPImage() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getPImage());
        }
        // Primitive properties are bound directly and are never stored as NULL.
        statement.bindLong(7, value.getDiscountPercent());
        if (value.getIsDiscountActive() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, value.getIsDiscountActive());
        }
        if (value.getIsDisplayDiscountedActive() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, value.getIsDisplayDiscountedActive());
        }
        // Prices, stock amounts, the stock increment and the minimum order count are stored as
        // REAL through bindDouble.
        statement.bindDouble(10, value.getPriceNotDiscounted());
        statement.bindDouble(11, value.getPriceSell());
        if (value.getDisplayVat() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, value.getDisplayVat());
        }
        final int _tmpFavoriteExtraAreaShow;
        // Booleans are stored as 1 or 0; the readers treat any non-zero value as true.
        _tmpFavoriteExtraAreaShow = value.getFavoriteExtraAreaShow() ? 1 : 0;
        statement.bindLong(13, _tmpFavoriteExtraAreaShow);
        statement.bindDouble(14, value.getPriceBuy());
        // vat is an int property stored through bindLong.
        statement.bindLong(15, value.getVat());
        final int _tmpInStock;
        _tmpInStock = value.getInStock() ? 1 : 0;
        statement.bindLong(16, _tmpInStock);
        if (value.getIsDisplayProduct() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, value.getIsDisplayProduct());
        }
        final int _tmpCanAddCartInList;
        _tmpCanAddCartInList = value.getCanAddCartInList() ? 1 : 0;
        statement.bindLong(18, _tmpCanAddCartInList);
        if (value.getVariantId() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, value.getVariantId());
        }
        statement.bindDouble(20, value.getMinOrderCount());
        if (value.getCategoryName() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, value.getCategoryName());
        }
        if (value.getBrand() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, value.getBrand());
        }
        final int _tmpFavoriteActive;
        _tmpFavoriteActive = value.getFavoriteActive() ? 1 : 0;
        statement.bindLong(23, _tmpFavoriteActive);
        if (value.getHasVariant() == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, value.getHasVariant());
        }
        statement.bindDouble(25, value.getStock());
        if (value.getStockUnitId() == null) {
          statement.bindNull(26);
        } else {
          statement.bindString(26, value.getStockUnitId());
        }
        statement.bindDouble(27, value.getStockIncrement());
        final Long _tmpFavoriteTime;
        // Dates go through the converter first; a null result is bound as NULL, so a missing date
        // stays NULL in the table.
        _tmpFavoriteTime = __timestampConverter.dateToTimestamp(value.getFavoriteTime());
        if (_tmpFavoriteTime == null) {
          statement.bindNull(28);
        } else {
          statement.bindLong(28, _tmpFavoriteTime);
        }
        final Long _tmpCreatedAt;
        _tmpCreatedAt = __timestampConverter.dateToTimestamp(value.getCreatedAt());
        if (_tmpCreatedAt == null) {
          statement.bindNull(29);
        } else {
          statement.bindLong(29, _tmpCreatedAt);
        }
      }
    };
    // Only pId is bound, so every other property of the passed model is ignored when deleting.
    this.__deletionAdapterOfLastViewedProductsModel = new EntityDeletionOrUpdateAdapter<LastViewedProductsModel>(__db) {
      @Override
      public String createQuery() {
        // Deletion matches on pId only; a null pId matches no row.
        return "DELETE FROM `last_viewed_products` WHERE `pId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, LastViewedProductsModel value) {
        if (value.getPId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, value.getPId());
        }
      }
    };
    // Has no WHERE clause, so clearAll removes every row.
    this.__preparedStmtOfClearAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "Delete from last_viewed_products";
        return _query;
      }
    };
  }

  @Override
  public void insert(LastViewedProductsModel item) {
    // setTransactionSuccessful is reached only if the insert did not throw. endTransaction in
    // finally then commits, or rolls back after an exception, which still propagates to the
    // caller.
    __db.beginTransaction();
    try {
      __insertionAdapterOfLastViewedProductsModel.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insertAndReturnId(LastViewedProductsModel item) {
    __db.beginTransaction();
    try {
      // The row id of the new row; when pId is the integer primary key, this is the new pId.
      long _result = __insertionAdapterOfLastViewedProductsModel.insertAndReturnId(item);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // The id is computed inside the transaction, and finally still ends the transaction before
      // the caller receives it.
      __db.endTransaction();
    }
  }

  @Override
  public int delete(LastViewedProductsModel item) {
    // Returns the number of rows removed (0 or 1).
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle executes the delete for this item and returns how many rows it changed.
      _total += __deletionAdapterOfLastViewedProductsModel.handle(item);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearAll() {
    // Acquired before the transaction and released in finally after it ends, so the statement is
    // returned even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction runs before release, so the statement is handed back only after it is no
      // longer in use.
      __db.endTransaction();
      __preparedStmtOfClearAll.release(_stmt);
    }
  }

  @Override
  public LiveData<List<LastViewedProductsModel>> getAll() {
    // Most recently viewed first (createdAt is the moment the product was converted for saving).
    final String _sql = "Select * from last_viewed_products ORDER BY createdAt DESC";
    // The query takes no bind arguments. The statement stays acquired for the LiveData's whole
    // lifetime and is released only in finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // compute runs on the database's query executor, not on the caller's thread.
    return new ComputableLiveData<List<LastViewedProductsModel>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<LastViewedProductsModel> compute() {
        // The table observer is created on the first compute and registered only once. A change to
        // last_viewed_products calls invalidate, which schedules another compute and delivers a
        // fresh list.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("last_viewed_products") {
            @Override
            public void onInvalidated(Set<String> tables) {
              invalidate();
            }
          };
          // A weak observer: the tracker does not keep it alive; the field of this computable
          // does.
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          // Indexes are looked up by column name once per compute, so the column order of SELECT *
          // does not matter; a missing column throws.
          final int _cursorIndexOfPId = _cursor.getColumnIndexOrThrow("pId");
          final int _cursorIndexOfProductId = _cursor.getColumnIndexOrThrow("productId");
          final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
          final int _cursorIndexOfCurrency = _cursor.getColumnIndexOrThrow("currency");
          final int _cursorIndexOfTargetCurrency = _cursor.getColumnIndexOrThrow("target_currency");
          final int _cursorIndexOfPImage = _cursor.getColumnIndexOrThrow("pImage");
          final int _cursorIndexOfDiscountPercent = _cursor.getColumnIndexOrThrow("discount_percent");
          final int _cursorIndexOfIsDiscountActive = _cursor.getColumnIndexOrThrow("is_discount_active");
          final int _cursorIndexOfIsDisplayDiscountedActive = _cursor.getColumnIndexOrThrow("is_display_discounted_active");
          final int _cursorIndexOfPriceNotDiscounted = _cursor.getColumnIndexOrThrow("price_not_discounted");
          final int _cursorIndexOfPriceSell = _cursor.getColumnIndexOrThrow("price_sell");
          final int _cursorIndexOfDisplayVat = _cursor.getColumnIndexOrThrow("display_vat");
          final int _cursorIndexOfFavoriteExtraAreaShow = _cursor.getColumnIndexOrThrow("favoriteExtraAreaShow");
          final int _cursorIndexOfPriceBuy = _cursor.getColumnIndexOrThrow("price_buy");
          final int _cursorIndexOfVat = _cursor.getColumnIndexOrThrow("vat");
          final int _cursorIndexOfInStock = _cursor.getColumnIndexOrThrow("In_stock");
          final int _cursorIndexOfIsDisplayProduct = _cursor.getColumnIndexOrThrow("is_display_product");
          final int _cursorIndexOfCanAddCartInList = _cursor.getColumnIndexOrThrow("can_add_cart_in_list");
          final int _cursorIndexOfVariantId = _cursor.getColumnIndexOrThrow("variant_id");
          final int _cursorIndexOfMinOrderCount = _cursor.getColumnIndexOrThrow("min_order_count");
          final int _cursorIndexOfCategoryName = _cursor.getColumnIndexOrThrow("category_name");
          final int _cursorIndexOfBrand = _cursor.getColumnIndexOrThrow("brand");
          final int _cursorIndexOfFavoriteActive = _cursor.getColumnIndexOrThrow("favoriteActive");
          final int _cursorIndexOfHasVariant = _cursor.getColumnIndexOrThrow("has_variant");
          final int _cursorIndexOfStock = _cursor.getColumnIndexOrThrow("stock");
          final int _cursorIndexOfStockUnitId = _cursor.getColumnIndexOrThrow("stock_unit_id");
          final int _cursorIndexOfStockIncrement = _cursor.getColumnIndexOrThrow("stock_increment");
          final int _cursorIndexOfFavoriteTime = _cursor.getColumnIndexOrThrow("favorite_time");
          final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("createdAt");
          // Sized to the row count up front.
          final List<LastViewedProductsModel> _result = new ArrayList<LastViewedProductsModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final LastViewedProductsModel _item;
            final Integer _tmpPId;
            // pId goes into an Integer, so a NULL key stays null; the primitive columns are read
            // directly without a null check.
            if (_cursor.isNull(_cursorIndexOfPId)) {
              _tmpPId = null;
            } else {
              _tmpPId = _cursor.getInt(_cursorIndexOfPId);
            }
            final String _tmpProductId;
            _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpCurrency;
            _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency);
            final String _tmpTargetCurrency;
            _tmpTargetCurrency = _cursor.getString(_cursorIndexOfTargetCurrency);
            final String _tmpPImage;
            _tmpPImage = _cursor.getString(_cursorIndexOfPImage);
            final int _tmpDiscountPercent;
            _tmpDiscountPercent = _cursor.getInt(_cursorIndexOfDiscountPercent);
            final String _tmpIsDiscountActive;
            _tmpIsDiscountActive = _cursor.getString(_cursorIndexOfIsDiscountActive);
            final String _tmpIsDisplayDiscountedActive;
            _tmpIsDisplayDiscountedActive = _cursor.getString(_cursorIndexOfIsDisplayDiscountedActive);
            final double _tmpPriceNotDiscounted;
            _tmpPriceNotDiscounted = _cursor.getDouble(_cursorIndexOfPriceNotDiscounted);
            final double _tmpPriceSell;
            _tmpPriceSell = _cursor.getDouble(_cursorIndexOfPriceSell);
            final String _tmpDisplayVat;
            _tmpDisplayVat = _cursor.getString(_cursorIndexOfDisplayVat);
            final boolean _tmpFavoriteExtraAreaShow;
            final int _tmpFavoriteExtraAreaShowInt;
            _tmpFavoriteExtraAreaShowInt = _cursor.getInt(_cursorIndexOfFavoriteExtraAreaShow);
            // Any non-zero value reads back as true: 2 becomes true, 0 becomes false.
            _tmpFavoriteExtraAreaShow = _tmpFavoriteExtraAreaShowInt != 0;
            final double _tmpPriceBuy;
            _tmpPriceBuy = _cursor.getDouble(_cursorIndexOfPriceBuy);
            final int _tmpVat;
            _tmpVat = _cursor.getInt(_cursorIndexOfVat);
            final boolean _tmpInStock;
            final int _tmpInStockInt;
            _tmpInStockInt = _cursor.getInt(_cursorIndexOfInStock);
            _tmpInStock = _tmpInStockInt != 0;
            final String _tmpIsDisplayProduct;
            _tmpIsDisplayProduct = _cursor.getString(_cursorIndexOfIsDisplayProduct);
            final boolean _tmpCanAddCartInList;
            final int _tmpCanAddCartInListInt;
            _tmpCanAddCartInListInt = _cursor.getInt(_cursorIndexOfCanAddCartInList);
            _tmpCanAddCartInList = _tmpCanAddCartInListInt != 0;
            final String _tmpVariantId;
            _tmpVariantId = _cursor.getString(_cursorIndexOfVariantId);
            final double _tmpMinOrderCount;
            _tmpMinOrderCount = _cursor.getDouble(_cursorIndexOfMinOrderCount);
            final String _tmpCategoryName;
            _tmpCategoryName = _cursor.getString(_cursorIndexOfCategoryName);
            final String _tmpBrand;
            _tmpBrand = _cursor.getString(_cursorIndexOfBrand);
            final boolean _tmpFavoriteActive;
            final int _tmpFavoriteActiveInt;
            _tmpFavoriteActiveInt = _cursor.getInt(_cursorIndexOfFavoriteActive);
            _tmpFavoriteActive = _tmpFavoriteActiveInt != 0;
            final String _tmpHasVariant;
            _tmpHasVariant = _cursor.getString(_cursorIndexOfHasVariant);
            final double _tmpStock;
            _tmpStock = _cursor.getDouble(_cursorIndexOfStock);
            final String _tmpStockUnitId;
            _tmpStockUnitId = _cursor.getString(_cursorIndexOfStockUnitId);
            final double _tmpStockIncrement;
            _tmpStockIncrement = _cursor.getDouble(_cursorIndexOfStockIncrement);
            final Date _tmpFavoriteTime;
            final Long _tmpFavoriteTimeLong;
            // Date columns are read null-aware, so a NULL reaches the converter as null instead of
            // as a number.
            if (_cursor.isNull(_cursorIndexOfFavoriteTime)) {
              _tmpFavoriteTimeLong = null;
            } else {
              _tmpFavoriteTimeLong = _cursor.getLong(_cursorIndexOfFavoriteTime);
            }
            _tmpFavoriteTime = __timestampConverter.fromTimestamp(_tmpFavoriteTimeLong);
            final Date _tmpCreatedAt;
            final Long _tmpCreatedAtLong;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmpCreatedAtLong = null;
            } else {
              _tmpCreatedAtLong = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            _tmpCreatedAt = __timestampConverter.fromTimestamp(_tmpCreatedAtLong);
            // Arguments follow the constructor's order, which matches the column order of the
            // insert.
            _item = new LastViewedProductsModel(_tmpPId,_tmpProductId,_tmpTitle,_tmpCurrency,_tmpTargetCurrency,_tmpPImage,_tmpDiscountPercent,_tmpIsDiscountActive,_tmpIsDisplayDiscountedActive,_tmpPriceNotDiscounted,_tmpPriceSell,_tmpDisplayVat,_tmpFavoriteExtraAreaShow,_tmpPriceBuy,_tmpVat,_tmpInStock,_tmpIsDisplayProduct,_tmpCanAddCartInList,_tmpVariantId,_tmpMinOrderCount,_tmpCategoryName,_tmpBrand,_tmpFavoriteActive,_tmpHasVariant,_tmpStock,_tmpStockUnitId,_tmpStockIncrement,_tmpFavoriteTime,_tmpCreatedAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed even if mapping throws; the statement is kept for the next
          // compute.
          _cursor.close();
        }
      }

      // Releases the held query statement once this object is garbage collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public int count() {
    // Runs on the calling thread and returns the number of rows in the table.
    final String _sql = "Select count(*) from last_viewed_products";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      // count(*) returns exactly one row; the 0 branch only covers a cursor that has no rows.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      // The cursor is closed and the statement released even when reading fails.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getIdByProductId(String productId) {
    // 0 when the product is not stored; saveLastViewed relies on that.
    final String _sql = "Select pId from last_viewed_products where productId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null productId binds NULL, and "= NULL" matches no row in SQL, so the result is then 0.
    if (productId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, productId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      // When several rows share a productId, the result is the pId of whichever row the cursor
      // returns first.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LastViewedProductsModel getOldest() {
    // The oldest row is the one with the smallest pId (ids only grow under AUTOINCREMENT).
    final String _sql = "Select * from last_viewed_products ORDER BY pId ASC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Uses the same name-based mapping as getAll, applied to at most one row.
      final int _cursorIndexOfPId = _cursor.getColumnIndexOrThrow("pId");
      final int _cursorIndexOfProductId = _cursor.getColumnIndexOrThrow("productId");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfCurrency = _cursor.getColumnIndexOrThrow("currency");
      final int _cursorIndexOfTargetCurrency = _cursor.getColumnIndexOrThrow("target_currency");
      final int _cursorIndexOfPImage = _cursor.getColumnIndexOrThrow("pImage");
      final int _cursorIndexOfDiscountPercent = _cursor.getColumnIndexOrThrow("discount_percent");
      final int _cursorIndexOfIsDiscountActive = _cursor.getColumnIndexOrThrow("is_discount_active");
      final int _cursorIndexOfIsDisplayDiscountedActive = _cursor.getColumnIndexOrThrow("is_display_discounted_active");
      final int _cursorIndexOfPriceNotDiscounted = _cursor.getColumnIndexOrThrow("price_not_discounted");
      final int _cursorIndexOfPriceSell = _cursor.getColumnIndexOrThrow("price_sell");
      final int _cursorIndexOfDisplayVat = _cursor.getColumnIndexOrThrow("display_vat");
      final int _cursorIndexOfFavoriteExtraAreaShow = _cursor.getColumnIndexOrThrow("favoriteExtraAreaShow");
      final int _cursorIndexOfPriceBuy = _cursor.getColumnIndexOrThrow("price_buy");
      final int _cursorIndexOfVat = _cursor.getColumnIndexOrThrow("vat");
      final int _cursorIndexOfInStock = _cursor.getColumnIndexOrThrow("In_stock");
      final int _cursorIndexOfIsDisplayProduct = _cursor.getColumnIndexOrThrow("is_display_product");
      final int _cursorIndexOfCanAddCartInList = _cursor.getColumnIndexOrThrow("can_add_cart_in_list");
      final int _cursorIndexOfVariantId = _cursor.getColumnIndexOrThrow("variant_id");
      final int _cursorIndexOfMinOrderCount = _cursor.getColumnIndexOrThrow("min_order_count");
      final int _cursorIndexOfCategoryName = _cursor.getColumnIndexOrThrow("category_name");
      final int _cursorIndexOfBrand = _cursor.getColumnIndexOrThrow("brand");
      final int _cursorIndexOfFavoriteActive = _cursor.getColumnIndexOrThrow("favoriteActive");
      final int _cursorIndexOfHasVariant = _cursor.getColumnIndexOrThrow("has_variant");
      final int _cursorIndexOfStock = _cursor.getColumnIndexOrThrow("stock");
      final int _cursorIndexOfStockUnitId = _cursor.getColumnIndexOrThrow("stock_unit_id");
      final int _cursorIndexOfStockIncrement = _cursor.getColumnIndexOrThrow("stock_increment");
      final int _cursorIndexOfFavoriteTime = _cursor.getColumnIndexOrThrow("favorite_time");
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("createdAt");
      final LastViewedProductsModel _result;
      // An empty table gives null, so callers must handle that case.
      if(_cursor.moveToFirst()) {
        final Integer _tmpPId;
        if (_cursor.isNull(_cursorIndexOfPId)) {
          _tmpPId = null;
        } else {
          _tmpPId = _cursor.getInt(_cursorIndexOfPId);
        }
        final String _tmpProductId;
        _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpCurrency;
        _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency);
        final String _tmpTargetCurrency;
        _tmpTargetCurrency = _cursor.getString(_cursorIndexOfTargetCurrency);
        final String _tmpPImage;
        _tmpPImage = _cursor.getString(_cursorIndexOfPImage);
        final int _tmpDiscountPercent;
        _tmpDiscountPercent = _cursor.getInt(_cursorIndexOfDiscountPercent);
        final String _tmpIsDiscountActive;
        _tmpIsDiscountActive = _cursor.getString(_cursorIndexOfIsDiscountActive);
        final String _tmpIsDisplayDiscountedActive;
        _tmpIsDisplayDiscountedActive = _cursor.getString(_cursorIndexOfIsDisplayDiscountedActive);
        final double _tmpPriceNotDiscounted;
        _tmpPriceNotDiscounted = _cursor.getDouble(_cursorIndexOfPriceNotDiscounted);
        final double _tmpPriceSell;
        _tmpPriceSell = _cursor.getDouble(_cursorIndexOfPriceSell);
        final String _tmpDisplayVat;
        _tmpDisplayVat = _cursor.getString(_cursorIndexOfDisplayVat);
        final boolean _tmpFavoriteExtraAreaShow;
        final int _tmpFavoriteExtraAreaShowInt;
        _tmpFavoriteExtraAreaShowInt = _cursor.getInt(_cursorIndexOfFavoriteExtraAreaShow);
        _tmpFavoriteExtraAreaShow = _tmpFavoriteExtraAreaShowInt != 0;
        final double _tmpPriceBuy;
        _tmpPriceBuy = _cursor.getDouble(_cursorIndexOfPriceBuy);
        final int _tmpVat;
        _tmpVat = _cursor.getInt(_cursorIndexOfVat);
        final boolean _tmpInStock;
        final int _tmpInStockInt;
        _tmpInStockInt = _cursor.getInt(_cursorIndexOfInStock);
        _tmpInStock = _tmpInStockInt != 0;
        final String _tmpIsDisplayProduct;
        _tmpIsDisplayProduct = _cursor.getString(_cursorIndexOfIsDisplayProduct);
        final boolean _tmpCanAddCartInList;
        final int _tmpCanAddCartInListInt;
        _tmpCanAddCartInListInt = _cursor.getInt(_cursorIndexOfCanAddCartInList);
        _tmpCanAddCartInList = _tmpCanAddCartInListInt != 0;
        final String _tmpVariantId;
        _tmpVariantId = _cursor.getString(_cursorIndexOfVariantId);
        final double _tmpMinOrderCount;
        _tmpMinOrderCount = _cursor.getDouble(_cursorIndexOfMinOrderCount);
        final String _tmpCategoryName;
        _tmpCategoryName = _cursor.getString(_cursorIndexOfCategoryName);
        final String _tmpBrand;
        _tmpBrand = _cursor.getString(_cursorIndexOfBrand);
        final boolean _tmpFavoriteActive;
        final int _tmpFavoriteActiveInt;
        _tmpFavoriteActiveInt = _cursor.getInt(_cursorIndexOfFavoriteActive);
        _tmpFavoriteActive = _tmpFavoriteActiveInt != 0;
        final String _tmpHasVariant;
        _tmpHasVariant = _cursor.getString(_cursorIndexOfHasVariant);
        final double _tmpStock;
        _tmpStock = _cursor.getDouble(_cursorIndexOfStock);
        final String _tmpStockUnitId;
        _tmpStockUnitId = _cursor.getString(_cursorIndexOfStockUnitId);
        final double _tmpStockIncrement;
        _tmpStockIncrement = _cursor.getDouble(_cursorIndexOfStockIncrement);
        final Date _tmpFavoriteTime;
        final Long _tmpFavoriteTimeLong;
        if (_cursor.isNull(_cursorIndexOfFavoriteTime)) {
          _tmpFavoriteTimeLong = null;
        } else {
          _tmpFavoriteTimeLong = _cursor.getLong(_cursorIndexOfFavoriteTime);
        }
        _tmpFavoriteTime = __timestampConverter.fromTimestamp(_tmpFavoriteTimeLong);
        final Date _tmpCreatedAt;
        final Long _tmpCreatedAtLong;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmpCreatedAtLong = null;
        } else {
          _tmpCreatedAtLong = _cursor.getLong(_cursorIndexOfCreatedAt);
        }
        _tmpCreatedAt = __timestampConverter.fromTimestamp(_tmpCreatedAtLong);
        _result = new LastViewedProductsModel(_tmpPId,_tmpProductId,_tmpTitle,_tmpCurrency,_tmpTargetCurrency,_tmpPImage,_tmpDiscountPercent,_tmpIsDiscountActive,_tmpIsDisplayDiscountedActive,_tmpPriceNotDiscounted,_tmpPriceSell,_tmpDisplayVat,_tmpFavoriteExtraAreaShow,_tmpPriceBuy,_tmpVat,_tmpInStock,_tmpIsDisplayProduct,_tmpCanAddCartInList,_tmpVariantId,_tmpMinOrderCount,_tmpCategoryName,_tmpBrand,_tmpFavoriteActive,_tmpHasVariant,_tmpStock,_tmpStockUnitId,_tmpStockIncrement,_tmpFavoriteTime,_tmpCreatedAt);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Unlike getAll, the statement is released right after the single read.
      _statement.release();
    }
  }
}
