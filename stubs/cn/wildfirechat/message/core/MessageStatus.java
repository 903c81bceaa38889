// Stand-in for the IM client's MessageStatus.
package cn.wildfirechat.message.core;

public enum MessageStatus {
    Sending, Sent, Send_Failure, Unread, Readed
}
