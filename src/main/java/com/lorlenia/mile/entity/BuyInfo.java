/*
 * Describes one purchase: the item, a quantity, a payment type code and an optional production,
 * with getPayTypeDesc turning the code into a display label.
 */
package com.lorlenia.mile.entity;

public class BuyInfo {
    /**
     * 商品id
     */
    public String productionId;

    /**
     * 商品名称
     */
    public String productionName;

    /**
     * 商品图片地址
     */
    public String iconUrl;

    /**
     * 支付类型
     */
    public int payType;

    /**
     * 数量
     */
    public int amount;

    public PlayProductionInfo playProductionInfo;

    public BuyInfo() {
    }

    public BuyInfo(String productionId, String productionName, String iconUrl, int payType, int amount) {
        this.productionId = productionId;
        this.productionName = productionName;
        this.iconUrl = iconUrl;
        this.payType = payType;
        this.amount = amount;
    }

    /**
     * Codes 2 and 3 get their own labels, while 1 and any unknown code, such as 0, fall through to
     * the "现金" label, so a label is always returned.
     */
    public String getPayTypeDesc() {
        switch (payType) {
            case 1:
            default:
                return "现金";

            case 2:
                return "8币";

            case 3:
                return "金币";

        }
    }
}
