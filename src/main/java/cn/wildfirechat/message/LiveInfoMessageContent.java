/*
 * Wraps a single string as a persisted message of type 1010. encode puts the text directly into
 * payload.content. decode sets text only after payload.content parses as a JSON object, so content
 * that is not valid JSON leaves text unchanged.
 */
package cn.wildfirechat.message;

import android.os.Parcel;

import cn.wildfirechat.message.core.ContentTag;
import cn.wildfirechat.message.core.MessagePayload;
import cn.wildfirechat.message.core.PersistFlag;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

@ContentTag(type = 1010, flag = PersistFlag.Persist)
public class LiveInfoMessageContent extends MessageContent {
    public String text;

    public LiveInfoMessageContent() {
    }

    public LiveInfoMessageContent(String text) {
        this.text = text;
    }

    @Override
    public MessagePayload encode() {
        MessagePayload payload = new MessagePayload();
        Map< String, String> giftMap = new HashMap<>();
        payload.content = text;
        return payload;
    }

    @Override
    public void decode(MessagePayload payload) {
        try {
            // The parsed object serves only as that check and for the printed line; text receives
            // the raw content string, not a re-serialised form.
            JSONObject jsonObject = new JSONObject(payload.content);
            System.out.println(":::::::::::::::MessagePayload:" + jsonObject.toString());
            this.text = payload.content;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    public static final Creator<LiveInfoMessageContent> CREATOR = new Creator<LiveInfoMessageContent>() {
        @Override
        public LiveInfoMessageContent createFromParcel(Parcel source) {return new LiveInfoMessageContent(source);}

        @Override
        public LiveInfoMessageContent[] newArray(int size) {return new LiveInfoMessageContent[size];}
    };
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Only text follows the superclass state, matching the single read in the parcel
        // constructor.
        dest.writeString(text);
    }

    protected LiveInfoMessageContent(Parcel in) {
        super(in);
        this.text = in.readString();
    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String digest(Message message) {
        return "[直播信息]";
    }


}
