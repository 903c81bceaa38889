/*
 * Carries one video's detail data, including a nested list of recommended videos of the same type,
 * across Android Parcel boundaries. writeToParcel flattens the fields and the Parcel constructor
 * restores them. Both must handle the fields in the same sequence, and CREATOR links the two so
 * the framework and the nested list can rebuild instances.
 */
package com.lorlenia.mile.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class VideoDetailBean implements Parcelable {

    public String videoId;
    public String videoTitle;
    public String userId;
    public String videoContent;
    public String videoLength;
    public String iconImg;
    public String videoCoverUrl;
    public String videoUrlFirst;
    public String nickname;
    public int isAttention;
    public int isCollection;
    public int isCall;
    public ArrayList<VideoDetailBean> recommendVideoList;
    public String shareUrl;

    protected VideoDetailBean(Parcel in) {
        videoId = in.readString();
        userId = in.readString();
        videoContent = in.readString();
        videoLength = in.readString();
        iconImg = in.readString();
        videoCoverUrl = in.readString();
        videoUrlFirst = in.readString();
        nickname = in.readString();
        isAttention = in.readInt();
        isCollection = in.readInt();
        isCall = in.readInt();
        // The nested list is read through this class's own CREATOR, so each recommended entry is
        // restored recursively with the same field sequence. It pairs with writeTypedList in
        // writeToParcel, and a null list comes back as null.
        recommendVideoList = in.createTypedArrayList(VideoDetailBean.CREATOR);
        shareUrl = in.readString();
        // videoTitle is declared second but travels last in the parcel; it must stay last here, as
        // it does in writeToParcel.
        videoTitle = in.readString();
    }

    public static final Creator<VideoDetailBean> CREATOR = new Creator<VideoDetailBean>() {
        @Override
        public VideoDetailBean createFromParcel(Parcel in) {
            return new VideoDetailBean(in);
        }

        @Override
        public VideoDetailBean[] newArray(int size) {
            return new VideoDetailBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(videoId);
        parcel.writeString(userId);
        parcel.writeString(videoContent);
        parcel.writeString(videoLength);
        parcel.writeString(iconImg);
        parcel.writeString(videoCoverUrl);
        parcel.writeString(videoUrlFirst);
        parcel.writeString(nickname);
        parcel.writeInt(isAttention);
        parcel.writeInt(isCollection);
        parcel.writeInt(isCall);
        // writeTypedList calls writeToParcel on each element, so every list entry recurses through
        // this same method.
        parcel.writeTypedList(recommendVideoList);
        parcel.writeString(shareUrl);
        parcel.writeString(videoTitle);
    }
}
