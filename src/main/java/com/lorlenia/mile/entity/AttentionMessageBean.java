/*
 * One entry in the following feed: an author's published work with its cover, source URL, an
 * isAccompany flag, a showType and publish text.
 */
package com.lorlenia.mile.entity;

public class AttentionMessageBean {

    public String authorIconImg;
    public String productionName;
    public String uploadTime;
    public String coverUrl;//作品封面图地址
    public String productionId;//作品id
    public String isAccompany;// 0 原创， 1 merry up
    public String authorId;
    public String sourceUrl;
    public String authorName;
    public int showType;
    public String publishContent;
    public String time;
}
