/*
 * Bulk-writes and clears the cached suggestion words; ids are generated and no column is unique,
 * so refreshing the cache means deleteAll before insertAll.
 */
package com.bz.zh.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

@Dao
public interface SearchAssociateWordsDao {
    @Insert
    void insertAll(List<SearchAssociateWordsDaoVO> words);

    @Query("DELETE FROM search_associate_words")
    void deleteAll();
}
