/*
 * Holds a live chat line with the sender's avatar URL and nickname as a persisted message of type
 * 1007. encode splits the data: avatarUrl and nickName go into a JSON object in payload.content,
 * while text goes into payload.searchableContent. decode reverses that split. The parcel methods
 * carry all three strings in one fixed order.
 */
package cn.wildfirechat.message;

import android.os.Parcel;
import android.os.Parcelable;

import cn.wildfirechat.message.core.ContentTag;
import cn.wildfirechat.message.core.MessagePayload;
import cn.wildfirechat.message.core.PersistFlag;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

@ContentTag(type = 1007, flag = PersistFlag.Persist)
public class LiveTextMessageContent extends MessageContent {
    public String text;
    public String avatarUrl;
    public String nickName;

    public LiveTextMessageContent() {
    }

    public LiveTextMessageContent(String text, String avatarUrl, String nickName) {
        this.text = text;
        this.avatarUrl = avatarUrl;
        this.nickName = nickName;
    }

    @Override
    public MessagePayload encode() {
        MessagePayload payload = new MessagePayload();
        Map<String, String> textMap = new HashMap<>();
        textMap.put("avatarUrl", this.avatarUrl);
        textMap.put("nickName", this.nickName);
        payload.content = new JSONObject(textMap).toString();
        // text is kept outside the JSON, in the payload's searchable field.
        payload.searchableContent = text;
        return payload;
    }

    @Override
    public void decode(MessagePayload payload) {
        try {
            JSONObject jsonObject = new JSONObject(payload.content);
            System.out.println(":::::::::::::::MessagePayload:" + jsonObject.toString());
            // Both keys must be present; a missing one throws before text is read, so on any
            // failure text keeps its old value even though searchableContent played no part.
            this.avatarUrl = jsonObject.getString("avatarUrl");
            this.nickName = jsonObject.getString("nickName");
            this.text = payload.searchableContent;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    public static final Parcelable.Creator<LiveTextMessageContent> CREATOR = new Parcelable.Creator<LiveTextMessageContent>() {
        @Override
        public LiveTextMessageContent createFromParcel(Parcel source) {return new LiveTextMessageContent(source);}

        @Override
        public LiveTextMessageContent[] newArray(int size) {return new LiveTextMessageContent[size];}
    };
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Written as text, avatarUrl, nickName; the parcel constructor reads them in the same
        // order.
        dest.writeString(text);
        dest.writeString(avatarUrl);
        dest.writeString(nickName);
    }

    protected LiveTextMessageContent(Parcel in) {
        super(in);
        this.text = in.readString();
        this.avatarUrl = in.readString();
        this.nickName = in.readString();
    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String digest(Message message) {
        return "[直播文本]";
    }


}
