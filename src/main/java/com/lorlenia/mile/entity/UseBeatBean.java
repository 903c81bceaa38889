/*
 * Plain data holder for one accompaniment track: author, cover, production id, name and source
 * URL.
 */
package com.lorlenia.mile.entity;

public class UseBeatBean {//伴奏信息,毁VIP有权限的
    public String authorId;
    public String authorName; // ": "作者名",
    public String coverUrl;
    public String productionId;
    public String productionName;
    public String sourceUrl;
}
