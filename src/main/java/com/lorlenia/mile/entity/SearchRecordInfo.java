/*
 * Describes one production with its prices and purchase state, and works out what a purchase costs
 * and whether one is still needed. The amount depends on payChannel. needBuy and needBuy_ apply
 * the same price checks and differ only in whether an existing purchase counts. Equality depends
 * on productionId.
 */
package com.lorlenia.mile.entity;

import java.util.Objects;

public class SearchRecordInfo {
    public int cashPrice;
    public String coverUrl;
    public String createDate;
    public String authorIconImg;
    public String authorId;
    public String authorName;
    public String authorRole;
    public int isAccompany;
    public int isBuy;
    public int labourPrice;
    public String productionId;
    public String productionName;
    public String sourceUrl;
    public String mins;
    public int isFree;
    public int styleId;
    public int payChannel;
    public int goldMoney;

    public SearchRecordInfo() {
    }

    public SearchRecordInfo(String productionId) {
        this.productionId = productionId;
    }

    /**
     * Returns true when the field holds 0.
     */
    public boolean isFree() {
        return isFree == 0;
    }

    public boolean isBuy() {
        return isBuy == 1;
    }

    /**
     * payChannel 1 gives cashPrice and 3 gives goldMoney; 2 and any other value give labourPrice.
     * For example, payChannel 5 with labourPrice 30 returns 30.
     */
    public int getBuyAmount() {
        switch (payChannel) {
            case 1:
                return cashPrice;
            case 2:
                return labourPrice;
            case 3:
                return goldMoney;
            default:
                return labourPrice;
        }
    }

    /**
     * Returns false for a bought or free record, or when channel 2 has labourPrice <= 0 or channel
     * 3 has goldMoney <= 0. For example, channel 3 with goldMoney 0 on an unbought, non-free
     * record returns false.
     */
    public boolean needBuy() {
        if (isBuy()) {
            return false;
        }
        if (isFree()) {
            return false;
        }
        if (payChannel == 2 && labourPrice <= 0) {
            return false;
        }
        if (payChannel == 3 && goldMoney <= 0) {
            return false;
        }
        return true;
    }

    /**
     * Same checks as needBuy but without the isBuy step, so a bought record with a positive price
     * still returns true.
     */
    public boolean needBuy_() {
        if (isFree()) {
            return false;
        }
        if (payChannel == 2 && labourPrice <= 0) {
            return false;
        }
        if (payChannel == 3 && goldMoney <= 0) {
            return false;
        }
        return true;
    }

    /**
     * Only productionId counts, so two records that both have a null id are equal, consistent with
     * hashCode.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SearchRecordInfo that = (SearchRecordInfo) o;
        return Objects.equals(productionId, that.productionId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(productionId);
    }
}
