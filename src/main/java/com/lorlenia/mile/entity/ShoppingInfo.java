/*
 * Plain holder for a shopping section: brand fields, a title, a count, a show flag and two nested
 * lists, one of goods entries and one of brand entries. Each brand entry carries its own goods
 * list. Prices, stock and counts are ints, and the two hasActivity checks are the only logic.
 */
package com.lorlenia.mile.entity;

import java.util.List;

public class ShoppingInfo {

    public String brandHomeUrl;
    public String brandName;
    public String brandUrl;
    public int count;
    public int isShow;
    public String title;
    public List<GoodsSpuListEntity> goodsSpuList;
    public List<GoodsBrandListEntity> goodsBrandList;

    /**
     * One goods entry with brand, category, price range, stock, corner mark and ticket fields.
     */
    public static class GoodsSpuListEntity {

        public String brandBannerUrl;
        public String goodsAttributeKeyId;
        public int marketPrice;
        public String infoUrl;
        public int brandId;
        public int categoryId;
        public String goodsAttributeValueId;
        public String brandName;
        public int deduction;
        public String content;
        public int activityStatus;
        public String categoryName;
        public int id;
        public String thumb;
        public int commentCount;
        public String goodsUrl;
        public int stock;
        public String spuNo;
        public String cornerMarkImg;
        public int moneyPrice;
        public String activityTags;
        public int spuCount;
        public String goodsName;
        public String goodsInfoUrl;
        public int lowPrice;
        public int highPrice;

        public String ticketImgUrl;
        public String ticketName;

        /**
         * True only when activityStatus is exactly 1; 0, 2 or any other value gives false.
         */
        public boolean hasActivity() {
            return activityStatus == 1;
        }
    }

    /**
     * One brand entry with its banner, home and jump URLs, a template, a subhead and a nested
     * goods list.
     */
    public static class GoodsBrandListEntity {

        public String brandBannerUrl;
        public String template;
        public int id;
        public String brandHomeUrl;
        public String brandUrl;
        public String brandName;
        public String brandTitle;
        public String jumpUrl;
        public String subhead;
        public int spuCount;
        public List<GoodsSpuReqListEntity> goodsSpuReqList;

        /**
         * A slimmer goods entry nested under a brand. It carries a hot image URL in place of names
         * and categories.
         */
        public static class GoodsSpuReqListEntity {
            public String hotImgUrl;
            public int brandId;
            public int id;
            public int deduction;
            public int spuCount;
            public int marketPrice;
            public String content;
            public String spuNo;
            public int stock;
            public int commentCount;
            public int moneyPrice;
            public int lowPrice;
            public int highPrice;
        }
    }
}
