/*
 * Implements the favorites DAO over a Room database with prepared SQL. Inserts go through an
 * insertion adapter that binds each field by position. Deletes reuse shared statements that are
 * acquired and released around a transaction. Reads return LiveData that re-runs its query on the
 * query executor whenever the favorites table is reported changed. Dates pass through one
 * TimestampConverter in both directions as long values in favorite_time. Replace operations open
 * an outer transaction so the nested delete and insert, which each begin their own, commit or roll
 * back together.
 */
package com.velvania.shopper.db.favorite;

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

import com.velvania.shopper.util.TimestampConverter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

public final class FavoriteDaoImpl implements FavoriteDao {
  /**
   * Owns every transaction, query and invalidation tracker used here; all statements are bound to
   * it.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Favorite> __insertionAdapterOfFavoriteModel;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByProductId;

  private final SharedSQLiteStatement __preparedStmtOfClearAll;

  /**
   * Shared by the insert binding and both readers, so a Date written and a value read back go
   * through the same conversion.
   */
  private final TimestampConverter __timestampConverter = new TimestampConverter();

  public FavoriteDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFavoriteModel = new EntityInsertionAdapter<Favorite>(__db) {
      @Override
      public String createQuery() {
        // Placeholders 1 to 4 follow this column order, and bind must use the same indices. OR
        // ABORT makes a constraint conflict fail the statement instead of replacing the row.
        return "INSERT OR ABORT INTO `favorites`(`pId`,`productId`,`variant_id`,`favorite_time`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Favorite value) {
        // Unboxing a null Integer for bindLong would throw, so a missing id is bound as SQL NULL
        // instead; the string fields follow the same pattern.
        if (value.getPId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, value.getPId());
        }
        if (value.getProductId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getProductId());
        }
        if (value.getVariantId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getVariantId());
        }
        final Long _tmp;
        // The converter returns a boxed value that may be null, which is then bound as NULL in
        // column 4.
        _tmp = __timestampConverter.dateToTimestamp(value.getFavoriteTime());
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, _tmp);
        }
      }
    };
    new EntityDeletionOrUpdateAdapter<Favorite>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `favorites` WHERE `pId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Favorite value) {
        if (value.getPId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, value.getPId());
        }
      }
    };
    new EntityDeletionOrUpdateAdapter<Favorite>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `favorites` SET `pId` = ?,`productId` = ?,`variant_id` = ?,`favorite_time` = ? WHERE `pId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Favorite value) {
        if (value.getPId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, value.getPId());
        }
        if (value.getProductId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getProductId());
        }
        if (value.getVariantId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getVariantId());
        }
        final Long _tmp;
        _tmp = __timestampConverter.dateToTimestamp(value.getFavoriteTime());
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, _tmp);
        }
        if (value.getPId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, value.getPId());
        }
      }
    };
    // Acquired per call and released after use, so the compiled statement is reused rather than
    // recompiled; both delete-by-product methods share it.
    this.__preparedStmtOfDeleteByProductId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "Delete from favorites where productId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfClearAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "Delete from favorites";
        return _query;
      }
    };
  }

  @Override
  public long insert(Favorite favoriteModel) {
    // Returns the SQLite row id. The transaction commits only if setTransactionSuccessful runs, so
    // an aborted insert throws and leaves nothing written.
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfFavoriteModel.insertAndReturnId(favoriteModel);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertAll(ArrayList<Favorite> favoriteModel) {
    __db.beginTransaction();
    try {
      // One id comes back per element, in list order; an empty list gives an empty result.
      List<Long> _result = __insertionAdapterOfFavoriteModel.insertAndReturnIdsList(favoriteModel);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByProductId(String productId) {
    // Acquired before the transaction and released in finally after it ends, so the statement
    // returns to the shared slot even when execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByProductId.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // A null product id binds NULL, and since productId = NULL is never true in SQL, nothing is
      // deleted in that case.
      if (productId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, productId);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByProductId.release(_stmt);
    }
  }

  @Override
  public void removeByProductId(String productId) {
    // Same statement and binding as deleteByProductId; the replace helper calls this one.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByProductId.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (productId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, productId);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByProductId.release(_stmt);
    }
  }

  @Override
  public void clearAll() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearAll.acquire();
    __db.beginTransaction();
    try {
      // Deletes every row with no filter; replaceAll runs it before its insert.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearAll.release(_stmt);
    }
  }

  @Override
  public LiveData<List<Favorite>> getAll() {
    // Newest favorites come first. SQLite sorts NULL below every value, so rows without a time
    // land at the end.
    final String _sql = "Select * from favorites ORDER BY favorite_time DESC";
    // Created once per call and reused on every recompute; released only when the
    // ComputableLiveData object is finalized.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<Favorite>>(__db.getQueryExecutor()) {
      // Kept in a field because the tracker holds it only weakly; without this reference it could
      // be collected and updates would stop.
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<Favorite> compute() {
        // Registered lazily on the first compute, which runs on the query executor, so building
        // the LiveData touches no database state.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("favorites") {
            @Override
            public void onInvalidated(Set<String> tables) {
              // Any reported change to favorites marks the data stale and schedules compute again,
              // which re-reads the whole table.
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          // Indices are resolved once per query, and getColumnIndexOrThrow fails if a needed
          // column is absent.
          final int _cursorIndexOfPId = _cursor.getColumnIndexOrThrow("pId");
          final int _cursorIndexOfProductId = _cursor.getColumnIndexOrThrow("productId");
          final int _cursorIndexOfVariantId = _cursor.getColumnIndexOrThrow("variant_id");
          final int _cursorIndexOfFavoriteTime = _cursor.getColumnIndexOrThrow("favorite_time");
          // Sized from the row count so the list does not grow while rows are copied.
          final List<Favorite> _result = new ArrayList<Favorite>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Favorite _item;
            final Integer _tmpPId;
            // Checked first so a NULL id stays null instead of being read as a number by getInt.
            if (_cursor.isNull(_cursorIndexOfPId)) {
              _tmpPId = null;
            } else {
              _tmpPId = _cursor.getInt(_cursorIndexOfPId);
            }
            final String _tmpProductId;
            _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
            final String _tmpVariantId;
            _tmpVariantId = _cursor.getString(_cursorIndexOfVariantId);
            final Date _tmpFavoriteTime;
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfFavoriteTime)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfFavoriteTime);
            }
            _tmpFavoriteTime = __timestampConverter.fromTimestamp(_tmp);
            _item = new Favorite(_tmpPId,_tmpProductId,_tmpVariantId,_tmpFavoriteTime);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally so a mapping failure does not leak the cursor.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public LiveData<Favorite> findByProductId(String productId) {
    // The query has no ORDER BY, so if several rows share a product id, SQLite decides which one
    // is returned.
    final String _sql = "Select * from favorites where productId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // Bound once here; every recompute reuses the same argument.
    int _argIndex = 1;
    if (productId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, productId);
    }
    return new ComputableLiveData<Favorite>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected Favorite compute() {
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("favorites") {
            @Override
            public void onInvalidated(Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfPId = _cursor.getColumnIndexOrThrow("pId");
          final int _cursorIndexOfProductId = _cursor.getColumnIndexOrThrow("productId");
          final int _cursorIndexOfVariantId = _cursor.getColumnIndexOrThrow("variant_id");
          final int _cursorIndexOfFavoriteTime = _cursor.getColumnIndexOrThrow("favorite_time");
          final Favorite _result;
          // Only the first row is read; with no match the LiveData emits null.
          if(_cursor.moveToFirst()) {
            final Integer _tmpPId;
            if (_cursor.isNull(_cursorIndexOfPId)) {
              _tmpPId = null;
            } else {
              _tmpPId = _cursor.getInt(_cursorIndexOfPId);
            }
            final String _tmpProductId;
            _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
            final String _tmpVariantId;
            _tmpVariantId = _cursor.getString(_cursorIndexOfVariantId);
            final Date _tmpFavoriteTime;
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfFavoriteTime)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfFavoriteTime);
            }
            _tmpFavoriteTime = __timestampConverter.fromTimestamp(_tmp);
            _result = new Favorite(_tmpPId,_tmpProductId,_tmpVariantId,_tmpFavoriteTime);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public void replace(Favorite favorite) {
    // The outer transaction makes removeByProductId and insert one unit. Their own begin and end
    // calls nest inside it, and if insert throws, endTransaction runs without success and the
    // delete is rolled back.
    __db.beginTransaction();
    try {
      FavoriteDao.FavoriteDaoDefaults.replace(this, favorite);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void replaceAll(ArrayList<Favorite> favoriteList) {
    // Same nesting for clearAll and insertAll: a failed insertAll undoes the clear, so the
    // previous rows survive.
    __db.beginTransaction();
    try {
      FavoriteDao.FavoriteDaoDefaults.replaceAll(this, favoriteList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
