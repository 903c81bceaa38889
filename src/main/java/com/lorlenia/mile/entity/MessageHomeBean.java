package com.lorlenia.mile.entity;

/**
 * A count of 0 means no red dot. MessageFirstPage has no getters that replace empty values, so its
 * fields may be null.
 */
public class MessageHomeBean {


    public int unreadAttentionProCount; //新关注数
    public int unreadCommentCount; //新评论 0不显示 无弹出红点
    public int unreadMessageCount; //系统消息 0不显示  无弹出红点
    public int unreadMoneyCount; //新打赏提醒  0不显示  无弹出红点
    public MessageFirstPage messageFirstPage; //消息首页下面显示的消息

    public static class MessageFirstPage {
        public String commentInfo;
        public String recievedGiftInfo;
        public String systemMessageInfo;
        public String attentionUserInfo;
    }


}
