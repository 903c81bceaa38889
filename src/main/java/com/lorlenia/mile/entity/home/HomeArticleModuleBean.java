/*
 * Home-page article module that can cross Parcel boundaries, carrying text, an image, a label, a
 * relation string, an int type and a nested ArticleBean. writeToParcel and the Parcel constructor
 * must use the same field sequence, and CREATOR joins them.
 */
package com.lorlenia.mile.entity.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorlenia.mile.entity.ArticleBean;

public class HomeArticleModuleBean implements Parcelable {

    public String content;
    public String imgUrl;
    public String labelName;
    public String relation;
    public int type;
    public ArticleBean articleData;

    public HomeArticleModuleBean() {
    }

    protected HomeArticleModuleBean(Parcel in) {
        content = in.readString();
        imgUrl = in.readString();
        labelName = in.readString();
        relation = in.readString();
        type = in.readInt();
        // The ArticleBean class loader lets readParcelable find that class's CREATOR from the
        // class name that writeParcelable records first. A null articleData is written and read
        // back as null.
        articleData = in.readParcelable(ArticleBean.class.getClassLoader());
    }

    public static final Creator<HomeArticleModuleBean> CREATOR = new Creator<HomeArticleModuleBean>() {
        @Override
        public HomeArticleModuleBean createFromParcel(Parcel in) {
            return new HomeArticleModuleBean(in);
        }

        @Override
        public HomeArticleModuleBean[] newArray(int size) {
            return new HomeArticleModuleBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(content);
        parcel.writeString(imgUrl);
        parcel.writeString(labelName);
        parcel.writeString(relation);
        parcel.writeInt(type);
        parcel.writeParcelable(articleData, i);
    }
}
