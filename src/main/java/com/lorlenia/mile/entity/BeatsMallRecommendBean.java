package com.lorlenia.mile.entity;

import com.google.gson.JsonArray;

public class BeatsMallRecommendBean {
    //type1视频banner位、type2,换一换,type3轮播 type4歌单 type5音乐 type6消息弹层 type7消息
    public int type;
    public String name;
    /**
     * data stays raw JSON because the shape of its elements depends on type.
     */
    public JsonArray data;
}
