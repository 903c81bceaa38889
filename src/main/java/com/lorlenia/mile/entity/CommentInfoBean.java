/*
 * A comment with its replies and role labels. showReplyList decides from two counters whether the
 * replies are shown.
 */
package com.lorlenia.mile.entity;

import java.util.ArrayList;

public class CommentInfoBean {

    public String content;
    public String commentId;
    public String productionId;
    public String userId;
    public String toUserId;
    public String nickname;
    public int replyNum;
    public int commentType;
    public String iconImg;
    public String time;
    public String toUid;
    public ArrayList<CommentSuccessBean.RoleLabel> roleLabelList;
    public String createDate;
    public String toNickname;
    public int showOpenReplyView;
    public int isDelete; //是否作者删除,删除显示原评论被删除

    /**
     * Starts as an empty list rather than null, so it can be added to or iterated without a null
     * check unless it is replaced.
     */
    public ArrayList<CommentInfoBean> replyList = new ArrayList<>();

    /**
     * Example: replyNum 3 with showOpenReplyView 1 gives false, and replyNum 0 always gives false.
     */
    public boolean showReplyList(){
        return replyNum > 0 && showOpenReplyView == 0;
    }
}
