/*
 * Writes and observes search history rows, one per keyword.
 */
package com.bz.zh.db;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface SearchHistoryDao {
    /**
     * REPLACE makes a keyword that is already stored overwrite its time and type instead of
     * failing on the primary key, so it moves to the top of queryAll.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(SearchHistoryDaoVO item);

    /** Most recent first. */
    @Query("SELECT * FROM search_history ORDER BY time DESC")
    LiveData<List<SearchHistoryDaoVO>> queryAll();
}
