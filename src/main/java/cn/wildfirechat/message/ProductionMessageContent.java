/*
 * Sends one ProductionInfo as a persisted, counted message of type 1006. encode flattens the info
 * into a JSON object in payload.content, and decode builds a fresh ProductionInfo from that JSON.
 * The parcel methods pass the whole ProductionInfo as a nested Parcelable instead. albumName goes
 * only into the parcel, so it does not survive an encode and decode.
 */
package cn.wildfirechat.message;

import android.os.Parcel;

import cn.wildfirechat.message.core.ContentTag;
import cn.wildfirechat.message.core.MessagePayload;
import cn.wildfirechat.message.core.PersistFlag;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

@ContentTag(type = 1006, flag = PersistFlag.Persist_And_Count)
public class ProductionMessageContent extends MessageContent {
    /**
     * Must be non-null before encode, which reads its fields without a check.
     */
    public ProductionInfo info;

    public ProductionMessageContent() {
    }

    public ProductionMessageContent(ProductionInfo info) {
        this.info = info;
    }

    @Override
    public MessagePayload encode() {
        MessagePayload payload = new MessagePayload();
        // Values are Object so contentType stays a number; e.g. contentType 2 is encoded as
        // "contentType":2 and read back with getInt.
        Map< String, Object> infoMap = new HashMap<>();
        infoMap.put("productionId", this.info.productionId);
        infoMap.put("authorId", this.info.authorId);
        infoMap.put("albumId", this.info.albumId);
        infoMap.put("contentUrl", this.info.contentUrl);
        infoMap.put("singer", this.info.singer);
        infoMap.put("productionName", this.info.productionName);
        infoMap.put("contentType", this.info.contentType);
        infoMap.put("coverImageUrl", this.info.coverImageUrl);
        infoMap.put("imageParam", this.info.imageParam);
        infoMap.put("lyricUrl", this.info.lyricUrl);
        infoMap.put("amplitudesUrl", this.info.amplitudesUrl);
        payload.content = new JSONObject(infoMap).toString();
        return payload;
    }

    @Override
    public void decode(MessagePayload payload) {
        try {
            JSONObject jsonObject = new JSONObject(payload.content);
            System.out.println(":::::::::::::::MessagePayload:" + jsonObject.toString());
            // Fields go into a new object, and info is replaced only after every key has been
            // read, so a missing key or bad JSON leaves the previous info in place.
            ProductionInfo info1 = new ProductionInfo();
            info1.productionId = jsonObject.getString("productionId");
            info1.authorId = jsonObject.getString("authorId");
            info1.albumId =  jsonObject.getString("albumId");
            info1.contentUrl = jsonObject.getString("contentUrl");
            info1.singer = jsonObject.getString("singer");
            info1.productionName = jsonObject.getString("productionName");
            info1.contentType = jsonObject.getInt("contentType");
            info1.coverImageUrl = jsonObject.getString("coverImageUrl");
            info1.imageParam = jsonObject.getString("imageParam");
            info1.lyricUrl = jsonObject.getString("lyricUrl");
            info1.amplitudesUrl = jsonObject.getString("amplitudesUrl");
            this.info = info1;
        } catch (Exception e) {
            // Failures are printed and swallowed; decode reports nothing to its caller.
            e.printStackTrace();
        }

    }
    public static final Creator<ProductionMessageContent> CREATOR = new Creator<ProductionMessageContent>() {
        @Override
        public ProductionMessageContent createFromParcel(Parcel source) {return new ProductionMessageContent(source);}

        @Override
        public ProductionMessageContent[] newArray(int size) {return new ProductionMessageContent[size];}
    };
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeParcelable records the class before its data, so a null info is also carried and
        // comes back as null.
        dest.writeParcelable(this.info, flags);
    }

    protected ProductionMessageContent(Parcel in) {
        super(in);
        // ProductionInfo's class loader lets readParcelable find the class named in the parcel.
        this.info = in.readParcelable(ProductionInfo.class.getClassLoader());
    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String digest(Message message) {
        return "[歌曲]";
    }


}
