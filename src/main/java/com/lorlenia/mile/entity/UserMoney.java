/*
 * Plain data holder for a user's balance figures, a lower limit and a rate.
 */
package com.lorlenia.mile.entity;

public class UserMoney {//用户金额
    public String userId;
    public String account; // ": "用户登录账号",
    public String iconImg;
    public int nowLabourMoney; // ": "现有劳动力金额",
    public double now8oney; // ": "现有8字金额",
    public double lowerLimit;
    public int rate;
}
