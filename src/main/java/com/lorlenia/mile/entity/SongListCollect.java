package com.lorlenia.mile.entity;

/**
 * Plain field holder. listSize is kept as a string, not as a count.
 */
public class SongListCollect {
    public boolean isCollect;//是否收藏（0：否  1：是 ）
    public String listCoverUrl;
    public String listId;//"id"
    public String listName;//": "标题",
    public String listSize;//": "10" // 歌单歌曲数
}
