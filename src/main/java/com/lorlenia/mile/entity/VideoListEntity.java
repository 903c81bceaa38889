/*
 * Serializable video list item whose identity is its videoId alone. equals and hashCode compare
 * only that field, so two entries with the same id but different counts or flags are equal in
 * sets, maps and list lookups. The one-argument constructor builds an id-only instance that can
 * serve as such a lookup key. The isCollect, isCall and isAttention methods turn the int flags
 * into booleans.
 */
package com.lorlenia.mile.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Objects;

public class VideoListEntity implements Serializable {
    public int id;
    public String videoId;
    /**
     * Unlike the other strings, videoTitle and iconImg start as empty strings instead of null.
     */
    public String videoTitle = "";
    public String userId;
    public String videoContent;
    public String iconImg = "";
    public String videoUrlFirst;
    public String videoUrlSecond;
    public String videoUrlLast;
    public String videoCoverUrl;
    public String videoLength;
    public String videoSize;
    public String videoLabelId;
    public String account;
    public String sign;
    public int fansNum;//粉丝数
    public int videoCategoryId;
    public int userRole;
    public String draft;
    public int status;
    public int isDelete;
    public int recommendLevel;
    public int shareNum;//分享数
    public int commentNum;//评论数量
    public int playNum;//播放数
    public int callNum;//点赞数
    public String cornerMarkImg;
    public String createDate;
    public String updateDate;
    public ArrayList<VideoCommentEntity> videoCommentList;
    public int isCollect;//是否收藏,大于0是已收藏
    public int isCall;//是否点赞
    public int isAttention;//是否关注

    public VideoListEntity() {
    }

    public VideoListEntity(String videoId) {
        this.videoId = videoId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        VideoListEntity entity = (VideoListEntity) o;
        return Objects.equals(videoId, entity.videoId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(videoId);
    }

    public boolean isCollect() {
        // Any positive value counts as set, and 0 or negatives read as false: for example, 1 gives
        // true and 0 gives false.
        return isCollect > 0;
    }

    public boolean isCall() {
        return isCall > 0;
    }

    public boolean isAttention() {
        return isAttention > 0;
    }
}
