/*
 * Holds one suggested production: cover, names, source link, a listen count kept as a string, a
 * label string and a nested list of label records.
 */
package com.lorlenia.mile.entity.home;

import java.util.ArrayList;

public class GuessLikeBean {

    public String coverUrl;
    public String productionName;
    public String authorName;
    public String productionId;
    public String sourceUrl;
    public String productionListenNum;
    public String account;
    public String labelStr;
    public ArrayList<CodeProductionLabel> codeProductionLabels;

    /**
     * Being static, the nested label class can be created without an outer GuessLikeBean; all of
     * its fields, id and isDelete included, are strings.
     */
    public static class CodeProductionLabel {

        public String id;
        public String type;
        public String labelName;
        public String createDate;
        public String isDelete;
    }
}
