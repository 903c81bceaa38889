/*
 * Plain data holder for a song list's detail screen: owner identity, cover, share link,
 * description, and collect, comment and download counters, kept as public fields with no logic.
 */
package com.lorlenia.mile.entity;

public class SongListDetailBean {
    public String account;
    public String authorIconImg;
    public int collectNum;
    public int commentNum;
    public int downloadNum;
    public String listCoverUrl; // 封面图
    public String listId;
    public String listName;
    public int listType;//封面（1:会员自定义，2：系统默认歌单)
    public String nickname; // 我们平台用户昵称 app 取自己owner 平台用户 app 取作者 owner
    public String shareUrl;
    public String userId;
    public String listRemark;//描述
    public String listContent;
    public int isCollect;
}
