/*
 * Plain record for one collected song list: id, name, cover URL and several integer counters.
 */
package com.lorlenia.mile.entity;

//收藏歌单
public class CollectSongList {

    public String listId;
    public int collectNum;
    public int shareNum;
    public String listName;
    public int listenNum;
    public String listCoverUrl;
    public int songNum;
    public int callNum;


}
