/*
 * Supplies the Room schema and open logic for a single table, BitmapPath, keyed by a non-null
 * filePathWithPageNumber with a nullable storedBitmapPath. createOpenHelper wraps a RoomOpenHelper
 * delegate whose hooks create, drop and validate that table and forward create, open and
 * destructive-migration events to the registered mCallbacks. The helper itself comes from the
 * factory in the DatabaseConfiguration, named after the configured file. createInvalidationTracker
 * watches only BitmapPath, and clearAllTables empties it inside a transaction before checkpointing
 * and vacuuming.
 */
package com.ps.viewer.common.roomdb;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class BitmapDatabase_Impl extends BitmapDatabase {

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 given to Delegate is the schema version, and the two strings after the delegate are
    // the identity and legacy hashes that RoomOpenHelper checks against room_master_table when
    // opening.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Because filePathWithPageNumber is the primary key, each key holds at most one row and so
        // one stored path.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `BitmapPath` (`filePathWithPageNumber` TEXT NOT NULL, `storedBitmapPath` TEXT, PRIMARY KEY(`filePathWithPageNumber`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This hash must be the same string as the identity hash passed to RoomOpenHelper below;
        // if the two differ, the stored schema no longer matches what the helper expects.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '58513a308cbcb1f20142226eeb43ded9')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Every stored row is lost here, and the callbacks in mCallbacks are only notified after the
        // drop.
        _db.execSQL("DROP TABLE IF EXISTS `BitmapPath`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Field mDatabase is assigned before internalInitInvalidationTracker(_db) and before any
        // callback in mCallbacks runs.
        BitmapDatabase_Impl.this.mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Builds the expected column set: the key column is NOT NULL at primary-key position 1,
        // and storedBitmapPath is nullable at position 0, which means it is not part of the key.
        final HashMap<String, TableInfo.Column> _columnsBitmapPath = new HashMap<String, TableInfo.Column>(2);
        _columnsBitmapPath.put("filePathWithPageNumber", new TableInfo.Column("filePathWithPageNumber", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBitmapPath.put("storedBitmapPath", new TableInfo.Column("storedBitmapPath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBitmapPath = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBitmapPath = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBitmapPath = new TableInfo("BitmapPath", _columnsBitmapPath, _foreignKeysBitmapPath, _indicesBitmapPath);
        // The table is read from the open database and compared as a whole, so a column, foreign
        // key or index that differs in any way fails validation.
        final TableInfo _existingBitmapPath = TableInfo.read(_db, "BitmapPath");
        if (! _infoBitmapPath.equals(_existingBitmapPath)) {
          // On a mismatch the message carries both the expected and the found table descriptions,
          // which lets the differing column be found.
          return new RoomOpenHelper.ValidationResult(false, "BitmapPath(com.ps.viewer.common.roomdb.BitmapPath).\n"
                  + " Expected:\n" + _infoBitmapPath + "\n"
                  + " Found:\n" + _existingBitmapPath);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "58513a308cbcb1f20142226eeb43ded9", "3be00b09de643e531458f25caf874471");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The SQLite helper comes from the factory in the configuration, so the configured factory
    // decides the actual SQLite implementation.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // There are no shadow tables or views, so only changes to BitmapPath reach observers.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "BitmapPath");
  }

  @Override
  public void clearAllTables() {
    // Room throws here when clearAllTables is called on the main thread, so it has to run on a
    // background thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `BitmapPath`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint runs after endTransaction so the deletions are moved from the WAL into the
      // main file. VACUUM is skipped while an outer transaction is still open, because SQLite
      // refuses VACUUM inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public List getAutoMigrations(Map autoMigrationSpecs) {
    // Returns an empty list, so no automatic migrations are registered.
    return Arrays.asList();
  }

  @Override
  public Set getRequiredAutoMigrationSpecs() {
    final Set<Class<?>> _autoMigrationSpecsSet = new HashSet<Class<?>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public Map getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // DaoBitmap_Impl reports an empty list, so Room has no type converters to supply for this DAO.
    _typeConvertersMap.put(DaoBitmap.class, DaoBitmap_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }
}
