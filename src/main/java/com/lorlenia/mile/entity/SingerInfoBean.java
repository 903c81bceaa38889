/*
 * Carries a singer's cover URL, name and id as a Parcelable, so it can be passed through Android
 * Parcels.
 */
package com.lorlenia.mile.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SingerInfoBean implements Parcelable {
    public String coverUrl;
    public String singerName;
    public String singerId;

    public SingerInfoBean() {
    }

    /**
     * Reads cover, name and id in the order writeToParcel writes them. Changing only one side
     * would swap values between fields.
     */
    protected SingerInfoBean(Parcel in) {
        coverUrl = in.readString();
        singerName = in.readString();
        singerId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(coverUrl);
        dest.writeString(singerName);
        dest.writeString(singerId);
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    public static final Creator<SingerInfoBean> CREATOR = new Creator<SingerInfoBean>() {
        @Override
        public SingerInfoBean createFromParcel(Parcel in) {
            return new SingerInfoBean(in);
        }

        @Override
        public SingerInfoBean[] newArray(int size) {
            return new SingerInfoBean[size];
        }
    };
}
