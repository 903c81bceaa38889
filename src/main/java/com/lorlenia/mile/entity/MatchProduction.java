package com.lorlenia.mile.entity;

/**
 * Plain holder for a production entry with its media URLs, review status and two sets of counters:
 * per-entry share, like and comment counts, and totals for the whole production.
 */
public class MatchProduction {

    public String productionId;
    public String coverUrl;
    public String sourceUrl;
    public int isAccompany;
    public int isPrivate;
    public String productionName;
    public String styleName;
    public String createDate;
    public int status; //状态 -1：删除；1：在审核；2：已通过
    public int shareNum; // 分享数
    public int callNum; // 点赞数
    public int commentNum; // 评论数

    public int productionCommentNum; // 作品评论总数
    public int productionShareNum; //作品分享总数
    public int productionRewardNum; //作品励志打赏总数
    public int productionCallNum; //作品点赞总数
}
