/*
 * Holds a live gift event, seven string fields, as a persisted message of type 1008. encode packs
 * the fields into one JSON object in payload.content, and decode reads them back by the same keys.
 * The parcel methods carry the same seven strings in a fixed order.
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

@ContentTag(type = 1008, flag = PersistFlag.Persist)
public class LiveGiftMessageContent extends MessageContent {
    public String giftId;
    public String giftName;
    public String giftImage;
    public String giftColor;
    public String giftNum;
    public String avatarUrl;
    public String nickName;

    public LiveGiftMessageContent() {
    }

    public LiveGiftMessageContent(String giftId, String giftName, String giftImage, String giftColor, String giftNum, String avatarUrl, String nickName) {
        this.giftId = giftId;
        this.giftName = giftName;
        this.giftImage = giftImage;
        this.giftColor = giftColor;
        this.giftNum = giftNum;
        this.avatarUrl = avatarUrl;
        this.nickName = nickName;
    }

    @Override
    public MessagePayload encode() {
        MessagePayload payload = new MessagePayload();
        // Key names here must match those read in decode; renaming a key on one side only makes
        // decode fail on the missing key.
        Map< String, String> giftMap = new HashMap<>();
        // giftId and giftColor are the only fields turned into "" when null, so those two keys
        // always hold a string; e.g. a null giftColor is encoded as "giftColor":"".
        giftMap.put("giftId", this.giftId == null ? "" : this.giftId);
        giftMap.put("giftName", this.giftName);
        giftMap.put("giftImage", this.giftImage);
        giftMap.put("giftColor", this.giftColor == null ? "" : this.giftColor);
        giftMap.put("giftNum", this.giftNum);
        giftMap.put("avatarUrl", this.avatarUrl);
        giftMap.put("nickName", this.nickName);
        payload.content = new JSONObject(giftMap).toString();
        return payload;
    }

    @Override
    public void decode(MessagePayload payload) {
        try {
            // Parses the whole of payload.content as a JSON object; content that is not JSON
            // throws and is caught below.
            JSONObject jsonObject = new JSONObject(payload.content);
            System.out.println(":::::::::::::::MessagePayload:" + jsonObject.toString());
            // getString throws on a missing key, so a failure partway through leaves the fields
            // before it updated and the ones after it unchanged.
            this.giftId = jsonObject.getString("giftId");
            this.giftName = jsonObject.getString("giftName");
            this.giftImage = jsonObject.getString("giftImage");
            this.giftColor =  jsonObject.getString("giftColor");
            this.giftNum = jsonObject.getString("giftNum");
            this.avatarUrl = jsonObject.getString("avatarUrl");
            this.nickName = jsonObject.getString("nickName");
        } catch (Exception e) {
            // Any parse or key failure is printed and swallowed; the caller gets no error.
            e.printStackTrace();
        }

    }
    public static final Parcelable.Creator<LiveGiftMessageContent> CREATOR = new Parcelable.Creator<LiveGiftMessageContent>() {
        @Override
        public LiveGiftMessageContent createFromParcel(Parcel source) {return new LiveGiftMessageContent(source);}

        @Override
        public LiveGiftMessageContent[] newArray(int size) {return new LiveGiftMessageContent[size];}
    };
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The order of writes must match the reading constructor exactly, since Parcel values are
        // read by position, not by name.
        dest.writeString(giftId);
        dest.writeString(giftName);
        dest.writeString(giftImage);
        dest.writeString(giftColor);
        dest.writeString(giftNum);
        dest.writeString(avatarUrl);
        dest.writeString(nickName);
    }

    protected LiveGiftMessageContent(Parcel in) {
        super(in);
        this.giftId = in.readString();
        this.giftName = in.readString();
        this.giftImage = in.readString();
        this.giftColor = in.readString();
        this.giftNum = in.readString();
        this.avatarUrl = in.readString();
        this.nickName = in.readString();
    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String digest(Message message) {
        return "[直播礼物]";
    }


}
