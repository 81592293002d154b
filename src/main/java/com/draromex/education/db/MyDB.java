/*
 * A Room database with the single entity ShuData. shuDao only forwards to shuDataDao, whose
 * MyDB_Impl override builds the DAO once and reuses it.
 */
package com.draromex.education.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import data.db.ShuDataDao;

/**
 * The app's Room database (v1.db), built by data.db.DatabaseHolder. MyDB_Impl is written by hand,
 * as Room's annotation processor would write it.
 */
@Database(entities = {ShuData.class}, version = 1, exportSchema = false)
public abstract class MyDB extends RoomDatabase {
    public abstract ShuDataDao shuDataDao();

    public ShuDataDao shuDao() {
        return shuDataDao();
    }
}
