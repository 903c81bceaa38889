/*
 * Serializable video comment that also carries its replies as a nested list of the same type.
 * Equality and hashing use commentId only, so a fresh copy of a comment matches the old one in
 * collections even when counts or content differ.
 */
package com.lorlenia.mile.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Objects;

public class VideoCommentEntity implements Serializable {
    public String commentId;// 评论id",
    public String account;// 用户账号",
    public int callNum;//": "点赞数",
    public String content;// 评论内容",
    public String cornerMarkImg;// 角标",
    public String createDate;
    public String iconImg;// 头像",
    public int id;
    public int isCall;////是否点赞 0 = 否 1 = 是",
    public int isDelete;// 0 = 否 1 = 是",
    public int replyCount;
    public String replyId;
    public String toAccount;//": "被回复用户",
    public String toCommentId;// 回复评论id",
    public String toReplyId;//": "回复id",
    public String toUserId;// 被回复者用户id",
    public String userId;// 用户id",
    public int userRole; // 用户角色(0:普通用户 1:艺人 2：个人歌房 4：厂牌)",
    public String videoId;// 视频id"

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        VideoCommentEntity commentEntity = (VideoCommentEntity) o;
        return Objects.equals(commentId, commentEntity.commentId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(commentId);
    }

    public boolean isDelete() {
        return isDelete == 1;
    }

    /**
     * Any positive value counts as liked, whereas isDelete() needs exactly 1.
     */
    public boolean isCall() {
        return isCall > 0;
    }

    /**
     * Replies use this same class, so each reply can hold its own videoCommentReplyList; the field
     * stays null unless assigned.
     */
    public ArrayList<VideoCommentEntity> videoCommentReplyList;//评论的回复
}
