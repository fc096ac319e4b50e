/*
 * Room entity of the search history table, with the keyword itself as the row's identity.
 */
package com.bz.zh.db;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A searched word, when it was last searched, and its type. Searching a word again replaces its
 * row.
 */
@Entity(tableName = "search_history")
public class SearchHistoryDaoVO {
    /**
     * The primary key, so the same word searched twice keeps one row; it may not be null.
     */
    @PrimaryKey
    @NonNull
    public String keyword;
    /**
     * queryAll sorts on this value, largest first.
     */
    public long time;
    public int type;

    public SearchHistoryDaoVO(@NonNull String keyword, long time, int type) {
        this.keyword = keyword;
        this.time = time;
        this.type = type;
    }
}
