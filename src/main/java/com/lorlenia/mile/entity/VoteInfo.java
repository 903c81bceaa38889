/*
 * Holds a vote's target user and an optional production id. The one-argument constructor leaves
 * productionId null, and type, labourMoney and totalCoin stay 0 until set.
 */
package com.lorlenia.mile.entity;

public class VoteInfo {
    public int type;
    public String byUserId;
    public String productionId;
    public int labourMoney;
    public int totalCoin;

    public VoteInfo(String byUserId, String productionId) {
        this.byUserId = byUserId;
        this.productionId = productionId;
    }

    public VoteInfo(String byUserId) {
        this.byUserId = byUserId;
    }
}
