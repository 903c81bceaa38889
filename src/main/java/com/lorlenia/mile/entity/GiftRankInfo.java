/*
 * Gift totals for a production with two lists: each gift with its count, and each rewarding person
 * with their summed amounts, held in two static nested classes without logic.
 */
package com.lorlenia.mile.entity;

import java.util.List;

public class GiftRankInfo {

    public int countLabourMoney;
    public int count8oney;
    public int countGiftNum;
    public List<GiftWillEntity> productionGiftList;
    public List<RewardPersonListEntity> rewardPersonList;

    public static class GiftWillEntity {

        public String giftName;
        public String rewardGoodId;
        public int giftType;
        public String giftImg;
        public int giftNum;

    }

    public static class RewardPersonListEntity {

        public String rewardId;
        public String rewardName;
        public String rewardIconImg;
        public int count8Money;
        public int countLabourMoney;

    }
}
