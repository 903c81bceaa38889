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
     * Only -1 has its own text. Status 1 and any other value fall through the default into the
     * not-started text.
     */
    public String getStatusDesc() {
        switch (status) {
            default:
            case 0:
                return "报名暂未开始";
            case -1:
                return "报名已截止";
        }
    }
}
