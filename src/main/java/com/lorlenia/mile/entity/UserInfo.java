/*
 * Holds the logged-in user's profile and login data, and lets most getters prefer the newer MyInfo
 * block when it is present. When newInfo is non-null, getters such as getUserId, getIconImg,
 * getLevel, getSex and getPhone return newInfo's field and ignore this object's own. When it is
 * null, they return the local field. getToken, getPassword, getId, the date getters, getUserClass,
 * getUserVipClass and the certification and delete flags read the local field only.
 */
package com.lorlenia.mile.entity;

public class UserInfo { //App用户表
    public String account; // ": "用户登录账号",
    public int age; // ": "用户年龄",
    public String brand; // ": "设备品牌",
    public String createDate;
    public int id;
    public String iconImg; // ": "用户头像",
    public String idCard; // ": 实名认证的身份证（敏感字段，外部不得嵌入数据仓）",
    public String level;
    public String mail; // ": "邮箱地址",
    public String nickname; // ": "昵称",
    public String password; // ": "登录密码",
    public String phone; // ": "绑定手机号码",
    public String updateDate;
    public String realName; // ": "实名认证的真实姓名（敏感字段，外部不得嵌入数据仓）",
    public int sex;
    public String sign; //个性化签名
    public int styleId; //音乐风格的id
    public String token;//身份验证
    public String region;//区域
    public int userClass;//等级（1-7）
    public int status;
    public int userRole;

    public int hasMatchProduction;//是否有过推送签约歌曲，0-否，1-是
    public String cornerMarkImg;//如果有值显示
    /**
     * When set, it takes over most profile fields through the getters below, so reading the public
     * fields directly can give values that differ from what the getters return.
     */
    public MyInfo newInfo;//新的我的界面信息,为空就是用旧的
    public String backgroundImg;//背景图片
    public String certificateImg;//二代证url（代表是否验证）
    public String imToken;
    public int userVipClass;
    public int isCertification;//是否实名认证，0-否，1-是
    public int isDelete;
    public String birthday;

    public String getCornerMarkImg() {//角标
        if (newInfo == null)
            return cornerMarkImg;
        else
            return newInfo.cornerMarkImg;
    }

    public int getHasMatchProduction() {
        return hasMatchProduction;
    }

    public String getLevel() {//等级
        if (newInfo != null)
            return newInfo.level;
        else
            return level;
    }

    /**
     * Unlike the other switching getters, this returns an empty string rather than the local
     * birthday field when newInfo is null.
     */
    public String getBirthday() {
        if (newInfo == null) return "";
        return newInfo.birthday;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public int getUserClass() {
        return userClass;
    }

    public String getMail() {
        if (newInfo != null)
            return newInfo.mail;
        else
            return mail;

    }

    public String userId;

    public int getIsCertification() {
        return isCertification;
    }

    public int getIsDelete() {
        return isDelete;
    }

    public int getSex() {
        if (newInfo != null)
            return newInfo.sex;
        else
            return sex;

    }

    public String getIconImg() {
        if (newInfo == null)
            return iconImg;
        else
            return newInfo.iconImg;

    }

    public String getSign() {
        if (newInfo != null)
            return newInfo.sign;
        else
            return sign;

    }

    /**
     * The id comes from newInfo whenever newInfo exists, even if newInfo.userId is null; in that
     * case the local userId is not used as a fallback.
     */
    public String getUserId() {
        if (newInfo == null)
            return userId;
        else
            return newInfo.userId;
    }

    public String getToken() {
        return token;
    }

    public String getRealName() {
        if (newInfo != null)
            return newInfo.realName;
        else
            return realName;

    }

    public String getPassword() {
        return password;
    }

    public int getUserVipClass() {
        return userVipClass;
    }

    public String getPhone() {

        if (newInfo != null)
            return newInfo.phone;
        else
            return phone;

    }

    public int getId() {
        return id;
    }

    public String getRegion() {
        if (newInfo != null)
            return newInfo.region;
        else
            return region;
    }

    public int getUserRole() {
        if (newInfo != null)
            return newInfo.userRole;
        else
            return userRole;
    }

    public String getBrand() {
        if (newInfo == null)
            return brand;
        else
            return newInfo.brand;
    }

    public String getAccount() {
        if (newInfo == null)
            return account;
        else
            return newInfo.account;

    }

    public int getAge() {
        if (newInfo != null)
            return newInfo.age;
        else
            return age;
    }

    public String getCreateDate() {
        return createDate;
    }


    /**
     * Built on getSex, so it follows newInfo too: 1 gives 男, and any other value, including 0,
     * gives 女.
     */
    public String getSexDesc() {
        if (getSex() == 1) {
            return "男";
        } else
            return "女";
    }
}
