package com.lorlenia.mile.entity;

import java.io.Serializable;

/**
 * Unlike VideoCommentEntity, this class has no equals, so instances compare by identity.
 */
public class VideoCommentReplyEntity implements Serializable {
    public String commentId;//评论id",
    public String account;//": "用户账号",
    public int callNum;//": "点赞数",
    public String content;//": "评论内容",
    public String createDate;//": "创建时间",
    public String iconImg;//": "用户头像",
    public int id;
    public int isCall;//": "是否点赞 0 = 否 1 = 是",
    public String replyId;//": "回复id",
    public String toAccount;//": "被回复用户",
    public String toCommentId;//": "回复评论id",
    public String toReplyId;//": "回复者用户id",
    public String userId;//": "用户id",
    public int userRole;//": "用户角色(0:普通用户 1:艺人 2：个人歌房 4：厂牌)",
    public String videoId;// 视频id"

    /**
     * Any positive isCall counts as liked, not only 1.
     */
    public boolean isCall() {
        return isCall > 0;
    }
}
