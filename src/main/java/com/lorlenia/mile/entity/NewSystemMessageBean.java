package com.lorlenia.mile.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * System message entry for a list adapter that shows more than one row type.
 */
public class NewSystemMessageBean implements MultiItemEntity {
    public String messageContent;
    public String messageImg;
    public String messageTitle;
    public String messageUrl;
    public String orderId;
    public int isSend;
    public String sendDate;
    public String messageId;
    public String productionId;
    public String iconImg;
    public String userId;
    public int messageType; //消息类型为3话表示是首次购买的未登录用户的消息,提示去登录

    @Override
    public int getItemType() {
        // messageType 3 maps to TYPE_SYS (1), and every other type, including 0, maps to TYPE_NET
        // (2), so the adapter chooses between exactly two layouts.
        return messageType == 3 ? TYPE_SYS : TYPE_NET;
    }


    public static final int TYPE_SYS = 1;
    public static final int TYPE_NET = 2;
}
