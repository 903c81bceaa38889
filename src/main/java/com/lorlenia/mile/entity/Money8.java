package com.lorlenia.mile.entity;

import java.util.List;

/**
 * Reward totals and weekly figures for the user, with the list of individual reward records. Money
 * and vote amounts are doubles, while coin counts are ints.
 */
public class Money8 {


    public int totalGiftNum; //总打赏次数
    public double total8oney; // 总8票
    public double forwardMoney; //总金额
    public int totalLabourMoney; // 总励志币
    public int nowLabourMoney; //现有励志币
    public double week8oney; // 本周8票
    public double weekMoney; // 本周励志

    public int weekLabourMoney; // 本周励志币


    public List<Money8Entity> productionRewardList;



    /**
     * One reward record: who gave it, who received it, the amount, the gift details and the count.
     */
    public static class Money8Entity {

        public String account;
        public String rewardPersonId;
        public String beRewardPersonId;
        public int rewardMoney;
        public int giftType;
        public String giftName;
        public String giftDescription;
        public String iconImg; //打赏人头像
        public String giftImg; //打赏的小礼物图片
        public String createDate;
        public int rewardNum;

    }
}
