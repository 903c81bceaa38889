/*
 * Plain holder for one search or discover result. It carries both production fields and list
 * fields, together with author, price, counter and payment data.
 */
package com.lorlenia.mile.entity;

import com.blankj.utilcode.util.StringUtils;

public class SearchDiscoverInfo {
    public int callNum;
    public int cashPrice;
    public String coverUrl;
    public String account;
    public String authorId;
    public String authorIconImg;
    public String authorName;
    public String createDate;
    public String iconImg;
    public int isAccompany;
    public int isAttention;
    public int isBuy;
    public int labourPrice;
    public String listCoverUrl;
    public String listId;
    public String listName;
    public String productionName;
    public int songNum;
    public String productionId;
    public String sourceUrl;
    public String mins;
    public int isFree;
    public int listenNum;
    public int share;

    public int productionListenNum;

    public String time;
    public String userId;
    public int payChannel;
    public long moneyPrice;

    /**
     * Prefers coverUrl and falls back to listCoverUrl when coverUrl is null or empty, so an entry
     * filled only with list data still yields a cover. The fallback value itself may be null.
     */
    public String getCoverUrl() {
        return StringUtils.isEmpty(coverUrl) ? listCoverUrl : coverUrl;
    }
}
