/*
 * Bundles search arguments (a keyword, a type, a search id and its id type) as a Parcelable, so
 * they can travel in Parcels between Android components.
 */
package com.lorlenia.mile.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SearchParameterBean implements Parcelable {
    public String keyword;
    public int type;
    /**
     * searchId starts non-null in a freshly built bean. A bean read from a Parcel gets whatever
     * string was written.
     */
    public String searchId = "";
    public int searchIdType;
    public SearchParameterBean() {}

    /**
     * The read order string, int, string, int must match writeToParcel exactly, or values land in
     * the wrong fields.
     */
    protected SearchParameterBean(Parcel in) {
        keyword = in.readString();
        type = in.readInt();
        searchId = in.readString();
        searchIdType = in.readInt();
    }

    public static final Creator<SearchParameterBean> CREATOR = new Creator<SearchParameterBean>() {
        @Override
        public SearchParameterBean createFromParcel(Parcel in) {
            return new SearchParameterBean(in);
        }

        @Override
        public SearchParameterBean[] newArray(int size) {
            return new SearchParameterBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(keyword);
        dest.writeInt(type);
        dest.writeString(searchId);
        dest.writeInt(searchIdType);
    }
}
