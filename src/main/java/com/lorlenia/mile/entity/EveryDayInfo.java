/*
 * One marketing banner entry: image, jump URL, start and end dates, sort order and integer online
 * and delete flags.
 */
package com.lorlenia.mile.entity;

public class EveryDayInfo {

    public int id;
    public int marketingPositionId;
    public String activityName;
    public String entranceImg;
    public String jumpUrl;
    public String startDate;
    public String endDate;
    public int type;
    public String createDate;
    public String updateDate;
    public int isDelete;
    public int sort;
    public int isOnline;

}
