/*
 * Serializable record of a user's song list with ids, counters, and publish and privacy flags;
 * isPrivate() turns the int flag into a boolean.
 */
package com.lorlenia.mile.entity;

import java.io.Serializable;

public class UserSongList implements Serializable { //用户歌单
    public int id; // "主键",
    public String createDate; // "创建时间",
    public String updateDate; //修改时间",
    public String userId; //用户id",
    public String listId; //歌单id",
    public String listName;
    public int isOnline; // 1.发布 2.未发布",
    public int isPrivate;////否是私有(1.是 0.否)
    public int isDelete;
    public int styleId; //类型",
    public int callNum; // 点赞数",
    public int collectNum; // 收藏",
    public int listenNum; // 试听",
    public int shareNum; // 分享",
    public int songNum;//": "歌曲数",
    public String listCoverUrl;

    public boolean isPrivate() {
        return isPrivate == 1;
    }

    public UserSongList() {
    }

    /**
     * Sets only the identifying fields and the name; counters and flags stay at 0 and the
     * remaining strings stay null.
     */
    public UserSongList(String userId,String listId,String listName) {
        this.listName = listName;
        this.userId = userId;
        this.listId = listId;
    }
}
