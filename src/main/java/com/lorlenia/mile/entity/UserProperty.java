/*
 * Plain data holder for a user's totals: current, earned and consumed amounts in two balances,
 * plus call and fan counts.
 */
package com.lorlenia.mile.entity;

public class UserProperty {//用户总财产
    public String userId;
    public String account; // ": "用户登录账号",
    public String iconImg;
    public int nowLabourMoney; // ": "现有劳动力金额",
    public int totalLabourMoney; // ": "获得劳动力金额",
    public int consumeLabourMoney; // ": "消耗劳动力金额",
    public double now8oney; // ": "现有8字金额",
    public int total8oney; // ": "获得8字金额",
    public int consume8oney; // ": "消耗8字金额",
    public int totalFromCallNum;
    public int totalToCallNum;
    public int totalFansNum;
}
