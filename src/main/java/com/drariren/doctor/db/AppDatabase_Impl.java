/*
 * Opens the per-user consult database through Room. createOpenHelper sets up a RoomOpenHelper
 * delegate that creates, drops and checks the consult table and passes open, create and
 * destructive-migration events on to the registered callbacks. createInvalidationTracker tells
 * Room that consult is the only table to watch. getConsultDao builds one ConsultDao_Impl the first
 * time it is asked for and returns that same instance afterwards.
 */
package com.drariren.doctor.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.drariren.doctor.db.dao.ConsultDao;
import com.drariren.doctor.db.dao.ConsultDao_Impl;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room's implementation of AppDatabase, in the form its annotation processor generates (no
 * processor runs in this build). The consult table matches ConsultEntity and ConsultDao_Impl:
 * consult_id TEXT primary key, doctor_id, patient_id, is_send_address INTEGER.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Volatile, so a DAO stored under the lock in getConsultDao is seen by threads that read the
  // field without taking the lock.
  private volatile ConsultDao _consultDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 given to the delegate must equal the @Database version; because DbManager builds with
    // fallbackToDestructiveMigration, a file of another version goes through dropAllTables and is
    // created again.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The column types, NOT NULL flags and primary key here must agree with onValidateSchema
        // below, or every open fails validation.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `consult` (`consult_id` TEXT NOT NULL, `doctor_id` TEXT, `patient_id` TEXT, `is_send_address` INTEGER NOT NULL, PRIMARY KEY(`consult_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the schema hash in the single row of room_master_table, so that later opens can
        // compare it with IDENTITY_HASH.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only consult is dropped; the callbacks are told afterwards, so they see the database
        // with the table already gone.
        _db.execSQL("DROP TABLE IF EXISTS `consult`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The open handle is stored first, so the invalidation tracker and the callbacks both work
        // on this database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes Room's FTS sync triggers before a migration; consult has no FTS, so nothing else
        // is touched.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      /**
       * Compares the table found on disk with the one ConsultEntity describes.
       */
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // For each column: name, SQL type, not-null flag and position in the primary key; 1 marks
        // consult_id as the key, 0 means not part of it.
        final HashMap<String, TableInfo.Column> _columnsConsult = new HashMap<String, TableInfo.Column>(4);
        _columnsConsult.put("consult_id", new TableInfo.Column("consult_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConsult.put("doctor_id", new TableInfo.Column("doctor_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConsult.put("patient_id", new TableInfo.Column("patient_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConsult.put("is_send_address", new TableInfo.Column("is_send_address", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysConsult = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesConsult = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoConsult = new TableInfo("consult", _columnsConsult, _foreignKeysConsult, _indicesConsult);
        final TableInfo _existingConsult = TableInfo.read(_db, "consult");
        // A mismatch returns an invalid result carrying both table descriptions, and
        // RoomOpenHelper then refuses to open the database.
        if (! _infoConsult.equals(_existingConsult)) {
          return new RoomOpenHelper.ValidationResult(false, "consult(com.drariren.doctor.db.model.ConsultEntity).\n"
                  + " Expected:\n" + _infoConsult + "\n"
                  + " Found:\n" + _existingConsult);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, IDENTITY_HASH, LEGACY_HASH);
    // The file name comes from the Room builder, which DbManager gives as doctor_db_ followed by
    // the user id.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Hash of the schema above, stored in room_master_table; Room refuses a file whose stored hash
   * differs. Changing the table means a new version and a new hash.
   */
  private static final String IDENTITY_HASH = "8f3c2a9e5b1d47c6a0e4f7b2d9c81a35";
  // A second accepted form of the stored hash; a file holding either IDENTITY_HASH or LEGACY_HASH
  // passes the check.
  private static final String LEGACY_HASH = "c4d1e6f8a2b3097d5e1f3a6b8c0d2e47";

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Writes to consult notify observers that are registered on that table name.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "consult");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the builder allowed main-thread queries, which DbManager's
    // builder does.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `consult`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the delete is committed, the checkpoint writes the WAL back into the database file;
      // VACUUM cannot run inside a transaction, so it runs only when none is open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // ConsultDao uses no type converters.
    _typeConvertersMap.put(ConsultDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  public ConsultDao getConsultDao() {
    // Double-checked locking: the lock is taken only while the DAO is still null, and the second
    // null check stops two threads from each building one.
    if (_consultDao != null) {
      return _consultDao;
    } else {
      synchronized(this) {
        if(_consultDao == null) {
          _consultDao = new ConsultDao_Impl(this);
        }
        return _consultDao;
      }
    }
  }
}
