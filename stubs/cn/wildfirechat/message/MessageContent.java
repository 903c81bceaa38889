// Stand-in for the IM client's MessageContent: a content that encodes to and decodes from a MessagePayload.
package cn.wildfirechat.message;

import android.os.Parcel;
import android.os.Parcelable;

import cn.wildfirechat.message.core.MessagePayload;

public abstract class MessageContent implements Parcelable {
    public MessageContent() {
    }

    protected MessageContent(Parcel in) {
    }

    public abstract MessagePayload encode();

    public abstract void decode(MessagePayload payload);

    public abstract String digest(Message message);

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
