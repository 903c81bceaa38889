/*
 * Holds one saved search keyword with its creation time and an int type, exposed through getters
 * and setters over public fields.
 */
package com.lorlenia.mile.dao;

/**
 * Search keyword; type 0 for music search, 1 for the shop.
 */
public class SearchHistory {
    /**
     * Boxed so it can stay null until a value is assigned, while createDate and type default to 0
     * with the no-arg constructor.
     */
    public Long id;
    public String keyWord;
    public long createDate;
    public int type;

    public SearchHistory(Long id, String keyWord, long createDate, int type) {
        this.id = id;
        this.keyWord = keyWord;
        this.createDate = createDate;
        this.type = type;
    }

    public SearchHistory() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getKeyWord() {
        return this.keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public long getCreateDate() {
        return this.createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
