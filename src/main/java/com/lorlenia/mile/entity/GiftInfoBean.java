/*
 * A gift option with its value kept as a string, plus type, color and a select flag.
 */
package com.lorlenia.mile.entity;

public class GiftInfoBean {

    public String giftId;
    public String giftName;
    public String giftValue;
    public String giftImg;
    public int giftType;
    public String giftColor;
    public boolean select;
}
