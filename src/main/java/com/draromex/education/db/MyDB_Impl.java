/*
 * Gives Room the concrete parts MyDB declares: the open helper, the invalidation tracker, a table
 * wipe and the DAO. On open, RoomOpenHelper calls the delegate: createAllTables for a new file,
 * onValidateSchema to compare the stored ShuData table with the expected columns, and onOpen once
 * the database is ready.
 */
package com.draromex.education.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

import data.db.ShuDataDao;
import data.db.ShuDataDaoImpl;

/**
 * What Room's annotation processor generates for MyDB: the schema of ShuData, its check on open,
 * and the DAO.
 */
public final class MyDB_Impl extends MyDB {
    /**
     * Built lazily by shuDataDao. volatile lets a thread that reads it non-null outside the lock
     * also see a fully built DAO.
     */
    private volatile ShuDataDao _shuDataDao;

    @NonNull
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration config) {
        // The delegate's version 1 matches @Database(version = 1) on MyDB, so the two change
        // together.
        RoomOpenHelper openHelper = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(@NonNull SupportSQLiteDatabase db) {
                // This DDL must match onValidateSchema column for column. The primitive fields
                // (id, date, count) are NOT NULL, the String fields are nullable, and id
                // autoincrements.
                db.execSQL("CREATE TABLE IF NOT EXISTS `ShuData` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` TEXT, `date` INTEGER NOT NULL, `imagePath` TEXT, `result` TEXT, `count` INTEGER NOT NULL)");
            }

            @Override
            public void dropAllTables(@NonNull SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `ShuData`");
            }

            @Override
            public void onCreate(@NonNull SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(@NonNull SupportSQLiteDatabase db) {
                internalInitInvalidationTracker(db);
            }

            @Override
            public void onPreMigrate(@NonNull SupportSQLiteDatabase db) {
            }

            @Override
            public void onPostMigrate(@NonNull SupportSQLiteDatabase db) {
            }

            @NonNull
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull SupportSQLiteDatabase db) {
                // TableInfo.Column takes name, SQL type, notNull, primary-key position (1 only for
                // id) and default value.
                HashMap<String, TableInfo.Column> columns = new HashMap<>();
                columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("imagePath", new TableInfo.Column("imagePath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("result", new TableInfo.Column("result", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("count", new TableInfo.Column("count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // No foreign keys or indices are expected, so both sets are empty; an index added
                // to the entity must be added here too.
                TableInfo expected = new TableInfo("ShuData", columns, new HashSet<>(), new HashSet<>());
                TableInfo existing = TableInfo.read(db, "ShuData");
                // Any mismatch, such as a field added to ShuData but not here, fails validation
                // with both layouts in the message.
                if (!expected.equals(existing)) {
                    return new RoomOpenHelper.ValidationResult(false, "ShuData(com.draromex.education.db.ShuData).\n Expected:\n" + expected + "\n Found:\n" + existing);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "5b0f3c1e9d2a4e7f8c6b1a2d3e4f5a6b", "8c1d2e3f4a5b6c7d8e9f0a1b2c3d4e5f");
        // Builds the SQLite helper from the configured factory, with openHelper as callback so the
        // delegate steps run when the file opens.
        return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name).callback(openHelper).build());
    }

    @NonNull
    @Override
    protected InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, new HashMap<>(0), new HashMap<>(0), "ShuData");
    }

    @Override
    public void clearAllTables() {
        // Refused on the main thread, because the delete, checkpoint and VACUUM below block on
        // disk.
        super.assertNotMainThread();
        SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            db.execSQL("DELETE FROM `ShuData`");
            super.setTransactionSuccessful();
        } finally {
            // In finally, so the transaction closes even if the delete throws.
            super.endTransaction();
            // The checkpoint moves the WAL into the main file, so the VACUUM that follows can
            // reclaim the space of the deleted rows.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped while an outer one is still
            // open.
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public ShuDataDao shuDataDao() {
        // Double-checked locking: the unlocked read skips the lock once the DAO exists, and the
        // second check keeps two threads from building two DAOs.
        if (_shuDataDao != null) {
            return _shuDataDao;
        }
        synchronized (this) {
            if (_shuDataDao == null) {
                _shuDataDao = new ShuDataDaoImpl(this);
            }
            return _shuDataDao;
        }
    }
}
