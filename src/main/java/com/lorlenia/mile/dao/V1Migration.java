/*
 * First-version migration step whose migrate leaves the database unchanged.
 */
package com.lorlenia.mile.dao;

import android.database.sqlite.SQLiteDatabase;

class V1Migration implements Migration {
    @Override
    public void migrate(SQLiteDatabase db) {
        /*
         * 初始版本无需升级
         */
    }
}
