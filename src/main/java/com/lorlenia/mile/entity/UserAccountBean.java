package com.lorlenia.mile.entity;

/**
 * Amounts and unread counts are strings. Only isCertificate is an int, with 0 meaning not
 * certified.
 */
public class UserAccountBean {//用户账户信息
    public String userId;
    public String recieveCoin; // ": "收到的知音币收益",
    public String recieveCent; // ": "收到的现金收益",
    public String consumeCoin; // ": "消费过的知音币",
    public String consumeCent; // ": "消费过的现金",
    public String nowCoin;
    public String nowCent;
    public String totalCoin; // ": "总的知音币",
    public String totalCent; // ": "总的现金",
    public int isCertificate; // ": 是否实名认证  0.未认证 1.已认证",
    public String expendCentUnreadNum; // ": "现金未读短信",
    public String expendCoinUnreadNum; // ": "知音币未读短信",
    public String incomeCentUnreadNum; // ": "入账现金未读短信",
    public String incomeCoinUnreadNum; // ": "入账知音币未读短信"
}
