/*
 * Implements ShuDataDao over a RoomDatabase. The constructor builds an insertion adapter, a
 * deletion adapter and one reusable DELETE-by-date statement. Each write is wrapped in a
 * transaction that commits only if setTransactionSuccessful ran before endTransaction. query maps
 * each row into a new ShuData. Every method first calls assertNotSuspendingTransaction.
 */
package data.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.draromex.education.db.ShuData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ShuDataDaoImpl implements ShuDataDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ShuData> __insertionAdapterOfShuData;

  private final EntityDeletionOrUpdateAdapter<ShuData> __deletionAdapterOfShuData;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public ShuDataDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfShuData = new EntityInsertionAdapter<ShuData>(__db) {
      @Override
      protected String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so an integer primary key column receives a
        // value from SQLite. A nonzero id such as 5 is written as given, and with OR REPLACE a row
        // that conflicts with it is replaced.
        return "INSERT OR REPLACE INTO `ShuData` (`id`,`type`,`date`,`imagePath`,`result`,`count`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, ShuData value) {
        // Bind indexes 1 to 6 follow the column order in the INSERT. Null strings are bound
        // explicitly as NULL.
        stmt.bindLong(1, value.id);
        if (value.type == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.type);
        }
        stmt.bindLong(3, value.date);
        if (value.imagePath == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.imagePath);
        }
        if (value.result == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.result);
        }
        stmt.bindLong(6, value.count);
      }
    };
    // Deletes match on id alone, so the other fields of the passed ShuData are ignored. An id with
    // no matching row deletes nothing.
    this.__deletionAdapterOfShuData = new EntityDeletionOrUpdateAdapter<ShuData>(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `ShuData` WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, ShuData value) {
        stmt.bindLong(1, value.id);
      }
    };
    // Holds one compiled statement that is handed out by acquire and returned with release.
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ShuData WHERE date = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final ShuData... shuDatas) {
    __db.assertNotSuspendingTransaction();
    // If the adapter throws, endTransaction runs without the success mark, so every row of this
    // call is rolled back together.
    __db.beginTransaction();
    try {
      __insertionAdapterOfShuData.insert(shuDatas);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final List<ShuData> shuDatas) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfShuData.insert(shuDatas);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final ShuData... shuDatas) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the DELETE once for each entity, all inside this one transaction.
      __deletionAdapterOfShuData.handleMultiple(shuDatas);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final List<ShuData> shuDatas) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfShuData.handleMultiple(shuDatas);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final long date) {
    __db.assertNotSuspendingTransaction();
    // The date is bound before the transaction begins. The outer finally returns the statement to
    // the shared holder even when the update throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, date);
    try {
      __db.beginTransaction();
      try {
        // Returns the number of rows removed. For example, three rows with this date give 3, and
        // no match gives 0.
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public List<ShuData> query() {
    final String _sql = "SELECT * FROM ShuData";
    // The argument count is 0 because the SQL has no placeholders. The pooled query object is
    // released in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false and null mean the cursor is not copied and has no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once, before the loop. getColumnIndexOrThrow throws
      // if a column is absent.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfImagePath = CursorUtil.getColumnIndexOrThrow(_cursor, "imagePath");
      final int _cursorIndexOfResult = CursorUtil.getColumnIndexOrThrow(_cursor, "result");
      final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
      // The list is presized to the row count. An empty table gives an empty list, never null.
      final List<ShuData> _result = new ArrayList<ShuData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ShuData _item;
        _item = new ShuData();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        // String columns are checked with isNull before reading. Numeric columns are read
        // directly.
        if (_cursor.isNull(_cursorIndexOfType)) {
          _item.type = null;
        } else {
          _item.type = _cursor.getString(_cursorIndexOfType);
        }
        _item.date = _cursor.getLong(_cursorIndexOfDate);
        if (_cursor.isNull(_cursorIndexOfImagePath)) {
          _item.imagePath = null;
        } else {
          _item.imagePath = _cursor.getString(_cursorIndexOfImagePath);
        }
        if (_cursor.isNull(_cursorIndexOfResult)) {
          _item.result = null;
        } else {
          _item.result = _cursor.getString(_cursorIndexOfResult);
        }
        _item.count = _cursor.getInt(_cursorIndexOfCount);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the pooled query is released, on both a normal return and an
      // exception.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the shared immutable empty list from Collections, so adding to it throws
   * UnsupportedOperationException.
   */
  public static List getEmptyList() {
    return Collections.emptyList();
  }
}
