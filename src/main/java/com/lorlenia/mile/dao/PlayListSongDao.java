/*
 * Maps PlayListSong objects to the PLAY_LIST_SONG table for greenDAO, following the same pattern
 * as LocalSongDao but with six text columns and no numeric field. createTable and dropTable manage
 * the table, bindValues writes entity fields as 1-based statement parameters, and readEntity and
 * readKey read them back from cursor positions. The Properties ordinals, the CREATE TABLE column
 * order, the bind indices and the cursor offsets must stay in step.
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
 * DAO for table "PLAY_LIST_SONG".
*/
public class PlayListSongDao extends AbstractDao<PlayListSong, String> {

    /**
     * Matches the quoted table name in the statements below.
     */
    public static final String TABLENAME = "PLAY_LIST_SONG";

    /**
     * Ordinal n is column n, bind index n+1 and cursor position offset+n; SongId alone is the key.
     */
    public static class Properties {
        public final static Property SongId = new Property(0, String.class, "songId", true, "SONG_ID");
        public final static Property SongName = new Property(1, String.class, "songName", false, "SONG_NAME");
        public final static Property Artist = new Property(2, String.class, "artist", false, "ARTIST");
        public final static Property SongCover = new Property(3, String.class, "songCover", false, "SONG_COVER");
        public final static Property SongUrl = new Property(4, String.class, "songUrl", false, "SONG_URL");
        public final static Property LocalUrl = new Property(5, String.class, "localUrl", false, "LOCAL_URL");
    }

    public PlayListSongDao(DaoConfig config) {
        super(config);
    }

    public PlayListSongDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS makes repeated creation harmless; without it, an existing table makes
        // execSQL throw.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"PLAY_LIST_SONG\" (" + //
                "\"SONG_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: songId
                "\"SONG_NAME\" TEXT," + // 1: songName
                "\"ARTIST\" TEXT," + // 2: artist
                "\"SONG_COVER\" TEXT," + // 3: songCover
                "\"SONG_URL\" TEXT," + // 4: songUrl
                "\"LOCAL_URL\" TEXT);"); // 5: localUrl
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PLAY_LIST_SONG\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PlayListSong entity) {
        // Needed because the null checks below skip binding, so a reused statement would otherwise
        // keep the previous entry's strings; each unbound slot is then written as NULL.
        stmt.clearBindings();
        String songId = entity.getSongId();
        if (songId != null) {
            stmt.bindString(1, songId);
        }
        String songName = entity.getSongName();
        if (songName != null) {
            stmt.bindString(2, songName);
        }
        String artist = entity.getArtist();
        if (artist != null) {
            stmt.bindString(3, artist);
        }
        String songCover = entity.getSongCover();
        if (songCover != null) {
            stmt.bindString(4, songCover);
        }
        String songUrl = entity.getSongUrl();
        if (songUrl != null) {
            stmt.bindString(5, songUrl);
        }
        // Every column here except the key is optional text, so unlike LocalSongDao there is no
        // unconditional bind at the end; an entry with only songId set still inserts.
        String localUrl = entity.getLocalUrl();
        if (localUrl != null) {
            stmt.bindString(6, localUrl);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PlayListSong entity) {
        stmt.clearBindings();
        String songId = entity.getSongId();
        if (songId != null) {
            stmt.bindString(1, songId);
        }
        String songName = entity.getSongName();
        if (songName != null) {
            stmt.bindString(2, songName);
        }
        String artist = entity.getArtist();
        if (artist != null) {
            stmt.bindString(3, artist);
        }
        String songCover = entity.getSongCover();
        if (songCover != null) {
            stmt.bindString(4, songCover);
        }
        String songUrl = entity.getSongUrl();
        if (songUrl != null) {
            stmt.bindString(5, songUrl);
        }
        String localUrl = entity.getLocalUrl();
        if (localUrl != null) {
            stmt.bindString(6, localUrl);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key column is first, at offset+0.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public PlayListSong readEntity(Cursor cursor, int offset) {
        // Reads positions offset to offset+5 and turns SQL NULL into Java null. The arguments
        // follow the PlayListSong constructor order, so localUrl comes from offset+5.
        return new PlayListSong( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // songId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // songName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // artist
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // songCover
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // songUrl
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // localUrl
        );
    }

    @Override
    public void readEntity(Cursor cursor, PlayListSong entity, int offset) {
        // Overwrites every field of the given object, including the key, from the current cursor
        // row.
        entity.setSongId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setSongName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setArtist(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSongCover(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSongUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLocalUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }

    @Override
    protected final String updateKeyAfterInsert(PlayListSong entity, long rowId) {
        // The string key comes from the entity, so the rowId that SQLite returns plays no part.
        return entity.getSongId();
    }

    @Override
    public String getKey(PlayListSong entity) {
        // Returns null for a null entity rather than throwing.
        return entity != null ? entity.getSongId() : null;
    }

    @Override
    public boolean hasKey(PlayListSong entity) {
        // Requires a non-null entity and reports whether songId is set.
        return entity.getSongId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
