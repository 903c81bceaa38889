/*
 * A ranked user with account, icon, id and a long labour-money total.
 */
package com.lorlenia.mile.entity;

public class ForbesInfo {

    public String account;
    public String iconImg;
    public String userId;
    public long totalLabourMoney;

}
