/*
 * Describes the greenDAO schema at version 4 with five tables. It registers each DAO class so that
 * its config lands in daoConfigMap, creates or drops all tables, and hands out DaoSessions built
 * from that map. OpenHelper creates the tables for a fresh database. DevOpenHelper upgrades an
 * existing database by running one migration per version step.
 */
package com.lorlenia.mile.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 4): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to both the master and the open helpers. Raising it needs a matching MIGRATIONS
     * entry, since onUpgrade indexes that array by version.
     */
    public static final int SCHEMA_VERSION = 4;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists false, as OpenHelper.onCreate passes it, an existing table makes the
        // statement fail instead of being skipped.
        GoodsSearchHistoryDao.createTable(db, ifNotExists);
        LocalBeatsDao.createTable(db, ifNotExists);
        LocalSongDao.createTable(db, ifNotExists);
        PlayListSongDao.createTable(db, ifNotExists);
        SearchHistoryDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        GoodsSearchHistoryDao.dropTable(db, ifExists);
        LocalBeatsDao.dropTable(db, ifExists);
        LocalSongDao.dropTable(db, ifExists);
        PlayListSongDao.dropTable(db, ifExists);
        SearchHistoryDao.dropTable(db, ifExists);
    }

    /** Convenience method using a {@link DevOpenHelper}. */
    public static DaoSession newDevSession(Context context, String name) {
        // Opens a new helper on every call, separate from any other helper on the same file.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        // Each registration stores a DaoConfig keyed by DAO class. DaoSession's constructor looks
        // these up, so every DAO it builds must be registered here.
        super(db, SCHEMA_VERSION);
        registerDaoClass(GoodsSearchHistoryDao.class);
        registerDaoClass(LocalBeatsDao.class);
        registerDaoClass(LocalSongDao.class);
        registerDaoClass(PlayListSongDao.class);
        registerDaoClass(SearchHistoryDao.class);
    }

    public DaoSession newSession() {
        // Session scope caches loaded entities per session, so repeated loads of one key return
        // the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /** Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)}. */
    public static abstract class OpenHelper extends org.greenrobot.greendao.database.DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }

    /** Upgrades an older database one version at a time with V2Migration..V4Migration, keeping its rows. */
    public static class DevOpenHelper extends OpenHelper {
        /**
         * Index i holds the step that brings the schema to version i + 1.
         */
        private static final Migration[] MIGRATIONS = {new V1Migration(), new V2Migration(), new V3Migration(), new V4Migration()};

        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion);
            // Example: upgrading from 2 to 4 runs MIGRATIONS[2] and then MIGRATIONS[3], in that
            // order, each against the raw SQLiteDatabase.
            for (int v = oldVersion + 1; v <= newVersion; v++) {
                MIGRATIONS[v - 1].migrate((SQLiteDatabase) db.getRawDatabase());
            }
        }
    }
}
