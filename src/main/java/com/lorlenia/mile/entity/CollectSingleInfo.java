/*
 * Plain record for one collected single with its id, name, author, mins text and cover URL.
 */
package com.lorlenia.mile.entity;

/**
 * 收藏单曲
 */
public class CollectSingleInfo {

    public String productionId;
    public String productionName;
    public String authorName;
    public String mins;
    public String coverUrl;


}
