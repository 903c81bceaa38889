/*
 * Plain record of a comment notification: who commented on which production, the reply target,
 * content, type codes and an isRead flag.
 */
package com.lorlenia.mile.entity;

public class CommentMessageBean {

    public String commentId;
    public String productionId;
    public String userId;
    public String toUid;
    public String toNickname;
    public String nickname;
    public String iconImg;
    public String createDate;
    public String content;
    public int commentType;
    public int commentWhat;
    public String productionName;
    public String toCommentId;
    public int isRead;
}
