/*
 * Plain entity for one row of GOODS_SEARCH_HISTORY, filled and read by GoodsSearchHistoryDao.
 */
package com.lorlenia.mile.dao;

/**
 * Shop goods search keyword.
 */
public class GoodsSearchHistory {
    /**
     * Null until the row is inserted; the DAO then writes the generated row id back here.
     */
    public Long id;
    public String keyWord;
    /**
     * Always stored, because the column is NOT NULL. An unset value is saved as 0.
     */
    public long createDate;

    public GoodsSearchHistory(Long id, String keyWord, long createDate) {
        this.id = id;
        this.keyWord = keyWord;
        this.createDate = createDate;
    }

    public GoodsSearchHistory() {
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
}
