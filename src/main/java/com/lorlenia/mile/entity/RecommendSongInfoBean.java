/*
 * Carries five song strings (id, cover, name, singer and URL) and makes them Parcelable, so the
 * object can be passed through Android Parcels such as Bundles or Intents. writeToParcel and the
 * Parcel constructor form a pair that must stay in step.
 */
package com.lorlenia.mile.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class RecommendSongInfoBean implements Parcelable {

    public String songId;
    public String coverUrl;
    public String songName;
    public String singerName;
    public String songUrl;

    public RecommendSongInfoBean() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Adding or reordering a
     * field on only one side would shift every later value into the wrong field.
     */
    protected RecommendSongInfoBean(Parcel in) {
        songId = in.readString();
        coverUrl = in.readString();
        songName = in.readString();
        singerName = in.readString();
        songUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(songId);
        dest.writeString(coverUrl);
        dest.writeString(songName);
        dest.writeString(singerName);
        dest.writeString(songUrl);
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    public static final Creator<RecommendSongInfoBean> CREATOR = new Creator<RecommendSongInfoBean>() {
        @Override
        public RecommendSongInfoBean createFromParcel(Parcel in) {
            return new RecommendSongInfoBean(in);
        }

        @Override
        public RecommendSongInfoBean[] newArray(int size) {
            return new RecommendSongInfoBean[size];
        }
    };
}
