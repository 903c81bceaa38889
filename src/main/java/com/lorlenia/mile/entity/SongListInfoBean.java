package com.lorlenia.mile.entity;

/**
 * Counts and flags are strings here. isDelete, isOnline and isPrivate use 1 and 2, not 0 and 1.
 */
public class SongListInfoBean { //歌单列表
    public String callNum;
    public String collectNum;
    public String createDate; // ": "创建时间",
    public String id; //id": 主键id,
    public String isDelete; // 1.删除 2.未删除",
    public String isOnline;// 1.发布 2.未发布",
    public String isPrivate; // 1.私有 2.不私有",
    public String listContent;
    public String listCoverUrl;
    public String listGrade; // ": "歌单级别",
    public String listId; //歌单id",
    public String listName;
    public int listenNum;
    public String shareNum;
    public String songNum; // 歌曲列表",
    public String styleId; //类型",
    public String updateDate; //": "修改时间",
    public String userId; //用户id",
}
