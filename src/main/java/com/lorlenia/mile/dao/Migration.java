/*
 * Contract for one schema step applied directly to a SQLiteDatabase.
 */
package com.lorlenia.mile.dao;

import android.database.sqlite.SQLiteDatabase;

/**
 * One schema step: V{n}Migration brings a database of version n-1 to version n.
 */
interface Migration {
    void migrate(SQLiteDatabase db);
}
