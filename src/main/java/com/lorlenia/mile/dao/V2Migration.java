/*
 * Adds an INTEGER TYPE column to SEARCH_HISTORY, taking both names from SearchHistoryDao. Rows
 * that already exist get NULL there, since no default is given.
 */
package com.lorlenia.mile.dao;

import android.database.sqlite.SQLiteDatabase;

class V2Migration implements Migration {
    @Override
    public void migrate(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE " + SearchHistoryDao.TABLENAME + " ADD COLUMN " + SearchHistoryDao.Properties.Type.columnName + " INTEGER");
    }
}
