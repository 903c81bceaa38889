/*
 * Parcelable home module for a song list, holding a cover link, id and name. writeToParcel and the
 * Parcel constructor must move them in the same sequence.
 */
package com.lorlenia.mile.entity.home;

import android.os.Parcel;
import android.os.Parcelable;

public class HomeSongListModuleBean implements Parcelable {

    public String listCoverUrl;
    public String listId;
    public String listName;

    public HomeSongListModuleBean() {
    }

    /**
     * Reads cover, id and name in the order writeToParcel writes them. All three are strings, so a
     * mismatch would not fail; it would swap values.
     */
    protected HomeSongListModuleBean(Parcel in) {
        listCoverUrl = in.readString();
        listId = in.readString();
        listName = in.readString();
    }

    public static final Creator<HomeSongListModuleBean> CREATOR = new Creator<HomeSongListModuleBean>() {
        @Override
        public HomeSongListModuleBean createFromParcel(Parcel in) {
            return new HomeSongListModuleBean(in);
        }

        @Override
        public HomeSongListModuleBean[] newArray(int size) {
            return new HomeSongListModuleBean[size];
        }
    };

    /**
     * 0 declares that no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(listCoverUrl);
        parcel.writeString(listId);
        parcel.writeString(listName);
    }
}
