/*
 * Carries one production ranking and its entries as a Parcelable, three levels deep. The list
 * writes each RankingProductionBean, which in turn writes one SongInfoBean and its own list of
 * CodeProductionLabel entries. Each level's Parcel constructor must read fields in the same order
 * as its writeToParcel. Nested writes go through the nested classes' own methods, so a field
 * change at any level must be made in both methods of that level.
 */
package com.lorlenia.mile.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class RankingProductionListBean implements Parcelable {

    public String createDate;
    public String id;
    public String name;
    public int periods;
    public String remark;
    public int type;
    public String updateDate;
    public String coverUrl;
    /**
     * codeProductionLabels : [{"createDate":"2019-11-04","id":"2","isDelete":0,"labelName":"弯谱","type":2},{"createDate":"2019-11-04","id":"1","isDelete":0,"labelName":"WEEK04","type":1}]
     * contrastLastRank : 1
     * contrastStatus : 0
     * id : RankingProductionData104
     * isDelete : 0
     * lastRank : 1
     * productionId : 47b918970dfd97b6b2a199f75b8ea80d
     * rank : 1
     * rankingProductionId : RankingProduction104
     * type : 5
     */

    public ArrayList<RankingProductionBean> data;


    /**
     * Leaves all fields null or zero, for building the bean without a Parcel.
     */
    public RankingProductionListBean() {
    }

    /**
     * The order differs from the field declarations: coverUrl is read last, after the data list,
     * and must stay last in writeToParcel as well.
     */
    protected RankingProductionListBean(Parcel in) {
        createDate = in.readString();
        id = in.readString();
        name = in.readString();
        periods = in.readInt();
        remark = in.readString();
        type = in.readInt();
        updateDate = in.readString();
        // A null list written by writeTypedList comes back as null, not as an empty list.
        data = in.createTypedArrayList(RankingProductionBean.CREATOR);
        coverUrl = in.readString();
    }

    public static final Creator<RankingProductionListBean> CREATOR = new Creator<RankingProductionListBean>() {
        @Override
        public RankingProductionListBean createFromParcel(Parcel in) {
            return new RankingProductionListBean(in);
        }

        @Override
        public RankingProductionListBean[] newArray(int size) {
            return new RankingProductionListBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(createDate);
        dest.writeString(id);
        dest.writeString(name);
        dest.writeInt(periods);
        dest.writeString(remark);
        dest.writeInt(type);
        dest.writeString(updateDate);
        dest.writeTypedList(data);
        dest.writeString(coverUrl);
    }

    public static class RankingProductionBean implements Parcelable {
        public int contrastLastRank;
        public int contrastStatus;
        public String id;
        public int isDelete;
        public int lastRank;
        public String productionId;
        public int rank;
        public String rankingProductionId;
        public int type;
        /**
         * The song details for this entry, parcelled with writeParcelable.
         */
        public SongInfoBean data;

        /**
         * Leaves all fields null or zero.
         */
        public RankingProductionBean() {
        }

        public ArrayList<CodeProductionLabel> codeProductionLabels;

        /**
         * Reads scalars first, then the SongInfoBean, then the label list, matching writeToParcel.
         */
        protected RankingProductionBean(Parcel in) {
            contrastLastRank = in.readInt();
            contrastStatus = in.readInt();
            id = in.readString();
            isDelete = in.readInt();
            lastRank = in.readInt();
            productionId = in.readString();
            rank = in.readInt();
            rankingProductionId = in.readString();
            type = in.readInt();
            // The class loader lets the Parcel find SongInfoBean from the class name that
            // writeParcelable stored. A null data field is written as null and comes back as null.
            data = in.readParcelable(SongInfoBean.class.getClassLoader());
            codeProductionLabels = in.createTypedArrayList(CodeProductionLabel.CREATOR);
        }

        /**
         * The outer list constructor's createTypedArrayList relies on this creator to rebuild each
         * element.
         */
        public static final Creator<RankingProductionBean> CREATOR = new Creator<RankingProductionBean>() {
            @Override
            public RankingProductionBean createFromParcel(Parcel in) {
                return new RankingProductionBean(in);
            }

            @Override
            public RankingProductionBean[] newArray(int size) {
                return new RankingProductionBean[size];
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
            dest.writeString(id);
            dest.writeInt(isDelete);
            dest.writeInt(lastRank);
            dest.writeString(productionId);
            dest.writeInt(rank);
            dest.writeString(rankingProductionId);
            dest.writeInt(type);
            // Forwards the caller's flags to SongInfoBean's writeToParcel.
            dest.writeParcelable(data, flags);
            dest.writeTypedList(codeProductionLabels);
        }
    }

    /**
     * One label attached to a ranked production. Every field, including id, isDelete and type, is
     * a string, so comparisons must use strings such as "0" rather than ints.
     */
    public static class CodeProductionLabel implements Parcelable {

        /**
         * createDate : 2019-11-04
         * id : 2
         * isDelete : 0
         * labelName : 弯谱
         * type : 2
         */

        public String createDate;
        public String id;
        public String isDelete;
        public String labelName;
        public String type;

        /**
         * Reads the five strings in the same order writeToParcel writes them.
         */
        protected CodeProductionLabel(Parcel in) {
            createDate = in.readString();
            id = in.readString();
            isDelete = in.readString();
            labelName = in.readString();
            type = in.readString();
        }

        /**
         * RankingProductionBean's constructor uses this creator to rebuild each label in
         * codeProductionLabels.
         */
        public static final Creator<CodeProductionLabel> CREATOR = new Creator<CodeProductionLabel>() {
            @Override
            public CodeProductionLabel createFromParcel(Parcel in) {
                return new CodeProductionLabel(in);
            }

            @Override
            public CodeProductionLabel[] newArray(int size) {
                return new CodeProductionLabel[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(createDate);
            dest.writeString(id);
            dest.writeString(isDelete);
            dest.writeString(labelName);
            dest.writeString(type);
        }
    }
}
