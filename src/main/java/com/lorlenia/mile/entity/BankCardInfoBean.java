/*
 * Holds a saved bank card record that can serve as a multi-type list item and be passed between
 * Android components. getItemType returns the type field, so a multi-item adapter picks the layout
 * from it. The Parcel constructor and writeToParcel move ten strings and then the int type in the
 * same order, so any field change must be made in both.
 */
package com.lorlenia.mile.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class BankCardInfoBean implements MultiItemEntity, Parcelable {
    public String id;
    public String userId;
    public String bankId;
    public String userName;
    public String idCard;
    public String phone;
    public String bankName;
    public String isDelete;
    public String remark;
    public String createDate;
    public int type;

    public BankCardInfoBean() {
    }

    protected BankCardInfoBean(Parcel in) {
        id = in.readString();
        userId = in.readString();
        bankId = in.readString();
        userName = in.readString();
        idCard = in.readString();
        phone = in.readString();
        bankName = in.readString();
        isDelete = in.readString();
        remark = in.readString();
        createDate = in.readString();
        type = in.readInt();
    }

    /**
     * CREATOR is the static field the Parcelable contract requires so Android can rebuild
     * instances and arrays from a Parcel.
     */
    public static final Creator<BankCardInfoBean> CREATOR = new Creator<BankCardInfoBean>() {
        @Override
        public BankCardInfoBean createFromParcel(Parcel in) {
            return new BankCardInfoBean(in);
        }

        @Override
        public BankCardInfoBean[] newArray(int size) {
            return new BankCardInfoBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(userId);
        dest.writeString(bankId);
        dest.writeString(userName);
        dest.writeString(idCard);
        dest.writeString(phone);
        dest.writeString(bankName);
        dest.writeString(isDelete);
        dest.writeString(remark);
        dest.writeString(createDate);
        dest.writeInt(type);
    }

    /**
     * type doubles as the list view type.
     */
    @Override
    public int getItemType() {
        return type;
    }

    /**
     * CoinBean is a separate nested holder for a nowCoin balance and is not part of the parcel.
     */
    public static class CoinBean {
        public int nowCoin;
    }
}
