/*
 * A coupon whose status code drives both the description and the button label. Identity is giftNo
 * alone for equals and hashCode.
 */
package com.lorlenia.mile.entity;

import java.util.Objects;

public class CouponInfo {

    public String giftNo;
    public String rewardPersonId;
    public String giftRealId;
    public String couponName;
    public String goodsId;
    public String iconImg;
    public String createDate;
    public int status; //0:未领取;1:已领取;2:已使用;-1:已过期
    public String code;
    public String message;
    public String expireHours; //领取过的优惠券,剩余效期

    /**
     * For status -1 it returns message; any other status returns expireHours. Either one may be
     * null.
     */
    public String getDesc(){
        if (this.status == -1){
            return this.message;
        }
        return this.expireHours;
    }

    /**
     * Statuses 0, 1 and 2 get their labels; -1 and any other value give an empty string rather
     * than null.
     */
    public String getButtonText(){
        switch (this.status){
            case 0:
                return "领取";
            case 1:
                return "已领取";
            case 2:
                return "已使用";
            default:
                return "";
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        CouponInfo that = (CouponInfo) o;
        return Objects.equals(giftNo, that.giftNo);
    }

    @Override
    public int hashCode() {
        return Objects.hash(giftNo);
    }
}
