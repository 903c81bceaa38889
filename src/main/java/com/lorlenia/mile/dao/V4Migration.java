/*
 * Repeats V3Migration's steps: it builds a greenDAO Database via DaoMaster and calls createTable
 * with true on LocalBeatsDao and GoodsSearchHistoryDao.
 */
package com.lorlenia.mile.dao;

import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.database.Database;

class V4Migration implements Migration {
    @Override
    public void migrate(SQLiteDatabase db) {
        Database database = new DaoMaster(db).getDatabase();
        LocalBeatsDao.createTable(database, true);
        GoodsSearchHistoryDao.createTable(database, true);
    }
}
