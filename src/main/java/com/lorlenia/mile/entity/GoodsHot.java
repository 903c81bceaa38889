/*
 * A hot goods item: id, low and high prices, money and market prices, and an image URL.
 */
package com.lorlenia.mile.entity;

public class GoodsHot {

    public int id;
    public int lowPrice;
    public int highPrice;
    public int moneyPrice;
    public int marketPrice;
    public String goodsUrl;
}
