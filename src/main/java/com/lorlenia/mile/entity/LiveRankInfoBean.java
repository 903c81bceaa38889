/*
 * Live ranking with a member count and the top users. TopBean implements Android's Parcelable, so
 * it can be written to and rebuilt from a Parcel.
 */
package com.lorlenia.mile.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class LiveRankInfoBean {

    public int members;
    public ArrayList<TopBean> ranks;


    public static class TopBean  implements Parcelable {

        public String portrait;
        public String userId;


        /**
         * Reads in the same order writeToParcel writes, portrait then userId; changing one order
         * without the other swaps the values.
         */
        protected TopBean(Parcel in) {
            portrait = in.readString();
            userId = in.readString();
        }


        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(portrait);
            dest.writeString(userId);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Android looks up this static CREATOR to rebuild instances; newArray returns an array of
         * nulls of the given size.
         */
        public static final Creator<TopBean> CREATOR = new Creator<TopBean>() {
            @Override
            public TopBean createFromParcel(Parcel in) {
                return new TopBean(in);
            }

            @Override
            public TopBean[] newArray(int size) {
                return new TopBean[size];
            }
        };
    }

}
