package com.lorlenia.mile.entity;

public class VideoAuthorInfo {
    public String account;//": "作者",
    public int age;//": "年龄",
    public int attentionNum;//": "关注数",
    public int callNum;//": "点赞数",
    public String cornerMarkImg;//": "角标图片",
    public int fansNum;//": "粉丝数",
    public String iconImg;//": "头像",
    public int isAttention;//": "是否关注（0：否，1：是）",
    public int listenNum;//": "试听数",
    public int playNum;//": "播放次数",
    public int sex;//": "性别（0：女，1：男）",
    public String userId;//": "作者Id",
    public int userRole;//": "用户角色（0:普通用户 1:艺人 2：个人歌房  4：厂牌）"
    /**
     * Only 1 counts as followed. 0 or any other value reads as not followed.
     */
    public boolean isAttention() {
        return isAttention == 1;
    }
}
