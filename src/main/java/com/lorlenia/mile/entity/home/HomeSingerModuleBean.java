/*
 * Carries a few strings, an int type code and a nested ArticleBean, and moves them through an
 * Android Parcel. writeToParcel flattens the fields, and CREATOR rebuilds an instance from them
 * through the protected constructor.
 */
package com.lorlenia.mile.entity.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorlenia.mile.entity.ArticleBean;

public class HomeSingerModuleBean implements Parcelable
{
    /**
     * The framework calls this when it unparcels the object. newArray only allocates an array of
     * nulls.
     */
    public static final Creator<HomeSingerModuleBean> CREATOR = new Creator<HomeSingerModuleBean>() {
        @Override
        public HomeSingerModuleBean createFromParcel(Parcel in) {
            return new HomeSingerModuleBean(in);
        }

        @Override
        public HomeSingerModuleBean[] newArray(int size) {
            return new HomeSingerModuleBean[size];
        }
    };
    public ArticleBean articleData;

    public String content;

    public String imgUrl;

    public String labelName;

    public String relation;

    public int type;

    public HomeSingerModuleBean()
    {
    }

    /**
     * Fields must be read in the same order writeToParcel writes them. Otherwise every later read
     * gets misaligned data.
     */
    protected HomeSingerModuleBean(Parcel in)
    {
        content = in.readString();
        imgUrl = in.readString();
        labelName = in.readString();
        relation = in.readString();
        type = in.readInt();
        articleData = in.readParcelable(ArticleBean.class.getClassLoader());
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(content);
        dest.writeString(imgUrl);
        dest.writeString(labelName);
        dest.writeString(relation);
        dest.writeInt(type);
        // flags are passed on, so the nested ArticleBean is written under the same conditions.
        dest.writeParcelable(articleData, flags);
    }
}
