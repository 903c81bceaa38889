// Stand-in for the IM client's VideoMessageContent: a video sent from a local file.
package cn.wildfirechat.message;

import android.os.Parcel;

import cn.wildfirechat.message.core.ContentTag;
import cn.wildfirechat.message.core.PersistFlag;

import java.io.File;

@ContentTag(type = 6, flag = PersistFlag.Persist_And_Count)
public class VideoMessageContent extends MediaMessageContent {
    public VideoMessageContent() {
    }

    public VideoMessageContent(File file) {
        localPath = file.getAbsolutePath();
    }

    @Override
    public String digest(Message message) {
        return "[视频]";
    }

    protected VideoMessageContent(Parcel in) {
        super(in);
    }

    public static final Creator<VideoMessageContent> CREATOR = new Creator<VideoMessageContent>() {
        @Override
        public VideoMessageContent createFromParcel(Parcel source) {return new VideoMessageContent(source);}

        @Override
        public VideoMessageContent[] newArray(int size) {return new VideoMessageContent[size];}
    };
}
