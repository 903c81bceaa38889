/*
 * Summary row for an author in the following feed: the author's details, work count, a work name,
 * cover, source and publish text.
 */
package com.lorlenia.mile.entity;

public class AttentionMessageListBean {

    public String authorIconImg;
    public String uploadTime;
    public String authorId;
    public String authorName;
    public int productionNum;
    public String productionName;
    public String coverUrl;
    public String sourceUrl;
    public String publishContent;
}
