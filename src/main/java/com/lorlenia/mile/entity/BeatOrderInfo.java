/*
 * Serializable order summary for buying a beat. Its weight and payType fields decide which licence
 * label is shown and whether the order counts as free.
 */
package com.lorlenia.mile.entity;

import java.io.Serializable;

public class BeatOrderInfo implements Serializable{
    public String productionName;
    public String productionId;
    public String authorName;
    public String coverUrl;
    public String format;
    public String size;
    public int weight;// 1 APP内使用 2出租 3独家
    public int payType;// 0 free   1 pay
    public double moneyNum;
    public String protocolUrl;

    /**
     * Only payType 0 counts as free.
     */
    public boolean hasFree() {
        return payType == 0;
    }

    /**
     * Leaves weight and payType at 0, so the order reads as free with the weight 1 label until
     * those fields are set.
     */
    public BeatOrderInfo(String productionName, String productionId, String authorName, String coverUrl) {
        this.productionName = productionName;
        this.productionId = productionId;
        this.authorName = authorName;
        this.coverUrl = coverUrl;
    }

    public BeatOrderInfo() {
    }

    /**
     * Maps weight 1, 2 and 3 to their licence labels. Any other value, 0 included, falls back to
     * the weight 1 label.
     */
    public String getWeightDesc() {
        switch (weight) {
            case 1:
                return "APP内使用权";
            case 2:
                return "出租权";
            case 3:
                return "独家版权";
            default:
                return "APP内使用权";

        }
    }
}
