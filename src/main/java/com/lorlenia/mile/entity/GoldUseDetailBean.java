/*
 * One usage line: integer type, with amount and money as strings, content and date.
 */
package com.lorlenia.mile.entity;

public class GoldUseDetailBean {

    public int type;
    public String num;
    public String content;
    public String createDate;
    public String moneyStr;

}
