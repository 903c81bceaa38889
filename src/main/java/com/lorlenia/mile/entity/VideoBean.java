package com.lorlenia.mile.entity;

/**
 * Plain field holder. videoCoverWh is a single width x height string, not parsed here.
 */
public class VideoBean {
    public String userId;//用户id",
    public String videoId;// 视频id",
    public String videoTitle;//": "标题",
    public String videoContent;// 简介",
    public String videoLength;//": 视频时长",
    public String videoCoverUrl;//": 视频封面地址",
    public String videoCoverWh; //封面的宽x高 (app用于封面显示宽高比),
    public int status;//审核状态分为:全部:1, 审核中:0 ,不通过:2,已通过:3',通过:3,不通过:2,审核中:1
    public int isAudit;//': '是否审核(1.否 0.是)', // 是否审核(1.否 0.是)
    public int isDelete;
    public String videoUrlFirst;// ": "第一部分视频地址",
    public String nickname; // ": "昵称",
}
