/*
 * One balance change record whose operationType code gives both a display label and, through
 * isSub, whether the change counts as a subtraction.
 */
package com.lorlenia.mile.entity;

//爪汁金额明细
public class GoldDetail {

    public int id;
    public String updateDate;
    public String userId;
    public int operationType; //操作类型 1 收入  2支出 3提现
    public String createDate;
    public String content;
    public int countNum;
    public int price;
    public int moneyTotalNum;
    public int moneyType;

    /**
     * 操作类型 1 收入  2支出 3提现
     */
    public String getTypeDesc(){
        // Value 1 and any unknown value get the "收入" label; only 2 and 3 get their own labels.
        switch (operationType){
            case 1:
            default:
                return "收入";

            case 2:
                return "支出";

            case 3:
                return "提现";
        }
    }

    public boolean isSub(){
        // True for 2 and 3; 1 and unknown codes count as income.
        return operationType == 2 || operationType == 3;
    }
}
