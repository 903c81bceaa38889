package com.lorlenia.mile.entity;

public class GiveReward {

    public String beRewardPersonId;
    /**
     * Amounts are ints; giveType uses the codes listed below.
     */
    public int rewardMoney;
    public String productionId;
    public int giveType;//礼物类型 0：送8币 1：送xx金币 2：发送虚拟礼品卡8币礼物 3：发送虚拟礼品卡金币礼物 4：发送真实礼物卡礼品
    public String authorName;
    public int totalCoin;
}
