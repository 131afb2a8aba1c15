/*
 * Implements NotificationDao with Room over the notifications table. Writes go through three
 * statement adapters built once in the constructor, and each write runs in its own transaction
 * that commits only if the statement completes. The three LiveData reads re-run their query on the
 * database's query executor whenever the invalidation tracker reports a change to notifications.
 * getUnopenedNotificationsSync instead queries once on the calling thread. Every read maps a row
 * to NotificationModel2 the same way: notId, title, body and url may be null, and opened is stored
 * as 1 or 0.
 */
package com.velvania.shopper.db.notification;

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

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class NotificationDaoImpl implements NotificationDao {
  /**
   * Shared by every adapter and query in this class; the adapters compile their statements against
   * it.
   */
  private final RoomDatabase database;

  /**
   * Binds six columns in the fixed order notId, date, title, body, url, opened, matching the
   * placeholders in its INSERT.
   */
  private final EntityInsertionAdapter<NotificationModel2> insertAdapter;

  private final EntityDeletionOrUpdateAdapter<NotificationModel2> deleteAdapter;

  private final EntityDeletionOrUpdateAdapter<NotificationModel2> updateAdapter;

  public NotificationDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new EntityInsertionAdapter<NotificationModel2>(database) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint clash, such as an existing notId, fail with an exception
        // instead of replacing the row.
        return "INSERT OR ABORT INTO `notifications`(`notId`,`date`,`title`,`body`,`url`,`opened`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NotificationModel2 value) {
        // A null notId is bound as SQL NULL; otherwise the Integer is bound as a long.
        if (value.getNotId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getNotId());
        }
        stmt.bindLong(2, value.getDate());
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
        if (value.getBody() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getBody());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUrl());
        }
        final int _tmp;
        // opened is written as 1 or 0, which the opened = 0 filter in the unopened queries relies
        // on.
        _tmp = value.getOpened() ? 1 : 0;
        stmt.bindLong(6, _tmp);
      }
    };
    this.deleteAdapter = new EntityDeletionOrUpdateAdapter<NotificationModel2>(database) {
      @Override
      public String createQuery() {
        // Only notId is bound, so the model's other fields do not matter. A null notId binds NULL,
        // and notId = NULL matches no row, so nothing is deleted.
        return "DELETE FROM `notifications` WHERE `notId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NotificationModel2 value) {
        if (value.getNotId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getNotId());
        }
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<NotificationModel2>(database) {
      @Override
      public String createQuery() {
        // Rewrites every column of the row whose notId equals the model's notId. Slots 1 and 7 get
        // the same value, so the key itself never changes, and a null notId updates nothing.
        return "UPDATE OR ABORT `notifications` SET `notId` = ?,`date` = ?,`title` = ?,`body` = ?,`url` = ?,`opened` = ? WHERE `notId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NotificationModel2 value) {
        if (value.getNotId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getNotId());
        }
        stmt.bindLong(2, value.getDate());
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
        if (value.getBody() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getBody());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUrl());
        }
        final int _tmp;
        _tmp = value.getOpened() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        // Slot 7 is the WHERE key.
        if (value.getNotId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getNotId());
        }
      }
    };
    // Delete-by-id statement; created but never stored or used
    new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        String _query = "Delete from notifications where notId = ?";
        return _query;
      }
    };
  }

  /**
   * Emits rows with opened = 0 in no set order, because the query has no ORDER BY.
   */
  @Override
  public LiveData<List<NotificationModel2>> getUnopenedNotifications() {
    final String _sql = "Select * from notifications where opened = 0";
    // The statement must live as long as the LiveData because every re-run reuses it; it is
    // released only in finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // compute runs on the query executor, first when the LiveData becomes active and again after
    // each invalidate call.
    return new ComputableLiveData<List<NotificationModel2>>(database.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<NotificationModel2> compute() {
        // Created and registered once, on the first compute. The tracker holds it weakly, so it
        // does not keep this LiveData reachable.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("notifications") {
            @Override
            public void onInvalidated(Set<String> tables) {
              // Any write to notifications, even one that touches no unopened row, triggers a
              // fresh query and a new list.
              invalidate();
            }
          };
          database.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = database.query(_statement);
        try {
          // Column positions are looked up by name once per run; a missing column throws
          // IllegalArgumentException.
          final int _cursorIndexOfNotId = _cursor.getColumnIndexOrThrow("notId");
          final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
          final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
          final int _cursorIndexOfBody = _cursor.getColumnIndexOrThrow("body");
          final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("url");
          final int _cursorIndexOfOpened = _cursor.getColumnIndexOrThrow("opened");
          // Sized to the row count; an empty result gives an empty list, never null.
          final List<NotificationModel2> _result = new ArrayList<NotificationModel2>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final NotificationModel2 _item;
            final Integer _tmpNotId;
            // Checked first because getInt would turn NULL into 0.
            if (_cursor.isNull(_cursorIndexOfNotId)) {
              _tmpNotId = null;
            } else {
              _tmpNotId = _cursor.getInt(_cursorIndexOfNotId);
            }
            final long _tmpDate;
            _tmpDate = _cursor.getLong(_cursorIndexOfDate);
            final String _tmpTitle;
            // getString returns null for a NULL column, so title, body and url may be null in the
            // model.
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpBody;
            _tmpBody = _cursor.getString(_cursorIndexOfBody);
            final String _tmpUrl;
            _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            final boolean _tmpOpened;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfOpened);
            // Any non-zero stored value reads as opened.
            _tmpOpened = _tmp != 0;
            _item = new NotificationModel2(_tmpNotId,_tmpDate,_tmpTitle,_tmpBody,_tmpUrl,_tmpOpened);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closes the cursor even when mapping a row throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returning the statement to Room's pool any earlier would break later re-runs of compute.
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public long insert(NotificationModel2 notification) {
    // endTransaction in the finally block rolls back unless setTransactionSuccessful was reached,
    // so a failed insert leaves no row.
    database.beginTransaction();
    try {
      // Returns the row id SQLite assigns to the new row.
      long _result = insertAdapter.insertAndReturnId(notification);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public LiveData<NotificationModel2> getNotificationById(final int notificationId) {
    final String _sql = "Select * from notifications where notId = ?";
    // One placeholder; bind indexes start at 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, notificationId);
    return new ComputableLiveData<NotificationModel2>(database.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected NotificationModel2 compute() {
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("notifications") {
            @Override
            public void onInvalidated(Set<String> tables) {
              invalidate();
            }
          };
          database.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = database.query(_statement);
        try {
          final int _cursorIndexOfNotId = _cursor.getColumnIndexOrThrow("notId");
          final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
          final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
          final int _cursorIndexOfBody = _cursor.getColumnIndexOrThrow("body");
          final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("url");
          final int _cursorIndexOfOpened = _cursor.getColumnIndexOrThrow("opened");
          final NotificationModel2 _result;
          // Reads only the first row. With no matching row the result is null, so observers
          // receive null and must handle it.
          if(_cursor.moveToFirst()) {
            final Integer _tmpNotId;
            if (_cursor.isNull(_cursorIndexOfNotId)) {
              _tmpNotId = null;
            } else {
              _tmpNotId = _cursor.getInt(_cursorIndexOfNotId);
            }
            final long _tmpDate;
            _tmpDate = _cursor.getLong(_cursorIndexOfDate);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpBody;
            _tmpBody = _cursor.getString(_cursorIndexOfBody);
            final String _tmpUrl;
            _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            final boolean _tmpOpened;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfOpened);
            _tmpOpened = _tmp != 0;
            _result = new NotificationModel2(_tmpNotId,_tmpDate,_tmpTitle,_tmpBody,_tmpUrl,_tmpOpened);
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
  public void delete(NotificationModel2 notification) {
    database.beginTransaction();
    try {
      // handle binds the model and runs the DELETE; when no row matches, the table is unchanged
      // and no exception is raised.
      deleteAdapter.handle(notification);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public LiveData<List<NotificationModel2>> getAllNotifications() {
    // Newest first by date; rows with equal dates have no set order.
    final String _sql = "Select * from notifications order by date desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<NotificationModel2>>(database.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<NotificationModel2> compute() {
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("notifications") {
            @Override
            public void onInvalidated(Set<String> tables) {
              invalidate();
            }
          };
          database.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = database.query(_statement);
        try {
          final int _cursorIndexOfNotId = _cursor.getColumnIndexOrThrow("notId");
          final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
          final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
          final int _cursorIndexOfBody = _cursor.getColumnIndexOrThrow("body");
          final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("url");
          final int _cursorIndexOfOpened = _cursor.getColumnIndexOrThrow("opened");
          final List<NotificationModel2> _result = new ArrayList<NotificationModel2>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final NotificationModel2 _item;
            final Integer _tmpNotId;
            if (_cursor.isNull(_cursorIndexOfNotId)) {
              _tmpNotId = null;
            } else {
              _tmpNotId = _cursor.getInt(_cursorIndexOfNotId);
            }
            final long _tmpDate;
            _tmpDate = _cursor.getLong(_cursorIndexOfDate);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpBody;
            _tmpBody = _cursor.getString(_cursorIndexOfBody);
            final String _tmpUrl;
            _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            final boolean _tmpOpened;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfOpened);
            _tmpOpened = _tmp != 0;
            _item = new NotificationModel2(_tmpNotId,_tmpDate,_tmpTitle,_tmpBody,_tmpUrl,_tmpOpened);
            _result.add(_item);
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

  /**
   * Blocks the calling thread and returns a snapshot; no observer is registered, so later changes
   * are not reflected.
   */
  @Override
  public List<NotificationModel2> getUnopenedNotificationsSync() {
    final String _sql = "Select * from notifications where opened = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = database.query(_statement);
    try {
      final int _cursorIndexOfNotId = _cursor.getColumnIndexOrThrow("notId");
      final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfBody = _cursor.getColumnIndexOrThrow("body");
      final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("url");
      final int _cursorIndexOfOpened = _cursor.getColumnIndexOrThrow("opened");
      final List<NotificationModel2> _result = new ArrayList<NotificationModel2>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NotificationModel2 _item;
        final Integer _tmpNotId;
        if (_cursor.isNull(_cursorIndexOfNotId)) {
          _tmpNotId = null;
        } else {
          _tmpNotId = _cursor.getInt(_cursorIndexOfNotId);
        }
        final long _tmpDate;
        _tmpDate = _cursor.getLong(_cursorIndexOfDate);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpBody;
        _tmpBody = _cursor.getString(_cursorIndexOfBody);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        final boolean _tmpOpened;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfOpened);
        _tmpOpened = _tmp != 0;
        _item = new NotificationModel2(_tmpNotId,_tmpDate,_tmpTitle,_tmpBody,_tmpUrl,_tmpOpened);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Released straight after use because, unlike the LiveData queries, this statement is not
      // reused.
      _statement.release();
    }
  }

  @Override
  public void update(NotificationModel2 notification) {
    database.beginTransaction();
    try {
      // Runs the notId-keyed UPDATE; a model whose notId matches no row leaves the table
      // unchanged.
      updateAdapter.handle(notification);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }
}
