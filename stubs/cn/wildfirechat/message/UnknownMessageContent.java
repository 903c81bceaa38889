// Stand-in for the IM client's UnknownMessageContent: a received content of a type not registered here.
package cn.wildfirechat.message;

import android.os.Parcel;

import cn.wildfirechat.message.core.MessagePayload;

public class UnknownMessageContent extends MessageContent {
    private MessagePayload payload;

    public UnknownMessageContent() {
    }

    @Override
    public MessagePayload encode() {
        return payload;
    }

    @Override
    public void decode(MessagePayload payload) {
        this.payload = payload;
    }

    @Override
    public String digest(Message message) {
        return "[未知消息]";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected UnknownMessageContent(Parcel in) {
        super(in);
    }

    public static final Creator<UnknownMessageContent> CREATOR = new Creator<UnknownMessageContent>() {
        @Override
        public UnknownMessageContent createFromParcel(Parcel source) {return new UnknownMessageContent(source);}

        @Override
        public UnknownMessageContent[] newArray(int size) {return new UnknownMessageContent[size];}
    };
}
