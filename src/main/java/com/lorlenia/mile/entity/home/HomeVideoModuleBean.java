/*
 * Holds one video entry for a home module. videoCoverWh and videoLength are strings, while
 * isAudit, isDelete and status are ints.
 */
package com.lorlenia.mile.entity.home;

public class HomeVideoModuleBean {

    public int isAudit;
    public int isDelete;
    public String nickname;
    public int status;
    public String userId;
    public String videoContent;
    public String videoCoverUrl;
    public String videoCoverWh;
    public String videoId;
    public String videoLength;
    public String videoTitle;
    public String videoUrlFirst;

}
