/*
 * Holds one downloaded song's metadata and its local file path, and picks what a player should
 * open. LocalSongDao builds instances through the ten-argument constructor and reads or fills them
 * through the getters and setters, so field meaning and order here must match that DAO's columns.
 */
package com.lorlenia.mile.dao;

import java.io.File;

/**
 * Downloaded song kept on this device, keyed by its production id.
 */
public class LocalSong {
    /**
     * Primary key of the LOCAL_SONG row and the DAO's entity key, so it must be set before an
     * insert.
     */
    public String songId;
    public String authorId;
    public String songName;
    public String authorName;
    public String authorIconUrl;
    public String sourceUrl;
    public String coverUrl;
    /**
     * Kept as text, not a number; the DAO stores it unchanged in a TEXT column.
     */
    public String mins;
    public String filePath;
    /**
     * Primitive, so the no-arg constructor leaves it 0 and it can never be null when bound.
     */
    public long createDate;

    /**
     * Argument order matches columns 0 to 9 as LocalSongDao.readEntity passes them; reordering
     * either side silently swaps fields.
     */
    public LocalSong(String songId, String authorId, String songName, String authorName, String authorIconUrl, String sourceUrl, String coverUrl, String mins, String filePath, long createDate) {
        this.songId = songId;
        this.authorId = authorId;
        this.songName = songName;
        this.authorName = authorName;
        this.authorIconUrl = authorIconUrl;
        this.sourceUrl = sourceUrl;
        this.coverUrl = coverUrl;
        this.mins = mins;
        this.filePath = filePath;
        this.createDate = createDate;
    }

    public LocalSong() {
    }

    /**
     * The downloaded file while it is still there, else the online source.
     */
    public String getUrl() {
        // Checks the disk on every call. With filePath "/x/a.mp3" present, it returns that path.
        // Once the file is deleted, or when filePath is null (no File is made then), it falls back
        // to sourceUrl, which may itself be null.
        return filePath != null && new File(filePath).exists() ? filePath : sourceUrl;
    }

    public String getSongId() {
        return this.songId;
    }

    public void setSongId(String songId) {
        this.songId = songId;
    }

    public String getAuthorId() {
        return this.authorId;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public String getSongName() {
        return this.songName;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }

    public String getAuthorName() {
        return this.authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public String getAuthorIconUrl() {
        return this.authorIconUrl;
    }

    public void setAuthorIconUrl(String authorIconUrl) {
        this.authorIconUrl = authorIconUrl;
    }

    public String getSourceUrl() {
        return this.sourceUrl;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    public String getCoverUrl() {
        return this.coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getMins() {
        return this.mins;
    }

    public void setMins(String mins) {
        this.mins = mins;
    }

    public String getFilePath() {
        return this.filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public long getCreateDate() {
        return this.createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }
}
