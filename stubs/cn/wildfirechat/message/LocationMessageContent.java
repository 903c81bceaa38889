// Stand-in for the IM client's LocationMessageContent: a place with its title and coordinates.
package cn.wildfirechat.message;

import android.os.Parcel;

import cn.wildfirechat.message.core.ContentTag;
import cn.wildfirechat.message.core.MessagePayload;
import cn.wildfirechat.message.core.PersistFlag;

/**
 * Stub location content that puts the title in searchableContent and the coordinates in content as
 * text; for example, 39.9 and 116.4 encode as "39.9,116.4", and decode splits that at the comma.
 */
@ContentTag(type = 4, flag = PersistFlag.Persist_And_Count)
public class LocationMessageContent extends MessageContent {
    public String title;
    public double latitude;
    public double longitude;

    public LocationMessageContent() {
    }

    public LocationMessageContent(String title, double latitude, double longitude) {
        this.title = title;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public MessagePayload encode() {
        MessagePayload payload = new MessagePayload();
        payload.searchableContent = title;
        payload.content = latitude + "," + longitude;
        return payload;
    }

    @Override
    public void decode(MessagePayload payload) {
        title = payload.searchableContent;
        String[] ll = payload.content.split(",");
        latitude = Double.parseDouble(ll[0]);
        longitude = Double.parseDouble(ll[1]);
    }

    @Override
    public String digest(Message message) {
        return "[位置]";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(title);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
    }

    protected LocationMessageContent(Parcel in) {
        super(in);
        title = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();
    }

    public static final Creator<LocationMessageContent> CREATOR = new Creator<LocationMessageContent>() {
        @Override
        public LocationMessageContent createFromParcel(Parcel source) {return new LocationMessageContent(source);}

        @Override
        public LocationMessageContent[] newArray(int size) {return new LocationMessageContent[size];}
    };
}
