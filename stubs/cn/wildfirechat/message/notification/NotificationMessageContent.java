// Stand-in for the IM client's NotificationMessageContent: a content shown as a one-line notice.
package cn.wildfirechat.message.notification;

import android.os.Parcel;

import cn.wildfirechat.message.Message;
import cn.wildfirechat.message.MessageContent;

public abstract class NotificationMessageContent extends MessageContent {
    public NotificationMessageContent() {
    }

    protected NotificationMessageContent(Parcel in) {
        super(in);
    }

    public abstract String formatNotification(Message message);

    @Override
    public String digest(Message message) {
        return formatNotification(message);
    }
}
