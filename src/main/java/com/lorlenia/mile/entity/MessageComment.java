package com.lorlenia.mile.entity;

/**
 * Message-list entry for a comment or a reply, carrying the commenter, the replied-to user and
 * comment, and the work's cover. isDelete and isVideo turn int flags into booleans, and only the
 * value 1 counts as true.
 */
public class MessageComment {
    public String commentId; // 评论id
    public String content; //评论内容
    public String createDate;
    public int isAttention; // 否关注
    public int isDelete;
    /**
     * nickname and productionName start as empty strings rather than null.
     */
    public String nickname = "";
    public String productionId;
    public String productionName = "";
    public String thumbImg; // 作品封面
    public String toAccount; // 回复人昵称
    public String toCommentId;
    public String toContent; //回复内容
    public String toImg; //回复人的头像
    public String toUid; // 回复人的用户id
    public String userId; // 评论人的id
    public String toReplyId; //被回复的回复id

    public int commentType; //1 作品评论 2 回复
    public int isRead;
    public int isVideo;

    public boolean isDelete() {
        return isDelete == 1;
    }

    public boolean isVideo() {
        return isVideo == 1;
    }

    public String getContent() {
        return content;
    }
}
