/*
 * Withdrawal record whose getStatusDesc maps the numeric status code to a Chinese status label.
 */
package com.lorlenia.mile.entity;

public class WithdrawRecordInfo {
    public String createDate;
    public String bankName;
    public int status;
    public int actualMoney;

    public String getStatusDesc() {
        // 11待审核,12处理中,13成功,14失败
        switch (status) {
            case 11:
                return "待审核";
            case 12:
                return "处理中";
            case 13:
                return "成功";
            case 14:
                return "失败";
            // Any code outside 11–14 falls through to the same "pending review" label that 11
            // returns.
            default:
        }
        return "待审核";
    }
}
