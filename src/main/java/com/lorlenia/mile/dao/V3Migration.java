/*
 * Wraps the raw SQLiteDatabase in a greenDAO Database through DaoMaster, then calls createTable
 * with true for LocalBeatsDao and GoodsSearchHistoryDao.
 */
package com.lorlenia.mile.dao;

import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.database.Database;

class V3Migration implements Migration {
    @Override
    public void migrate(SQLiteDatabase db) {
        Database database = new DaoMaster(db).getDatabase();
        LocalBeatsDao.createTable(database, true);
        GoodsSearchHistoryDao.createTable(database, true);
    }
}
