/*
 * Carries a user's profile, including nested lists of role labels and personal tab modules,
 * between Android components as a Parcelable. The outer bean writes its own strings and ints and
 * hands each list element to the nested classes' writeToParcel and CREATOR. Both the outer read
 * order and each nested class's read order must therefore mirror their write methods. Unlike the
 * nested classes, the outer bean also has a public no-argument constructor for building one field
 * by field.
 */
package com.lorlenia.mile.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ProfileBean implements Parcelable {
    public int sex;
    public ArrayList<RoleLabel> roleLabelList;
    public String account;
    public String fansNum;
    public String backgroundImg;
    public String realName;
    public String birthday;
    public String playNum;
    public String age;
    public String iconImg;
    public String idCard;
    public String phone;
    public String password;
    public String schoolDepartment;
    public String region;
    public String mail;
    public String callNum;
    public String userId;
    public String sign;
    public ArrayList<TabModule> personalTabModuleList;
    public String schoolName;
    public String shareUrl;
    public String attentionNum;
    public String brand;
    public String nickname;
    public String schoolTime;
    public int isAttention;

    /**
     * Leaves every field at its default: null strings and lists, and zero for sex and isAttention.
     */
    public ProfileBean() {
    }

    /**
     * Reads fields in the same sequence writeToParcel writes them. phone and shareUrl come last,
     * out of the field-declaration order, and must stay last on both sides.
     */
    protected ProfileBean(Parcel in) {
        account = in.readString();
        age = in.readString();
        attentionNum = in.readString();
        backgroundImg = in.readString();
        birthday = in.readString();
        brand = in.readString();
        callNum = in.readString();
        fansNum = in.readString();
        iconImg = in.readString();
        idCard = in.readString();
        isAttention = in.readInt();
        mail = in.readString();
        nickname = in.readString();
        password = in.readString();
        playNum = in.readString();
        realName = in.readString();
        region = in.readString();
        // The two typed lists sit between region and schoolDepartment in the stream. A null list
        // written by writeTypedList comes back here as null, not as an empty list.
        roleLabelList = in.createTypedArrayList(RoleLabel.CREATOR);
        personalTabModuleList = in.createTypedArrayList(TabModule.CREATOR);
        schoolDepartment = in.readString();
        schoolName = in.readString();
        schoolTime = in.readString();
        sex = in.readInt();
        sign = in.readString();
        userId = in.readString();
        phone = in.readString();
        shareUrl = in.readString();
    }

    /**
     * Android finds this static field by name when unparceling, so it must stay public, static and
     * named CREATOR.
     */
    public static final Creator<ProfileBean> CREATOR = new Creator<ProfileBean>() {
        @Override
        public ProfileBean createFromParcel(Parcel in) {
            return new ProfileBean(in);
        }

        @Override
        public ProfileBean[] newArray(int size) {
            return new ProfileBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeString(account);
        dest.writeString(age);
        dest.writeString(attentionNum);
        dest.writeString(backgroundImg);
        dest.writeString(birthday);
        dest.writeString(brand);
        dest.writeString(callNum);
        dest.writeString(fansNum);
        dest.writeString(iconImg);
        dest.writeString(idCard);
        dest.writeInt(isAttention);
        dest.writeString(mail);
        dest.writeString(nickname);
        dest.writeString(password);
        dest.writeString(playNum);
        dest.writeString(realName);
        dest.writeString(region);
        // Each list is written as a length followed by every element's own writeToParcel output,
        // so RoleLabel and TabModule must keep their field order too.
        dest.writeTypedList(roleLabelList);
        dest.writeTypedList(personalTabModuleList);
        dest.writeString(schoolDepartment);
        dest.writeString(schoolName);
        dest.writeString(schoolTime);
        dest.writeInt(sex);
        dest.writeString(sign);
        dest.writeString(userId);
        dest.writeString(phone);
        dest.writeString(shareUrl);
    }

    /**
     * One role label shown on the profile. Its only constructor reads from a Parcel, taking
     * labelColor then labelName to match its writeToParcel.
     */
    public static class RoleLabel implements Parcelable {
        /**
         * label_color : #BF4A88
         * label_name : 作者
         */

        public String labelColor;
        public String labelName;

        protected RoleLabel(Parcel in) {
            labelColor = in.readString();
            labelName = in.readString();
        }

        public static final Creator<RoleLabel> CREATOR = new Creator<RoleLabel>() {
            @Override
            public RoleLabel createFromParcel(Parcel in) {
                return new RoleLabel(in);
            }

            @Override
            public RoleLabel[] newArray(int size) {
                return new RoleLabel[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(labelColor);
            dest.writeString(labelName);
        }

    }

    /**
     * One personal tab entry. It parcels type as an int before name as a string, and reading back
     * must follow that order.
     */
    public static class TabModule implements Parcelable {
        public int type;
        public String name;

        protected TabModule(Parcel in) {
            type = in.readInt();
            name = in.readString();
        }

        public static final Creator<TabModule> CREATOR = new Creator<TabModule>() {
            @Override
            public TabModule createFromParcel(Parcel in) {
                return new TabModule(in);
            }

            @Override
            public TabModule[] newArray(int size) {
                return new TabModule[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(type);
            dest.writeString(name);
        }
    }
}
