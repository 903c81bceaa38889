/*
 * Holds one recharge option, serializable as a whole. Amounts and values are ints except
 * rechargeAmount, which is a string.
 */
package com.lorlenia.mile.entity;

import java.io.Serializable;

public class Recharge implements Serializable {

    /**
     * creatDate :
     * giveValue : 200
     * id : 3
     * isDelete : 0
     * payType : 1
     * rechangeValue : 1000
     * rechargeAmount : 10
     * rechargeCodeId : 209d4d204b6641be931bf3050a7b929e
     * updateDate :
     */

    public String creatDate;
    public int giveValue;
    public int id;
    public int isDelete;
    public int payType;
    public int rechangeValue;
    public String rechargeAmount;
    public String rechargeCodeId;
    public String updateDate;

}
