// Stand-in for the IM client's TypingMessageContent: a transparent "the peer is typing" signal.
package cn.wildfirechat.message;

import android.os.Parcel;

import cn.wildfirechat.message.core.ContentTag;
import cn.wildfirechat.message.core.MessagePayload;
import cn.wildfirechat.message.core.PersistFlag;

@ContentTag(type = 91, flag = PersistFlag.Transparent)
public class TypingMessageContent extends MessageContent {
    private int typingType;

    public TypingMessageContent() {
    }

    public TypingMessageContent(int typingType) {
        this.typingType = typingType;
    }

    public int getTypingType() {
        return typingType;
    }

    @Override
    public MessagePayload encode() {
        MessagePayload payload = new MessagePayload();
        payload.content = String.valueOf(typingType);
        return payload;
    }

    @Override
    public void decode(MessagePayload payload) {
        typingType = Integer.parseInt(payload.content);
    }

    @Override
    public String digest(Message message) {
        return "";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(typingType);
    }

    protected TypingMessageContent(Parcel in) {
        super(in);
        typingType = in.readInt();
    }

    public static final Creator<TypingMessageContent> CREATOR = new Creator<TypingMessageContent>() {
        @Override
        public TypingMessageContent createFromParcel(Parcel source) {return new TypingMessageContent(source);}

        @Override
        public TypingMessageContent[] newArray(int size) {return new TypingMessageContent[size];}
    };
}
