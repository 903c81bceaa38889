/*
 * Holds a list's collect flag and count; isCollect() is true only when the flag is 1.
 */
package com.lorlenia.mile.entity;

public class SongCollect {
    public int isCollect;
    public int collectNum;
    public String listId;

    public boolean isCollect() {
        return isCollect == 1;
    }
}
