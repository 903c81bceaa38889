/*
 * Holds one beat list's id, name, label and label color, cover URL and listen count.
 */
package com.lorlenia.mile.entity;

public class BeatMallBeatsSetBean {

    public String listId;
    public String listName;
    public String labelName;
    public String labelColor;
    public String listCoverUrl;
    public String listenNum;
}
