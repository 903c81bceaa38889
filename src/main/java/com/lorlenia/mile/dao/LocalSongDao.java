/*
 * Maps LocalSong objects to rows of the LOCAL_SONG table for greenDAO. It creates and drops the
 * table, binds entity fields into insert and update statements, and rebuilds entities from cursor
 * rows. The createTable column order, the Properties ordinals, the 1-based bind indices and the
 * cursor offsets all describe the same ten columns, so an added or moved column has to change all
 * four together. The primary key is the song's own string id, never a generated row id.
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
 * DAO for table "LOCAL_SONG".
*/
public class LocalSongDao extends AbstractDao<LocalSong, String> {

    /**
     * Must equal the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "LOCAL_SONG";

    /**
     * Ordinal n here is column n in createTable, parameter n+1 in bindValues and cursor position
     * offset+n in readEntity; SongId is the only one flagged as the primary key.
     */
    public static class Properties {
        public final static Property SongId = new Property(0, String.class, "songId", true, "SONG_ID");
        public final static Property AuthorId = new Property(1, String.class, "authorId", false, "AUTHOR_ID");
        public final static Property SongName = new Property(2, String.class, "songName", false, "SONG_NAME");
        public final static Property AuthorName = new Property(3, String.class, "authorName", false, "AUTHOR_NAME");
        public final static Property AuthorIconUrl = new Property(4, String.class, "authorIconUrl", false, "AUTHOR_ICON_URL");
        public final static Property SourceUrl = new Property(5, String.class, "sourceUrl", false, "SOURCE_URL");
        public final static Property CoverUrl = new Property(6, String.class, "coverUrl", false, "COVER_URL");
        public final static Property Mins = new Property(7, String.class, "mins", false, "MINS");
        public final static Property FilePath = new Property(8, String.class, "filePath", false, "FILE_PATH");
        /**
         * The only primitive column: a long stored as INTEGER NOT NULL.
         */
        public final static Property CreateDate = new Property(9, long.class, "createDate", false, "CREATE_DATE");
    }

    public LocalSongDao(DaoConfig config) {
        super(config);
    }

    public LocalSongDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement does nothing when the table already exists, so it
        // can run on every start; with false, a second call fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"LOCAL_SONG\" (" + //
                "\"SONG_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: songId
                "\"AUTHOR_ID\" TEXT," + // 1: authorId
                "\"SONG_NAME\" TEXT," + // 2: songName
                "\"AUTHOR_NAME\" TEXT," + // 3: authorName
                "\"AUTHOR_ICON_URL\" TEXT," + // 4: authorIconUrl
                "\"SOURCE_URL\" TEXT," + // 5: sourceUrl
                "\"COVER_URL\" TEXT," + // 6: coverUrl
                "\"MINS\" TEXT," + // 7: mins
                "\"FILE_PATH\" TEXT," + // 8: filePath
                "\"CREATE_DATE\" INTEGER NOT NULL );"); // 9: createDate
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, the drop throws when the table is missing.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOCAL_SONG\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LocalSong entity) {
        // Clearing first matters because the statement object is reused. A null field is skipped
        // below, and without this step the previous entity's value would stay bound in that slot
        // instead of NULL.
        stmt.clearBindings();
        String songId = entity.getSongId();
        // A null songId leaves parameter 1 NULL, which the PRIMARY KEY NOT NULL column rejects, so
        // the insert fails.
        if (songId != null) {
            stmt.bindString(1, songId);
        }
        String authorId = entity.getAuthorId();
        if (authorId != null) {
            stmt.bindString(2, authorId);
        }
        String songName = entity.getSongName();
        if (songName != null) {
            stmt.bindString(3, songName);
        }
        String authorName = entity.getAuthorName();
        if (authorName != null) {
            stmt.bindString(4, authorName);
        }
        String authorIconUrl = entity.getAuthorIconUrl();
        if (authorIconUrl != null) {
            stmt.bindString(5, authorIconUrl);
        }
        String sourceUrl = entity.getSourceUrl();
        if (sourceUrl != null) {
            stmt.bindString(6, sourceUrl);
        }
        String coverUrl = entity.getCoverUrl();
        if (coverUrl != null) {
            stmt.bindString(7, coverUrl);
        }
        String mins = entity.getMins();
        if (mins != null) {
            stmt.bindString(8, mins);
        }
        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(9, filePath);
        }
        // Bound unconditionally, because createDate cannot be null; this matches the NOT NULL
        // column.
        stmt.bindLong(10, entity.getCreateDate());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LocalSong entity) {
        stmt.clearBindings();
        String songId = entity.getSongId();
        if (songId != null) {
            stmt.bindString(1, songId);
        }
        String authorId = entity.getAuthorId();
        if (authorId != null) {
            stmt.bindString(2, authorId);
        }
        String songName = entity.getSongName();
        if (songName != null) {
            stmt.bindString(3, songName);
        }
        String authorName = entity.getAuthorName();
        if (authorName != null) {
            stmt.bindString(4, authorName);
        }
        String authorIconUrl = entity.getAuthorIconUrl();
        if (authorIconUrl != null) {
            stmt.bindString(5, authorIconUrl);
        }
        String sourceUrl = entity.getSourceUrl();
        if (sourceUrl != null) {
            stmt.bindString(6, sourceUrl);
        }
        String coverUrl = entity.getCoverUrl();
        if (coverUrl != null) {
            stmt.bindString(7, coverUrl);
        }
        String mins = entity.getMins();
        if (mins != null) {
            stmt.bindString(8, mins);
        }
        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(9, filePath);
        }
        stmt.bindLong(10, entity.getCreateDate());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // SONG_ID is column 0, so the key sits at offset+0.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public LocalSong readEntity(Cursor cursor, int offset) {
        // offset is where this entity's first column sits in the cursor row, so the same code can
        // read rows that carry other columns first. Each string column is null-checked because it
        // is nullable; column 9 is read directly since it is NOT NULL. The arguments follow the
        // LocalSong constructor order.
        return new LocalSong( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // songId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // authorId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // songName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // authorName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // authorIconUrl
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // sourceUrl
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // coverUrl
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // mins
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // filePath
            cursor.getLong(offset + 9) // createDate
        );
    }

    @Override
    public void readEntity(Cursor cursor, LocalSong entity, int offset) {
        // Refills an existing object in place instead of allocating one, using the same offsets as
        // the constructor-based readEntity.
        entity.setSongId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setAuthorId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSongName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAuthorName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAuthorIconUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSourceUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCoverUrl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setMins(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setFilePath(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCreateDate(cursor.getLong(offset + 9));
    }

    @Override
    protected final String updateKeyAfterInsert(LocalSong entity, long rowId) {
        // The key is the caller's songId, so the SQLite rowId returned by the insert is ignored.
        return entity.getSongId();
    }

    @Override
    public String getKey(LocalSong entity) {
        // Null-safe: a null entity gives a null key.
        return entity != null ? entity.getSongId() : null;
    }

    @Override
    public boolean hasKey(LocalSong entity) {
        // Unlike getKey, this dereferences entity, so the entity must not be null; false means the
        // row cannot yet be addressed by key.
        return entity.getSongId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
