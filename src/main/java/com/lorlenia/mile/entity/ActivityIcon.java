/*
 * Data holder for an activity icon entry: its image, name, rank, status, delete flag and date
 * strings.
 */
package com.lorlenia.mile.entity;

public class ActivityIcon {
    public String activityImg;
    public String createDate;
    public int id;
    public int isDelete;
    public int rank;
    public String udpateDate;
    public String startDate;
    public String endDate;
    public String activityName;
    public int status;
}
