/*
 * Holds one entry of the stored play list, with a remote songUrl and a separate localUrl.
 * PlayListSongDao reads and writes it through its getters, setters and six-argument constructor.
 */
package com.lorlenia.mile.dao;

/**
 * A song of the current play list, keyed by its song id.
 */
public class PlayListSong {
    /**
     * Entity key; PlayListSongDao needs it non-null to insert, and any two entries with the same
     * id map to one row.
     */
    public String songId;
    public String songName;
    public String artist;
    public String songCover;
    public String songUrl;
    public String localUrl;

    /**
     * Argument order is the column order PlayListSongDao.readEntity passes, with songId first and
     * localUrl last.
     */
    public PlayListSong(String songId, String songName, String artist, String songCover, String songUrl, String localUrl) {
        this.songId = songId;
        this.songName = songName;
        this.artist = artist;
        this.songCover = songCover;
        this.songUrl = songUrl;
        this.localUrl = localUrl;
    }

    public PlayListSong() {
    }

    public String getSongId() {
        return this.songId;
    }

    public void setSongId(String songId) {
        this.songId = songId;
    }

    public String getSongName() {
        return this.songName;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }

    public String getArtist() {
        return this.artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getSongCover() {
        return this.songCover;
    }

    public void setSongCover(String songCover) {
        this.songCover = songCover;
    }

    public String getSongUrl() {
        return this.songUrl;
    }

    public void setSongUrl(String songUrl) {
        this.songUrl = songUrl;
    }

    public String getLocalUrl() {
        return this.localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }
}
