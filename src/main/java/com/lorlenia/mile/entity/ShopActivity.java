/*
 * Plain holder for one shop activity: its title, id, jump and activity URLs, and the goods taking
 * part, each with its market price, low and high prices, and money price as ints.
 */
package com.lorlenia.mile.entity;

import java.util.List;

public class ShopActivity {
    public String activityTitle;
    public int id;
    public String jumpUrl;
    public String activityUrl;
    public List<ActivitySpuEntity> activitySpu;

    public static class ActivitySpuEntity {
        public int id;
        public int marketPrice;
        public String goodsUrl;
        public int lowPrice;
        public int highPrice;
        public int moneyPrice;
    }
}
