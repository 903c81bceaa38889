/*
 * Comment data returned after posting, with reply target fields and role labels. The static nested
 * RoleLabel holds a label's name, color and corner mark, and CommentInfoBean reuses it.
 */
package com.lorlenia.mile.entity;

import java.util.ArrayList;

public class CommentSuccessBean {

    public String id;
    public String productionId;
    public String userId;
    public int commentType;
    public String toUid;
    public String time;
    public String nickname;
    public String content;
    public String toNickname;
    public String toCommentId;
    public String commentId;
    public ArrayList<RoleLabel> roleLabelList;

    public static class RoleLabel {

        public String cornerMark;
        public String labelColor;
        public String labelName;
    }

}
