/*
 * Plain data holder for a video category, linked to its parent through parentId.
 */
package com.lorlenia.mile.entity;

public class VideoCategoryEntity {
    public int id;
    public String createDate;
    public String updateDate;
    public int isDelete;
    public String name;
    public int parentId;
}
