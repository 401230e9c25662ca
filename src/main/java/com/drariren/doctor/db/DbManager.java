package com.drariren.doctor.db;

import android.content.Context;
import android.text.TextUtils;

import androidx.room.Room;

import com.drariren.doctor.db.dao.ConsultDao;
import com.lib.utils.Logger;

/**
 * Holds the local database of the signed-in IM user. IMManager opens it with the user id once the
 * IM connection succeeds; until then getConsultDao returns null and callers skip their local
 * bookkeeping. Each user id has its own database file.
 */
public class DbManager {

    private static final String DB_NAME_PREFIX = "doctor_db_";

    private static volatile DbManager instance;

    private final Context context;
    private AppDatabase database;
    private String currentUserId;

    private DbManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static DbManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DbManager.class) {
                if (instance == null) {
                    instance = new DbManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Opens the database of this user. Opening the same user again keeps the open database; a
     * different user closes the previous one first. An empty id opens nothing.
     */
    public synchronized void openDb(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        if (database != null && userId.equals(currentUserId)) {
            return;
        }
        closeDb();
        // The conversation screens read and write the consult table from the main thread, right
        // before deciding what to show, so main-thread queries are allowed.
        database = Room.databaseBuilder(context, AppDatabase.class, DB_NAME_PREFIX + userId)
                .allowMainThreadQueries()
                .fallbackToDestructiveMigration()
                .build();
        currentUserId = userId;
        Logger.e("aaa DbManager openDb " + DB_NAME_PREFIX + userId);
    }

    public synchronized void closeDb() {
        if (database != null) {
            database.close();
        }
        database = null;
        currentUserId = null;
    }

    /**
     * Null while no user database is open.
     */
    public synchronized ConsultDao getConsultDao() {
        if (database == null) {
            return null;
        }
        return database.getConsultDao();
    }
}
