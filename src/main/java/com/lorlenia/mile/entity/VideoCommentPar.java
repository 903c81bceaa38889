/*
 * Parameters for posting a video comment or reply. The videoId constructor fills only the target
 * video, leaving type at 0 and the reply fields null.
 */
package com.lorlenia.mile.entity;

public class VideoCommentPar {
    public String videoId;
    public int type; // 对评论回复为1其它为0",
    public String content;
    public String toUserId; // 对评论要回复的音乐id",
    public String toCommentId; // 对评论要回复评论用户的id",
    public String toReplyId; // 回复的回复id",
    public String replyName;

    public VideoCommentPar(String videoId) {
        this.videoId = videoId;
    }

    public VideoCommentPar() {
    }
}
