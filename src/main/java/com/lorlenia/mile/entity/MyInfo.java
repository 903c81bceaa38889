package com.lorlenia.mile.entity;

import com.blankj.utilcode.util.StringUtils;
import com.lorlenia.mile.config.JApplication;

import java.io.Serializable;

/**
 * Serializable user profile used for display. Its getters supply display defaults: "~" for an
 * empty brand, "" for an empty region, and a gender label derived from sex. cloneFromUserInfo
 * builds a partial profile of the signed-in user from the application's stored user info.
 */
public class MyInfo implements Serializable {

    public int fansNum; // 粉丝
    public String userId;
    public int userRole; //0：无；1：rapper；2：producer；3：OA

    public String iconImg;
    public int isAttention; //1：已关注；0；未关注

    public String level;
    public int nowEXP;
    public String nextClassEXP;
    public int sex; // 1 男，2 女
    public int age;
    public String region;
    /**
     * brand starts as "", so a fresh object shows "~" through getBrand.
     */
    public String brand = "";
    public String birthday;
    public String sign;
    public int hasMatchProduction;
    public String userClass; // rapper，producer，匿名
    public String roleName; // rapper，producer，匿名
    public String cornerMarkImg; //角标
    public int listenNum; // 粉丝累计听歌量
    public String userVipClass;

    public int callNum;
    public int attentionNum;
    public String account;
    public String realName;
    public String phone;
    public String mail;


    public String getBrand() {
        if (StringUtils.isEmpty(brand)) {
            return "~";
        }
        return brand;
    }


    public String getRegion() {
        if (StringUtils.isEmpty(region)) {
            return "";
        }
        return region;
    }

    public String getLevel() {
        return level;
    }


    public String getSex() {
        // Any value other than 1, including 0 when unset, is shown as female.
        return sex == 1 ? "男" : "女";
    }

    public String getIdentity() {
        return roleName;
    }


    public static MyInfo cloneFromUserInfo() {
        // Copies only account and iconImg from the application's current user. All other fields
        // stay at their defaults.
        UserInfo userInfo = JApplication.getInstance().getUserInfo();
        MyInfo myInfo = new MyInfo();
        myInfo.account = userInfo.account;
        myInfo.iconImg = userInfo.iconImg;
        return myInfo;
    }

    public boolean isFocus() {

        // 1 means followed. Any other value reads as not followed.
        return isAttention == 1;
    }
}
