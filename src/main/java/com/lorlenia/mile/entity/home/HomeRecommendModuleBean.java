/*
 * Parcelable home recommendation entry. It describes a production with its author, several int
 * flags, call and comment counts kept as strings, content, source and cover links, and a status.
 * writeToParcel puts the fields into the parcel and the Parcel constructor takes them back out.
 * The public no-arg constructor leaves every field at its default.
 */
package com.lorlenia.mile.entity.home;

import android.os.Parcel;
import android.os.Parcelable;

public class HomeRecommendModuleBean implements Parcelable {

    public String authorIconImg;
    public String authorId;
    public String authorName;
    public int isAccompany;
    public int isAudit;
    public int isDelete;
    public int isOnline;
    public int isPrivate;
    /**
     * Both counts are strings, so any arithmetic on them needs parsing first.
     */
    public String productionCallNum;
    public String productionCommentNum;
    public String productionContent;
    public String productionId;
    public String productionName;
    public String sourceUrl;
    public String coverUrl;
    public int status;

    public HomeRecommendModuleBean() {
    }

    /**
     * Three strings, five ints, seven strings, then status. The sequence must stay identical to
     * writeToParcel, or later fields read the wrong bytes.
     */
    protected HomeRecommendModuleBean(Parcel in) {
        authorIconImg = in.readString();
        authorId = in.readString();
        authorName = in.readString();
        isAccompany = in.readInt();
        isAudit = in.readInt();
        isDelete = in.readInt();
        isOnline = in.readInt();
        isPrivate = in.readInt();
        productionCallNum = in.readString();
        productionCommentNum = in.readString();
        productionContent = in.readString();
        productionId = in.readString();
        productionName = in.readString();
        sourceUrl = in.readString();
        coverUrl = in.readString();
        status = in.readInt();
    }

    /**
     * Android looks up this static field to rebuild instances from a Parcel; createFromParcel
     * delegates to the protected constructor.
     */
    public static final Creator<HomeRecommendModuleBean> CREATOR = new Creator<HomeRecommendModuleBean>() {
        @Override
        public HomeRecommendModuleBean createFromParcel(Parcel in) {
            return new HomeRecommendModuleBean(in);
        }

        @Override
        public HomeRecommendModuleBean[] newArray(int size) {
            return new HomeRecommendModuleBean[size];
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
        parcel.writeString(authorIconImg);
        parcel.writeString(authorId);
        parcel.writeString(authorName);
        parcel.writeInt(isAccompany);
        parcel.writeInt(isAudit);
        parcel.writeInt(isDelete);
        parcel.writeInt(isOnline);
        parcel.writeInt(isPrivate);
        parcel.writeString(productionCallNum);
        parcel.writeString(productionCommentNum);
        parcel.writeString(productionContent);
        parcel.writeString(productionId);
        parcel.writeString(productionName);
        parcel.writeString(sourceUrl);
        parcel.writeString(coverUrl);
        parcel.writeInt(status);
    }
}
