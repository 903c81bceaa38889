/*
 * Detail of one featured live product: the goods record, its attributes, specification values and
 * SKUs. Each kind sits in its own static nested class with no logic.
 */
package com.lorlenia.mile.entity;

import java.util.ArrayList;

public class LiveProductsFeaturedDetailBean {
    public ArrayList<Property> propertyList;
    public ArrayList<Sku> skuList;
    /**
     * Despite the plural name, this holds a single GoodsSpu, not a list.
     */
    public GoodsSpu goodsSpuList;
    public ArrayList<Specification> specificationList;


    public static class Property {

        public String attributeName;
        public int id;

    }

    /**
     * One purchasable SKU with integer stock and market, selling and money prices, while its
     * activity prices are Strings.
     */
    public static class Sku {

        public String id;
        public int deduction;
        public String skuNo;
        public String skuName;
        public String skuUrl;
        public String skuValueId;
        public String skuKeyId;
        public String skuValueName;
        public int stock;
        public int marketPrice;
        public int sellingPrice;
        public int moneyPrice;
        public String activitySellingPrice;
        public String activitySettlementPrice;
        public String ticketGoods;
    }

    /**
     * The product record; unlike in Sku, stock is a String here, as are deduction and the counts.
     */
    public static class GoodsSpu {

        public String id;
        public String spuNo;
        public String brandId;
        public String goodsUrl;
        public int highPrice;
        public int lowPrice;
        public String goodsName;
        public int marketPrice;
        public int moneyPrice;
        public int isDelete;
        public int isOnline;
        public String content;
        public String categoryId;
        public String activityOnline;
        public String deduction;
        public String ticketGoods;
        public String goodsAttributeKeyId;
        public String goodsAttributeValueId;
        public String stock;
        public String infoUrl;
        public String spuCount;
        public String commentCount;
        public String categoryName;


    }

    /**
     * A specification value with its own id and an attributeId.
     */
    public static class Specification {

        public int id;
        public int attributeId;
        public String attribute;

    }
}
