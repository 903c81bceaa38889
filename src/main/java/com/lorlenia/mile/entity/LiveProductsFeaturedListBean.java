/*
 * One featured product in a live list: ids, name, images, an integer money price, activity status,
 * and a price range kept as strings.
 */
package com.lorlenia.mile.entity;

public class LiveProductsFeaturedListBean {

    public String spuNo;
    public String id;
    public String goodsName;
    public String goodsUrl;
    public int moneyPrice;
    public String cornerMarkImg;
    public int activityStatus;
    public String lowPrice;
    public String highPrice;
    public String goodsInfoUrl;


}
