package com.lorlenia.mile.entity;

import com.blankj.utilcode.util.StringUtils;

import java.util.List;

/**
 * Unread counters for the message area, plus a nested block of preview texts and coupon entries.
 * isVisb reports whether any of five counters is positive. The MessageInfoEntity getters replace a
 * null or empty value with "", so callers can show them directly. RecievedConponInfoEntity maps
 * its status to a button label.
 */
public class MessageCount {


    public int newAttentionCount; //最新作品，新增评论
    public int unreadAttentionUserCount; //新关注
    public int unreadCommentCount; //新评论
    public int unreadMoneyCount; //钱包中，未读的 累计
    public int unreadMessageCount; //系统消息数
    public int unrecievedGiftRealCount; //实体奖品未领取数量
    public MessageInfoEntity messageInfo; //消息首页下面显示的消息

    public boolean isVisb() {
        // newAttentionCount is not part of this check, so a positive value there on its own still
        // returns false.
        return unreadCommentCount > 0
                || unreadMoneyCount > 0
                || unreadMessageCount > 0
                || unreadAttentionUserCount > 0
                || unrecievedGiftRealCount > 0;
    }


    public static class MessageInfoEntity {


        public String commentInfo;
        public String recievedGiftInfo;
        public String systemMessageInfo;
        public String attentionUserInfo;
        /**
         * This list has no getter and is left null when absent.
         */
        public List<RecievedConponInfoEntity> recievedConponInfo;

        public String getAttentionUserInfo() {
            if (StringUtils.isEmpty(attentionUserInfo)) {
                return "";
            }
            return attentionUserInfo;
        }

        public String getCommentInfo() {
            if (StringUtils.isEmpty(commentInfo)) {
                return "";
            }
            return commentInfo;
        }

        public String getRecievedGiftInfo() {
            if (StringUtils.isEmpty(recievedGiftInfo)) {
                return "";
            }
            return recievedGiftInfo;
        }

        public String getSystemMessageInfo() {
            if (StringUtils.isEmpty(systemMessageInfo)) {
                return "";
            }
            return systemMessageInfo;
        }


        /**
         * A coupon or real-gift entry. Its status drives the text of the action button.
         */
        public static class RecievedConponInfoEntity {

            public String giftRealId;
            public String goodsId;
            public String giftNo;
            public String account;
            public String rewardPersonId;
            public int status;//状态-1：已失效；0：未领取；1：邮寄信息填写完成但未产生订单；2：产生C端订单，已领取；3：下架后自动分配奖励；4：下架后已获得奖励并产生C端订单；
            public String iconImg;
            public String couponName;
            public String code;
            public String desc;
            public String expireHours;
            public String createDate;

            public String getButtonText() {
                // Only statuses 0, 1 and 2 get a label. The codes -1, 3 and 4, and any other
                // value, give an empty string, so the button shows no text.
                switch (status) {
                    case 0:
                        return "领取";
                    case 1:
                        return "已领取";
                    case 2:
                        return "已使用";
                    default:
                        return "";
                }
            }
        }


    }


}
