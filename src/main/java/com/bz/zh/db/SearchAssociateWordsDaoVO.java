/*
 * Room entity for one suggestion word; id is left at 0 on insert so that Room generates it.
 */
package com.bz.zh.db;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One search suggestion word, as read from the associate-words list.
 */
@Entity(tableName = "search_associate_words")
public class SearchAssociateWordsDaoVO {
    @PrimaryKey(autoGenerate = true)
    public int id;
    public String keyword;
}
