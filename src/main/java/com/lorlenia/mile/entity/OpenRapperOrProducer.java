package com.lorlenia.mile.entity;

/**
 * Plain holder for a work tied to a user and aka, with its comment count.
 */
public class OpenRapperOrProducer {
    public String coverUrl;
    public String productionName;
    public String productionId;
    public String sourceUrl;
    public String userId;
    public String aka;
    public int commentNum;
}
