// Stand-in for the IM client's OnSendMessageListener: a sent message as it is saved, sent or refused.
package cn.wildfirechat.remote;

import cn.wildfirechat.message.Message;

public interface OnSendMessageListener {
    void onSendPrepare(Message message, long savedTime);

    void onSendSuccess(Message message);

    void onSendFail(Message message, int errorCode);
}
