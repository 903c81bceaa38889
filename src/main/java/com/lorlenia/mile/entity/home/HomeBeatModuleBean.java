/*
 * Parcelable home module for a list, holding a cover, id, name, and a label name and colour, all
 * as strings. writeToParcel and the Parcel constructor move them in one fixed sequence.
 */
package com.lorlenia.mile.entity.home;

import android.os.Parcel;
import android.os.Parcelable;

public class HomeBeatModuleBean implements Parcelable {

    public String listCoverUrl;
    public String listId;
    public String listName;
    public String labelName;
    public String labelColor;

    public HomeBeatModuleBean() {
    }

    /**
     * Reads the five strings in the sequence writeToParcel writes them. Because every field has
     * the same type, swapping two lines would not fail; it would silently swap the values.
     */
    protected HomeBeatModuleBean(Parcel in) {
        listCoverUrl = in.readString();
        listId = in.readString();
        listName = in.readString();
        labelName = in.readString();
        labelColor = in.readString();
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances from a Parcel and to
     * allocate typed arrays of them.
     */
    public static final Creator<HomeBeatModuleBean> CREATOR = new Creator<HomeBeatModuleBean>() {
        @Override
        public HomeBeatModuleBean createFromParcel(Parcel in) {
            return new HomeBeatModuleBean(in);
        }

        @Override
        public HomeBeatModuleBean[] newArray(int size) {
            return new HomeBeatModuleBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(listCoverUrl);
        parcel.writeString(listId);
        parcel.writeString(listName);
        parcel.writeString(labelName);
        parcel.writeString(labelColor);
    }
}
