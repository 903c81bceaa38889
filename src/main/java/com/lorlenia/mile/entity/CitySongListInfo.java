/*
 * A city song list entry with enabled and disabled images and a status. The one-argument
 * constructor sets only isAll and leaves every other field at its default.
 */
package com.lorlenia.mile.entity;

public class CitySongListInfo {
    public String musicListId;
    public String cityName;
    public String enableImgUrl;
    public String disableImgUrl;
    public int status;
    public boolean isAll;

    public CitySongListInfo() {
    }

    public CitySongListInfo(boolean isAll) {
        this.isAll = isAll;
    }
}
