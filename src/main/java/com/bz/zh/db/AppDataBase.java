/*
 * Keeps one Room database per process, built on the first getInstance() call from the application
 * context that ContextProvider supplies; Room's generated subclass implements the two DAO
 * accessors.
 */
package com.bz.zh.db;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.bz.zh.context.ContextProvider;

/**
 * The app's database: search history and the cached search suggestion words.
 */
@Database(entities = {SearchHistoryDaoVO.class, SearchAssociateWordsDaoVO.class}, version = 1, exportSchema = false)
public abstract class AppDataBase extends RoomDatabase {

    // Volatile so that a thread reading a non-null value also sees the fully built database, which
    // the unlocked first check in getInstance depends on.
    private static volatile AppDataBase instance;

    public abstract SearchHistoryDao searchHistoryDao();

    public abstract SearchAssociateWordsDao searchAssociateDao();

    public static AppDataBase getInstance() {
        if (instance == null) {
            synchronized (AppDataBase.class) {
                // Checked again under the lock so two threads that both passed the first check do
                // not build two databases.
                if (instance == null) {
                    // Search history is written from click handlers, on the main thread.
                    instance = Room.databaseBuilder(ContextProvider.INSTANCE.getContext(), AppDataBase.class, "app_database")
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }
        return instance;
    }
}
