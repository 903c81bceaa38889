/*
 * One song in a folder listing, with author, media URLs, counters and many integer flags. Its
 * labels are held as nested CodeProductionLabel entries.
 */
package com.lorlenia.mile.entity;

import java.util.ArrayList;

public class FolderSongBean {

    public String productionId;
    public String productionName;
    public String sourceUrl;
    public String ususMoney;
    public int isAccompany;
    public int beatsSellNum;
    public String coverWH;
    public String authorId;
    public String account;
    public String coverUrl;
    public String authorName;
    public String mins;
    public String spectrogram;
    public String spectrogramUrl;
    public String labelStr;
    public String authorIconImg;
    public int isPrivate;
    public int isDelete;
    public int isOnline;
    public int isAdd;
    public int isCollect; //是否已经收藏  0 否  1 是
    public int status;
    public String productionContent;
    /**
     * The call, comment and reward counts are Strings while the listen count is an int, so these
     * three must be parsed before any arithmetic.
     */
    public String productionCallNum;
    public String productionCommentNum;
    public String productionRewardNum;
    public int productionListenNum;
    public int isCall;
    public int isAudit; //是否是审核中不能删除\修改\置项
    public int hasBuyUsus;
    public ArrayList<CodeProductionLabel> codeProductionLabels;

    /**
     * Keeps every field, including isDelete and type, as a String, unlike the integer flags of the
     * outer class.
     */
    public static class CodeProductionLabel {

        public String labelName;
        public String createDate;
        public String id;
        public String isDelete;
        public String type;
    }
}
