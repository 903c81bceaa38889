/*
 * Plain holder for a reward summary row: the total and single amounts as ints, plus an account, an
 * icon and the rewarded person's id.
 */
package com.lorlenia.mile.entity;

public class RewardList {

    public int totalRewardMoney;
    public String account;
    public String iconImg;
    public String beRewardPersonId;
    public int rewardMoney;
}
