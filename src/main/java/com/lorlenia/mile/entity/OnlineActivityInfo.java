package com.lorlenia.mile.entity;

/**
 * Plain holder for a marketing activity entry: placement, sort order, date range, online and
 * delete flags, jump link and entrance image.
 */
public class OnlineActivityInfo {

    public int id;
    public int marketingPositionId;
    public String activityName;
    public int sort;
    public String startDate;
    public String endDate;
    public int isOnline; //是否在线（暂停时 0 改为暂停线   1:再次发布时  设置为在线 线上运行）
    public String jumpUrl;
    public int isDelete;
    public String entranceImg;
}
