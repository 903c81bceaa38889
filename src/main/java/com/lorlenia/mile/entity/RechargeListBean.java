/*
 * Holds one recharge option for a selectable list. Unlike Recharge, rechargeValue and isDelete are
 * strings here.
 */
package com.lorlenia.mile.entity;

public class RechargeListBean {

    /**
     * id : 6f86b19ab0444fbdb06c1009be010b8c
     * rechargeAmount : 100
     * rechargeValue : 10000
     * giveValue : 1000
     * isDelete : 0
     * updateDate :
     */

    public String id;
    public String rechargeAmount;
    public String rechargeValue;
    public int giveValue;
    public String isDelete;
    public String updateDate;
    public String rechargeCodeId;

    /**
     * UI selection state, false until set.
     */
    public boolean isSelect;
}
