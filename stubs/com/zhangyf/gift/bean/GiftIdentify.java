// Stand-in for com.zhangyf.gift.bean.GiftIdentify: the counts and stay time RewardLayout reads from a gift bean that implements it.
package com.zhangyf.gift.bean;

public interface GiftIdentify {
    int getTheGiftCount();

    void setTheGiftCount(int count);

    int getTheSendGiftSize();

    void setTheSendGiftSize(int size);

    long getTheGiftStay();
}
