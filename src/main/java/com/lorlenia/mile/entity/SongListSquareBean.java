/*
 * Plain data holder for one song-list tile: cover, id, title and listen count, all as strings.
 */
package com.lorlenia.mile.entity;

public class SongListSquareBean {
    public String listCoverUrl;
    public String listId;
    public String listName; // ": "标题",
    public String listenNum;
}
