// Stand-in for StarrySky's SongInfo: the song a player plays (id, url, name, cover, artist); equal by song id.
package com.lzx.starrysky.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SongInfo implements Parcelable, Cloneable {
    private String songId = "", songUrl = "", songName = "", songCover = "", artist = "", artistId = "", size = "";

    public SongInfo() {
    }

    protected SongInfo(Parcel in) {
        songId = in.readString();
        songUrl = in.readString();
        songName = in.readString();
        songCover = in.readString();
        artist = in.readString();
        artistId = in.readString();
        size = in.readString();
    }

    public String getSongId() { return songId; }

    public void setSongId(String songId) { this.songId = songId; }

    public String getSongUrl() { return songUrl; }

    public void setSongUrl(String songUrl) { this.songUrl = songUrl; }

    public String getSongName() { return songName; }

    public void setSongName(String songName) { this.songName = songName; }

    public String getSongCover() { return songCover; }

    public void setSongCover(String songCover) { this.songCover = songCover; }

    public String getArtist() { return artist; }

    public void setArtist(String artist) { this.artist = artist; }

    public String getArtistId() { return artistId; }

    public void setArtistId(String artistId) { this.artistId = artistId; }

    /**
     * No setSize exists in this stub, so size stays empty unless read from a Parcel, unlike
     * StarrySky's SongInfo, which has a setter for it.
     */
    public String getSize() { return size; }

    @Override
    public SongInfo clone() {
        try {
            return (SongInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof SongInfo && String.valueOf(songId).equals(((SongInfo) o).songId);
    }

    @Override
    public int hashCode() { return String.valueOf(songId).hashCode(); }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(songId);
        dest.writeString(songUrl);
        dest.writeString(songName);
        dest.writeString(songCover);
        dest.writeString(artist);
        dest.writeString(artistId);
        dest.writeString(size);
    }

    public static final Creator<SongInfo> CREATOR = new Creator<SongInfo>() {
        @Override
        public SongInfo createFromParcel(Parcel in) { return new SongInfo(in); }

        @Override
        public SongInfo[] newArray(int n) { return new SongInfo[n]; }
    };
}
