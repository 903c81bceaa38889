package com.lorlenia.mile.entity;

/**
 * Plain holder for a work with its cover, source, owner and comment count.
 */
public class OpenSong {

    public String coverUrl;
    public String productionName;
    public String productionId;
    public String sourceUrl;
    public String userId;
    public int commentNum;
}
