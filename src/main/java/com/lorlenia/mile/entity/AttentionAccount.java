/*
 * Serializable record pairing a followed author with one of their works: ids, names, source URL, a
 * purchase flag, the work count and the upload time.
 */
package com.lorlenia.mile.entity;

import java.io.Serializable;

public class AttentionAccount implements Serializable {

    public String authorId;
    public String authorName;
    public String authorIconImg;

    public String productionId;
    public String productionName;
    public String sourceUrl;
    public int isBuy;
    public int productionNum;

    public String uploadTime;
}
