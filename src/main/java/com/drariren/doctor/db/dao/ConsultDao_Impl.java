/*
 * Implements ConsultDao against a RoomDatabase by binding values to SQL by hand. The constructor
 * prepares one insertion adapter and one shared update statement, which insertConsult and
 * updateSendAddress reuse on each call, while getConsultById takes a pooled query for each call
 * and returns it afterwards. Each write runs in its own transaction that is committed only if the
 * statement returns without throwing. The boolean flag is stored as 1 or 0 and read back with any
 * nonzero value meaning true.
 */
package com.drariren.doctor.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.drariren.doctor.db.model.ConsultEntity;

@SuppressWarnings("unchecked")
public final class ConsultDao_Impl implements ConsultDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ConsultEntity> __insertionAdapterOfConsultEntity;

  private final SharedSQLiteStatement __preparedStmtOfUpdateSendAddress;

  public ConsultDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The column order in this INSERT must match bind indexes 1 to 4 in bind() below.
    this.__insertionAdapterOfConsultEntity = new EntityInsertionAdapter<ConsultEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `consult` (`consult_id`,`doctor_id`,`patient_id`,`is_send_address`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ConsultEntity value) {
        // Null strings are bound as SQL NULL rather than as text.
        if (value.getConsult_id() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getConsult_id());
        }
        if (value.getDoctor_id() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDoctor_id());
        }
        if (value.getPatient_id() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPatient_id());
        }
        final int _tmp;
        // true is stored as 1 and false as 0, since SQLite has no boolean column type.
        _tmp = value.isSendAddress() ? 1 : 0;
        stmt.bindLong(4, _tmp);
      }
    };
    this.__preparedStmtOfUpdateSendAddress = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE consult SET is_send_address=? WHERE consult_id=?";
        return _query;
      }
    };
  }

  @Override
  public void insertConsult(ConsultEntity consult) {
    // Room check that rejects this blocking call while a suspending transaction is open on the
    // thread.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfConsultEntity.insert(consult);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateSendAddress(String consult_id, boolean is_send_address) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is reused across calls and must be released in the finally block so the
    // next call can acquire it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSendAddress.acquire();
    int _argIndex = 1;
    final int _tmp;
    _tmp = is_send_address ? 1 : 0;
    // The flag goes to index 1 because the SET placeholder comes before the WHERE placeholder in
    // the SQL text.
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    if (consult_id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, consult_id);
    }
    __db.beginTransaction();
    try {
      // Returns the affected row count, for example 1 when the consult exists and 0 when no row
      // matches.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateSendAddress.release(_stmt);
    }
  }

  @Override
  public ConsultEntity getConsultById(String consultId) {
    final String _sql = "SELECT * FROM consult WHERE consult_id=?";
    // Takes a pooled query object sized for one argument, which is released in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (consultId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, consultId);
    }
    __db.assertNotSuspendingTransaction();
    // false means the cursor is not copied into memory, and null means there is no cancellation
    // signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Throws if a column is missing from the result set, so a schema mismatch fails here instead
      // of producing a wrong mapping.
      final int _cursorIndexOfConsultId = CursorUtil.getColumnIndexOrThrow(_cursor, "consult_id");
      final int _cursorIndexOfDoctorId = CursorUtil.getColumnIndexOrThrow(_cursor, "doctor_id");
      final int _cursorIndexOfPatientId = CursorUtil.getColumnIndexOrThrow(_cursor, "patient_id");
      final int _cursorIndexOfIsSendAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "is_send_address");
      final ConsultEntity _result;
      // Only the first row is read, and consult_id is the primary key. If no row matches, the
      // method returns null.
      if(_cursor.moveToFirst()) {
        _result = new ConsultEntity();
        final String _tmpConsult_id;
        _tmpConsult_id = _cursor.getString(_cursorIndexOfConsultId);
        _result.setConsult_id(_tmpConsult_id);
        final String _tmpDoctor_id;
        _tmpDoctor_id = _cursor.getString(_cursorIndexOfDoctorId);
        _result.setDoctor_id(_tmpDoctor_id);
        final String _tmpPatient_id;
        _tmpPatient_id = _cursor.getString(_cursorIndexOfPatientId);
        _result.setPatient_id(_tmpPatient_id);
        final boolean _tmpIs_send_address;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsSendAddress);
        // For example, a stored 1 becomes true and a stored 0 becomes false.
        _tmpIs_send_address = _tmp != 0;
        _result.setSendAddress(_tmpIs_send_address);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before its query object goes back to the pool.
      _cursor.close();
      _statement.release();
    }
  }
}
