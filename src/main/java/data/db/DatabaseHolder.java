/*
 * Lazily created singleton that holds the Room database MyDB. getInstance uses double-checked
 * locking on a volatile field. getDatabase returns null until init has run.
 */
package data.db;

import android.content.Context;

import androidx.room.Room;

import com.draromex.education.db.MyDB;

public class DatabaseHolder {

    private static volatile DatabaseHolder instance;
    private MyDB database;

    private DatabaseHolder() {
    }

    public static DatabaseHolder getInstance() {
        if (instance == null) {
            synchronized (DatabaseHolder.class) {
                if (instance == null) {
                    instance = new DatabaseHolder();
                }
            }
        }
        return instance;
    }

    public MyDB getDatabase() {
        return database;
    }

    public void init(Context context) {
        // Uses the application context so the database does not hold the caller's component. A
        // schema change without a migration drops and recreates v1.db, and queries are allowed on
        // the main thread. Calling init again builds a new database object.
        database = Room.databaseBuilder(context.getApplicationContext(), MyDB.class, "v1.db")
                .fallbackToDestructiveMigration()
                .allowMainThreadQueries()
                .build();
    }
}
