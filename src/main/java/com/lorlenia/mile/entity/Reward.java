/*
 * Plain holder for one reward item: its id, money amount as a string, name and icon image.
 */
package com.lorlenia.mile.entity;

public class Reward {

    public String rewardId;
    public String rewardCountMoney;
    public String rewardName;
    public String rewardIconImg;
}
