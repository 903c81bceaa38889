/*
 * Carries one person ranking and its entries as a Parcelable. The list's writeToParcel passes each
 * RankingPersonBean in data to that class's own writeToParcel. Both Parcel constructors read
 * fields back in the exact order they were written. The protected no-argument constructors leave
 * every field null or zero.
 */
package com.lorlenia.mile.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class RankingPersonListBean implements Parcelable {

   public String id;
    public String name;
    public int periods;

    public int type;
    public ArrayList<RankingPersonBean> data;
    public String shareUrl;
    public String shareImg;

    protected RankingPersonListBean(){}
    /**
     * The data list is read between type and shareUrl. A null list written by writeTypedList comes
     * back as null, not empty.
     */
    protected RankingPersonListBean(Parcel in) {
        id = in.readString();
        name = in.readString();
        periods = in.readInt();
        type = in.readInt();
        data = in.createTypedArrayList(RankingPersonBean.CREATOR);
        shareUrl = in.readString();
        shareImg = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeInt(periods);
        dest.writeInt(type);
        // Writes a length and then each element. Reordering this against the reading constructor
        // misaligns shareUrl and shareImg.
        dest.writeTypedList(data);
        dest.writeString(shareUrl);
        dest.writeString(shareImg);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RankingPersonListBean> CREATOR = new Creator<RankingPersonListBean>() {
        @Override
        public RankingPersonListBean createFromParcel(Parcel in) {
            return new RankingPersonListBean(in);
        }

        @Override
        public RankingPersonListBean[] newArray(int size) {
            return new RankingPersonListBean[size];
        }
    };

    /**
     * One ranked person. Its Parcel order is separate from the outer list's order.
     */
    public static class RankingPersonBean implements Parcelable {
        public int contrastLastRank;
        public int contrastStatus;
        public String iconImg;
        public int lastRank;
        public String nickname;
        public int rank;
        public int type;
        public String userId;
        /**
         * Kept as a string rather than a number, so any arithmetic needs parsing first.
         */
        public String value;
        public String valueStr;

        protected RankingPersonBean(){}
        /**
         * Ints and strings alternate in this sequence, so each read must pair with the write of
         * the same type at the same position.
         */
        protected RankingPersonBean(Parcel in) {
            contrastLastRank = in.readInt();
            contrastStatus = in.readInt();
            iconImg = in.readString();
            lastRank = in.readInt();
            nickname = in.readString();
            rank = in.readInt();
            type = in.readInt();
            userId = in.readString();
            value = in.readString();
            valueStr = in.readString();
        }

        public static final Creator<RankingPersonBean> CREATOR = new Creator<RankingPersonBean>() {
            @Override
            public RankingPersonBean createFromParcel(Parcel in) {
                return new RankingPersonBean(in);
            }

            @Override
            public RankingPersonBean[] newArray(int size) {
                return new RankingPersonBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(contrastLastRank);
            dest.writeInt(contrastStatus);
            dest.writeString(iconImg);
            dest.writeInt(lastRank);
            dest.writeString(nickname);
            dest.writeInt(rank);
            dest.writeInt(type);
            dest.writeString(userId);
            dest.writeString(value);
            dest.writeString(valueStr);
        }
    }
}
