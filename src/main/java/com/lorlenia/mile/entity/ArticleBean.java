/*
 * Holds an article's summary, author and link, and can be passed between Android components as a
 * Parcelable. The Parcel constructor reads the nine strings in exactly the order writeToParcel
 * writes them. Adding or reordering a field means changing both places together, or values will
 * land in the wrong fields.
 */
package com.lorlenia.mile.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ArticleBean implements Parcelable {
    public String userId;
    public String articleId;
    public String coverUrl;
    public String title;
    public String readNum;
    public String typeName;
    public String articleUrl;
    public String nickname;
    public String iconImg;

    public ArticleBean() {
    }

    protected ArticleBean(Parcel in) {
        userId = in.readString();
        articleId = in.readString();
        coverUrl = in.readString();
        title = in.readString();
        readNum = in.readString();
        typeName = in.readString();
        articleUrl = in.readString();
        nickname = in.readString();
        iconImg = in.readString();
    }

    /**
     * CREATOR is the static field the Parcelable contract requires so Android can rebuild
     * instances and arrays from a Parcel.
     */
    public static final Creator<ArticleBean> CREATOR = new Creator<ArticleBean>() {
        @Override
        public ArticleBean createFromParcel(Parcel in) {
            return new ArticleBean(in);
        }

        @Override
        public ArticleBean[] newArray(int size) {
            return new ArticleBean[size];
        }
    };

    /**
     * Returns 0 because no file descriptors are written to the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(articleId);
        dest.writeString(coverUrl);
        dest.writeString(title);
        dest.writeString(readNum);
        dest.writeString(typeName);
        dest.writeString(articleUrl);
        dest.writeString(nickname);
        dest.writeString(iconImg);
    }
}
