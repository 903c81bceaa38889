/*
 * A user's gift account: id, account, icon and current coin and cent balances.
 */
package com.lorlenia.mile.entity;

public class GiftAccountBean {

    public String userId;
    public String account;
    public int nowCoin;
    public int nowCent;
    public String iconImg;

}
