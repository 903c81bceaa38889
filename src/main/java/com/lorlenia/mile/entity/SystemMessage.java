package com.lorlenia.mile.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class SystemMessage implements MultiItemEntity {//系统消息列表
    public String messageId;//id
    public String productionId;//作品ID
    public String productionName;
    public String coverUrl;
    public String authorName;
    public String iconImg;
    public int messageType;//消息类型(1：系统通知 2：歌曲动态 3：提现 4:好友申请 5:充值 6:退款 7:订单 8:作品审核不通过 9:挑战赛奖励)
    public String messageTitle;//标题
    public String messageUrl;//url
    public String sendDate;//时间
    public String messageIntro;//描述
    public String orderId;

    /**
     * The message type serves as the adapter view type, so rows are rendered per message type 1 to
     * 9.
     */
    @Override
    public int getItemType() {
        return messageType;
    }
}
