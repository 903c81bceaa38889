/*
 * Describes a beat offered for sale: work and author details, a cover and its coverWH string, a
 * spectrogram URL, an activity corner mark, a price with its money type, and play and comment
 * counts kept as strings.
 */
package com.lorlenia.mile.entity;

public class BeatMerchandiseBean {

    public String productionId;
    public String sourceUrl;
    public String productionName;
    public String productionContent;
    public String spectrogramUrl; // 频谱图地址
    public String authorId;
    public String authorIconImg;
    public String authorName;
    public String coverUrl;// 封面图
    public String coverWH;
    public String ususActivityCornerMark;
    public String ususMoney;
    public int ususMoneyType;// 1作品 2词曲 3演唱 4作品-作者分享
    public String productionCallNum;
    public String productionCommentNum;
    public String mins;

    public String isAccompany;// 0 原创， 1 merry up
}
