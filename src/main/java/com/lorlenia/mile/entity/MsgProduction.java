package com.lorlenia.mile.entity;

import java.io.Serializable;

/**
 * Serializable summary of a work for message screens: its id, name, media and cover URLs, and
 * author name. The no-argument constructor leaves every field null, and the five-argument
 * constructor sets all of them.
 */
public class MsgProduction implements Serializable {

    public String productionId;
    public String productionName;
    public String sourceUrl;
    public String coverUrl; // 作品封面/评论人头像
    public String authorName; // 作者名称


    public MsgProduction() {
    }

    public MsgProduction(String productionId, String productionName, String sourceUrl, String coverUrl, String authorName) {
        this.productionId = productionId;
        this.productionName = productionName;
        this.sourceUrl = sourceUrl;
        this.coverUrl = coverUrl;
        this.authorName = authorName;
    }

    @Override
    public String toString() {
        // Debug form. A null field appears as the text null inside its quotes, for example
        // productionId='null'.
        return "MsgProduction{" +
                "productionId='" + productionId + '\'' +
                ", productionName='" + productionName + '\'' +
                ", sourceUrl='" + sourceUrl + '\'' +
                ", coverUrl='" + coverUrl + '\'' +
                ", authorName='" + authorName + '\'' +
                '}';
    }
}
