/*
 * Carries one gift event in the shape the GiftIdentify interface requires. Identity fields are set
 * once in the constructor, and two mutable counters are read and written through the interface.
 * clone copies field by field, so a counter changed on the copy leaves the original untouched.
 */
package com.lorlenia.mile.entity;

import com.zhangyf.gift.bean.GiftIdentify;

/**
 * A gift shown on the live room's gift line; gifts of the same id from the same user add up.
 */
public class SendGiftBean implements GiftIdentify, Cloneable {
    /**
     * The user and gift ids have no setters, so they stay as constructed.
     */
    private int theUserId;
    private int theGiftId;
    private String userName;
    private String giftName;
    private String giftImg;
    private String avatarUrl;
    private String giftColor;
    /**
     * Passed in as stay and only read back through getTheGiftStay.
     */
    private long theGiftStay;
    /**
     * Starts at 1, whereas theGiftCount starts at 0; the constructor sets neither.
     */
    private int theSendGiftSize = 1;
    private int theGiftCount;

    public SendGiftBean(int userId, int giftId, String userName, String giftName, String giftImg,
                        String avatarUrl, String giftColor, long stay) {
        this.theUserId = userId;
        this.theGiftId = giftId;
        this.userName = userName;
        this.giftName = giftName;
        this.giftImg = giftImg;
        this.avatarUrl = avatarUrl;
        this.giftColor = giftColor;
        this.theGiftStay = stay;
    }

    public int getTheUserId() {
        return theUserId;
    }

    public int getTheGiftId() {
        return theGiftId;
    }

    public String getUserName() {
        return userName;
    }

    public String getGiftName() {
        return giftName;
    }

    public String getGiftImg() {
        return giftImg;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getGiftColor() {
        return giftColor;
    }

    @Override
    public long getTheGiftStay() {
        return theGiftStay;
    }

    @Override
    public int getTheSendGiftSize() {
        return theSendGiftSize;
    }

    @Override
    public void setTheSendGiftSize(int theSendGiftSize) {
        this.theSendGiftSize = theSendGiftSize;
    }

    @Override
    public int getTheGiftCount() {
        return theGiftCount;
    }

    @Override
    public void setTheGiftCount(int theGiftCount) {
        this.theGiftCount = theGiftCount;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
