/*
 * Marks the end of a live session as a persisted message of type 1009 that carries no data of its
 * own. encode returns an empty payload, decode reads nothing, and the parcel carries only the
 * superclass state.
 */
package cn.wildfirechat.message;

import android.os.Parcel;

import cn.wildfirechat.message.core.ContentTag;
import cn.wildfirechat.message.core.MessagePayload;
import cn.wildfirechat.message.core.PersistFlag;

@ContentTag(type = 1009, flag = PersistFlag.Persist)
public class LiveEndMessageContent extends MessageContent {
    public LiveEndMessageContent() {
    }

    @Override
    public MessagePayload encode() {
        MessagePayload payload = new MessagePayload();
        return payload;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    protected LiveEndMessageContent(Parcel in) {
        // Nothing follows super(in) because writeToParcel adds nothing after the superclass
        // fields.
        super(in);
    }
    @Override
    public void decode(MessagePayload payload) {
    }

    public static final Creator<LiveEndMessageContent> CREATOR = new Creator<LiveEndMessageContent>() {
        @Override
        public LiveEndMessageContent createFromParcel(Parcel source) {return new LiveEndMessageContent(source);}

        @Override
        public LiveEndMessageContent[] newArray(int size) {return new LiveEndMessageContent[size];}
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String digest(Message message) {
        // A fixed label, the same for every message.
        return "[直播结束]";
    }


}
