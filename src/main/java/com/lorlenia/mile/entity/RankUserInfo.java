/*
 * Holds one ranked user's entry. The getters are aliases over the public fields.
 */
package com.lorlenia.mile.entity;

import java.io.Serializable;

public class RankUserInfo implements Serializable {
    public String account;

    public int lastRank;
    public int rank;
    public int contrastLastRank;
    public int contrastStatus;
    public String iconImg;
    public int value;
    public String userId;
    public int type;
    public String cornerMarkImg;

    public RankUserInfo() {

    }

    public String getIconUrl() {
        return iconImg;
    }

    /**
     * Returns account, not a separate name field.
     */
    public String getUserName() {
        return account;
    }

    /**
     * getMoney and getNumber both return the same value field.
     */
    public int getMoney() {
        return value;
    }
    public  int getNumber(){
        return value;
    }
}
