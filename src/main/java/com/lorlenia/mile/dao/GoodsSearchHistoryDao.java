/*
 * Maps GoodsSearchHistory to the GOODS_SEARCH_HISTORY table for greenDAO. Properties fixes each
 * field's column ordinal. bindValues writes an entity into a statement at ordinal plus one, and
 * readEntity reads columns back from a cursor at offset plus ordinal. The id is an autoincrement
 * rowid, so an insert without an id gets one from SQLite, and updateKeyAfterInsert copies it into
 * the entity.
 */
package com.lorlenia.mile.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "GOODS_SEARCH_HISTORY".
*/
public class GoodsSearchHistoryDao extends AbstractDao<GoodsSearchHistory, Long> {

    public static final String TABLENAME = "GOODS_SEARCH_HISTORY";

    public static class Properties {
        /**
         * The ordinal here must match the bind position minus one and the cursor offset used
         * below. Reordering one without the others swaps columns.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property KeyWord = new Property(1, String.class, "keyWord", false, "KEY_WORD");
        public final static Property CreateDate = new Property(2, long.class, "createDate", false, "CREATE_DATE");
    }

    public GoodsSearchHistoryDao(DaoConfig config) {
        super(config);
    }

    public GoodsSearchHistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing when the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"GOODS_SEARCH_HISTORY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"KEY_WORD\" TEXT," + // 1: keyWord
                "\"CREATE_DATE\" INTEGER NOT NULL );"); // 2: createDate
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GOODS_SEARCH_HISTORY\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GoodsSearchHistory entity) {
        // Clearing first matters because statements are reused. A null field skipped below then
        // goes in as SQL NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            // A null id is left unbound, so SQLite assigns the next autoincrement value on insert.
            stmt.bindLong(1, id);
        }
        String keyWord = entity.getKeyWord();
        if (keyWord != null) {
            stmt.bindString(2, keyWord);
        }
        stmt.bindLong(3, entity.getCreateDate());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GoodsSearchHistory entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String keyWord = entity.getKeyWord();
        if (keyWord != null) {
            stmt.bindString(2, keyWord);
        }
        stmt.bindLong(3, entity.getCreateDate());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's first column sits.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public GoodsSearchHistory readEntity(Cursor cursor, int offset) {
        return new GoodsSearchHistory( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // keyWord
            cursor.getLong(offset + 2) // createDate
        );
    }

    @Override
    public void readEntity(Cursor cursor, GoodsSearchHistory entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKeyWord(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCreateDate(cursor.getLong(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(GoodsSearchHistory entity, long rowId) {
        // Example: if SQLite gives an insert rowId 7, the entity's id becomes 7 and 7 is returned
        // as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(GoodsSearchHistory entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(GoodsSearchHistory entity) {
        // False for an entity that was never inserted. greenDAO's save uses this to choose between
        // insert and update.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
