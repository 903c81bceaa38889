/*
 * Holds an album record with its owner, flags, counters and a list of contained productions. Each
 * production is described by the nested AlbumInfoBean; neither class has any logic.
 */
package com.lorlenia.mile.entity;

import java.util.ArrayList;

public class BelongAlbumBean {

    public String id;
    public String userId;
    public String createDate;
    public String updateDate;
    public int isDelete;
    public int isOnline;
    public String albumName;
    public String albumCover;
    public String albumContent;
    public int isPrivate;
    public String listenNum;
    public String collectNum;
    public String commentNum;
    public String shareNum;
    public String productionNum;
    public String styleId;
    public String albumId;
    /**
     * Not initialized here, so it stays null until assigned.
     */
    public ArrayList<AlbumInfoBean> albumInfos;

    /**
     * Non-static inner class, so every instance needs an enclosing BelongAlbumBean to be created.
     */
    public class AlbumInfoBean {

        public String productionId;
        public String productionName;
        public String authorName;
        public String coverUrl;
        public String sourceUrl;

    }
}
