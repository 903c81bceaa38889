// Stand-in for com.jgd.myplay.SuperPlayerModel: what SuperPlayerView plays (url, title) and the counts its full-screen controller shows.
package com.jgd.myplay;

public class SuperPlayerModel {
    public String videoURL = "";
    public String title = "";
    public String callNum = "", commentNum = "", shareNum = "";
    public boolean isCall, isCollect;
    public int wathchNum;
}
