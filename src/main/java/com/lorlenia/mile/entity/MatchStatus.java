package com.lorlenia.mile.entity;

public class MatchStatus {

    public int id;
    public String name;
    public String startDate;
    public String endDate;
    public String createDate;
    public String updateDate;
    public int status; //0:未开始；1进行中；-1:已结束


    /**
     * 1 and -1 have their own texts. Any other value falls through the default into the
     * not-started text.
     */
    public String getStatusDesc() {
        switch (status) {
            default:
            case 0:
                return "报名暂未开始";
            case 1:
                return "报名进行中";
            case -1:
                return "报名已截止";
        }
    }
}
