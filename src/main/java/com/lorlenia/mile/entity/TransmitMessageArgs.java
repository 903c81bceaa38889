/*
 * Serializable bundle of what is passed along when forwarding a message: target user, session,
 * message type, an optional production and a search keyword.
 */
package com.lorlenia.mile.entity;

import java.io.Serializable;

public class TransmitMessageArgs implements Serializable {//传递的消息内容
    public String accountUserId;//要发作品的userid
    public String sessionId;
    public int msgType;//0=普通，1==挑战赛消息
    public MsgProduction msgProduction;//可空
    public int startType = 0;//从专辑里进入还是从私信里
    public String keyWord = "";
}
