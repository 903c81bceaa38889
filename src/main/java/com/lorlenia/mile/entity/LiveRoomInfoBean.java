/*
 * Room data for a live stream, including its stream URL, ticket price, counts, countdown, status
 * and a rank list, that can be passed between Android components as a Parcel. writeToParcel writes
 * the fields in a fixed sequence, and the protected constructor reads them back in that same
 * sequence, so the two must always change together. Android uses CREATOR to rebuild single
 * instances and arrays from a parcel.
 */
package com.lorlenia.mile.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class LiveRoomInfoBean implements Parcelable {
    public String id;
    public String title;
    public String info;
    public String coverUrl;
    public String pullUrl;
    public double ticketPrice;
    public String subscribeNum; // 预约数
    public int watchNum; // 在线人数
    public int countdownSecond; // 倒计时
    public int liveTicketIsBuy; // 是否购买
    public String startDate;
    public String createDate;
    public String updateDate;
    public String shareUrl;
    public String content;
    public String contentWH;
    public int status; // -5 预约中，0、筹备中，1、直播中，2、结束
    public ArrayList<LiveRankInfoBean.TopBean> ranks;

    /**
     * Reads each field in exactly the order writeToParcel writes it. A parcel carries no field
     * names, so adding, removing or reordering a field on only one side shifts every later read
     * onto the wrong bytes.
     */
    protected LiveRoomInfoBean(Parcel in) {
        id = in.readString();
        title = in.readString();
        info = in.readString();
        coverUrl = in.readString();
        pullUrl = in.readString();
        ticketPrice = in.readDouble();
        subscribeNum = in.readString();
        watchNum = in.readInt();
        countdownSecond = in.readInt();
        liveTicketIsBuy = in.readInt();
        startDate = in.readString();
        createDate = in.readString();
        updateDate = in.readString();
        shareUrl = in.readString();
        content = in.readString();
        contentWH = in.readString();
        status = in.readInt();
        // Pairs with writeTypedList and uses TopBean's CREATOR to rebuild each entry. A list
        // written as null comes back as null.
        ranks = in.createTypedArrayList(LiveRankInfoBean.TopBean.CREATOR);
    }

    /**
     * Android looks up this static field by name to rebuild objects. newArray only allocates an
     * empty array of the requested size.
     */
    public static final Creator<LiveRoomInfoBean> CREATOR = new Creator<LiveRoomInfoBean>() {
        @Override
        public LiveRoomInfoBean createFromParcel(Parcel in) {
            return new LiveRoomInfoBean(in);
        }

        @Override
        public LiveRoomInfoBean[] newArray(int size) {
            return new LiveRoomInfoBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(info);
        dest.writeString(coverUrl);
        dest.writeString(pullUrl);
        dest.writeDouble(ticketPrice);
        dest.writeString(subscribeNum);
        dest.writeInt(watchNum);
        dest.writeInt(countdownSecond);
        dest.writeInt(liveTicketIsBuy);
        dest.writeString(startDate);
        dest.writeString(createDate);
        dest.writeString(updateDate);
        dest.writeString(shareUrl);
        dest.writeString(content);
        dest.writeString(contentWH);
        dest.writeInt(status);
        // Must stay the last write so that it matches the final read in the constructor.
        dest.writeTypedList(ranks);
    }
}
