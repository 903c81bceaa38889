/*
 * Holds one published song's details and flattens it into an Android Parcel so it can pass between
 * components, with a nested label type that is parcelled the same way. writeToParcel writes every
 * field in a fixed order and the Parcel constructor reads them back in exactly that order. The two
 * must therefore change together: adding, removing or reordering a field on one side shifts every
 * later read. The label list is written as a typed list and rebuilt through
 * CodeProductionLabel.CREATOR, which nests the label's own write and read order inside the outer
 * one.
 */
package com.lorlenia.mile.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class SongInfoBean implements Parcelable {//发布歌曲详情
    /**
     * Android's Parcelable contract finds this static field to rebuild instances; createFromParcel
     * delegates to the Parcel constructor, and newArray only allocates an empty array of the given
     * size.
     */
    public static final Creator<SongInfoBean> CREATOR = new Creator<SongInfoBean>() {
        @Override
        public SongInfoBean createFromParcel(Parcel in) {
            return new SongInfoBean(in);
        }

        @Override
        public SongInfoBean[] newArray(int size) {
            return new SongInfoBean[size];
        }
    };
    public String productionId;
    public String authorId;
    public String productionName;
    public String sourceUrl;
    public String coverUrl;//": "string",//封面URL
    public String backgroundUrl;//"": "string",//背景URL
    public String mins;//"": "string",//时长（秒）
    public String battleId;
    public int isAccompany;//是否有伴奏(0：否，1：是)"
    public int productionListenNum;
    public int status;
    public int isPrivate;
    public int isCollect;
    public int isOnline;
    public int isDelete;
    public String weekListenNum;
    public String authorName;//": 作者名",
    public String authorIconImg;//": 作者头像",
    public int isCall;//": 是否点赞（0.否 1.是），
    public boolean isSelect;
    public int isAudit;
    public String productionCallNum;//点赞数
    public String productionCommentNum;//评论数
    public String productionContent;//简介
    public String productionRewardNum;
    public String spectrogramUrl;//频谱图URL
    public ArrayList<CodeProductionLabel> codeProductionLabels;
    public int isAdd;//是否添加
    public SongInfoBean() {
    }
    /**
     * Reads fields in the same sequence writeToParcel writes them, because a Parcel carries no
     * field names and each int, string and byte must line up one for one.
     */
    protected SongInfoBean(Parcel in) {
        productionId = in.readString();
        authorId = in.readString();
        productionName = in.readString();
        sourceUrl = in.readString();
        coverUrl = in.readString();
        backgroundUrl = in.readString();
        mins = in.readString();
        battleId = in.readString();
        isAccompany = in.readInt();
        productionListenNum = in.readInt();
        status = in.readInt();
        isPrivate = in.readInt();
        isCollect = in.readInt();
        isOnline = in.readInt();
        isDelete = in.readInt();
        weekListenNum = in.readString();
        authorName = in.readString();
        authorIconImg = in.readString();
        isCall = in.readInt();
        // The boolean travels as one byte: writeToParcel stores 1 or 0, and this read treats any
        // non-zero byte as true.
        isSelect = in.readByte() != 0;
        isAudit = in.readInt();
        productionCallNum = in.readString();
        productionCommentNum = in.readString();
        productionContent = in.readString();
        productionRewardNum = in.readString();
        spectrogramUrl = in.readString();
        // Rebuilds the label list with the nested CREATOR; a null list written by writeTypedList
        // comes back as null rather than as an empty list.
        codeProductionLabels = in.createTypedArrayList(CodeProductionLabel.CREATOR);
        isAdd = in.readInt();
    }

    /**
     * Returns 0 because nothing in the flattened data is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the format shared with the Parcel constructor, so keep the two
        // sequences identical.
        dest.writeString(productionId);
        dest.writeString(authorId);
        dest.writeString(productionName);
        dest.writeString(sourceUrl);
        dest.writeString(coverUrl);
        dest.writeString(backgroundUrl);
        dest.writeString(mins);
        dest.writeString(battleId);
        dest.writeInt(isAccompany);
        dest.writeInt(productionListenNum);
        dest.writeInt(status);
        dest.writeInt(isPrivate);
        dest.writeInt(isCollect);
        dest.writeInt(isOnline);
        dest.writeInt(isDelete);
        dest.writeString(weekListenNum);
        dest.writeString(authorName);
        dest.writeString(authorIconImg);
        dest.writeInt(isCall);
        dest.writeByte((byte) (isSelect ? 1 : 0));
        dest.writeInt(isAudit);
        dest.writeString(productionCallNum);
        dest.writeString(productionCommentNum);
        dest.writeString(productionContent);
        dest.writeString(productionRewardNum);
        dest.writeString(spectrogramUrl);
        // Each label is written through its own writeToParcel, so its five strings sit in this
        // stream before isAdd.
        dest.writeTypedList(codeProductionLabels);
        dest.writeInt(isAdd);
    }

    /**
     * A tag attached to a song. All five fields are strings, including isDelete and type, and its
     * only constructor reads them from a Parcel, so instances are created through CREATOR.
     */
    public static class CodeProductionLabel implements Parcelable {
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
        public String createDate;
        public String id;
        public String isDelete;
        public String labelName;
        public String type;

        protected CodeProductionLabel(Parcel in) {
            createDate = in.readString();
            id = in.readString();
            isDelete = in.readString();
            labelName = in.readString();
            type = in.readString();
        }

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
