/*
 * Holds weekly song and beat ranking lists with their collect counts, list ids and an update date,
 * serializable as a whole.
 */
package com.lorlenia.mile.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class RankProductionInfo implements Serializable{

    public int beatsCollect;
    public int songCollect;
    public String SongListIdSong;
    public String SongListIdBeats;
    public String updateDate;
    public ArrayList<SongListInfo> beatsWeekList;
    public ArrayList<SongListInfo> songWeekList;

}
