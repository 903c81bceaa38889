/*
 * A received-gift notification: sender, production, gift details and a rewardType code. The nested
 * GiftStatisticsBean holds received coin, cent and gift counts as strings.
 */
package com.lorlenia.mile.entity;

public class GiftMessageBean {

    public String rewardNum;
    public String rewardMoney;
    public int isVote;
    public String createDate;
    public String rewardNickname;
    public String productionName;
    public String giftDescription;
    public int rewardType;  //礼物来源 0:送8币 1:奖金币 2:发送虚拟礼品卡8币礼物 3发送虚拟礼品卡金币礼物 4发送真实礼物卡礼品
    public String rewardIconImg;
    public String giftName;
    public String rewardPrice;
    public String giftImg;
    public String rewardUserId;

    public static class GiftStatisticsBean {
        public String recieveCentNum;
        public String recieveCoinNum;
        public String giftNum;
    }
}
