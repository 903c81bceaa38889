// Stand-in for the IM client's ImageMessageContent: an image sent from a local file, with its thumbnail.
package cn.wildfirechat.message;

import android.os.Parcel;

import cn.wildfirechat.message.core.ContentTag;
import cn.wildfirechat.message.core.MessagePayload;
import cn.wildfirechat.message.core.PersistFlag;

import java.io.File;

/**
 * Stub image content that adds a thumbnail path, stored in the payload's content and written to
 * the parcel after the parent's fields.
 */
@ContentTag(type = 3, flag = PersistFlag.Persist_And_Count)
public class ImageMessageContent extends MediaMessageContent {
    public ImageMessageContent() {
    }

    public String thumbnailPath;

    public ImageMessageContent(File file, File thumbnail) {
        localPath = file.getAbsolutePath();
        thumbnailPath = thumbnail == null ? null : thumbnail.getAbsolutePath();
    }

    @Override
    public MessagePayload encode() {
        MessagePayload payload = super.encode();
        payload.content = thumbnailPath;
        return payload;
    }

    @Override
    public void decode(MessagePayload payload) {
        super.decode(payload);
        thumbnailPath = payload.content;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(thumbnailPath);
    }

    @Override
    public String digest(Message message) {
        return "[图片]";
    }

    protected ImageMessageContent(Parcel in) {
        super(in);
        thumbnailPath = in.readString();
    }

    public static final Creator<ImageMessageContent> CREATOR = new Creator<ImageMessageContent>() {
        @Override
        public ImageMessageContent createFromParcel(Parcel source) {return new ImageMessageContent(source);}

        @Override
        public ImageMessageContent[] newArray(int size) {return new ImageMessageContent[size];}
    };
}
