/*
 * A comment with its author, target and like count. Identity is commentId alone, and the int flags
 * isDelete and isCall are read through boolean accessors.
 */
package com.lorlenia.mile.entity;

import java.util.Objects;

public class CommentInfo {

    public String commentId;
    public String userId;
    public String thumbImg;
    public String nickname;
    public int commentType;
    public String content;
    public String toAccount;
    public String toContent;
    public String createDate;
    public int likeNum;
    public int isDelete; //是否删除,删除会显示原评论被删除
    public String cornerMarkImg; //角标
    public int isCall;

    /**
     * Only the exact value 1 counts as deleted; 0, 2 or any other value gives false.
     */
    public boolean isDelete() {
        return isDelete == 1;
    }

    public boolean isCall() {
        return isCall == 1;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        CommentInfo that = (CommentInfo) o;
        // Objects.equals makes two null commentIds equal, and hashCode stays consistent because it
        // hashes the same single field.
        return Objects.equals(commentId, that.commentId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(commentId);
    }
}
