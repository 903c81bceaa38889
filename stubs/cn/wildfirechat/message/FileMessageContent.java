// Stand-in for the IM client's FileMessageContent: a file sent from a local file.
package cn.wildfirechat.message;

import android.os.Parcel;

import cn.wildfirechat.message.core.ContentTag;
import cn.wildfirechat.message.core.PersistFlag;

import java.io.File;

/**
 * Stub file content that keeps only the file's absolute path as localPath and always digests to a
 * fixed label.
 */
@ContentTag(type = 5, flag = PersistFlag.Persist_And_Count)
public class FileMessageContent extends MediaMessageContent {
    public FileMessageContent() {
    }

    public FileMessageContent(File file) {
        localPath = file.getAbsolutePath();
    }

    @Override
    public String digest(Message message) {
        return "[文件]";
    }

    protected FileMessageContent(Parcel in) {
        super(in);
    }

    public static final Creator<FileMessageContent> CREATOR = new Creator<FileMessageContent>() {
        @Override
        public FileMessageContent createFromParcel(Parcel source) {return new FileMessageContent(source);}

        @Override
        public FileMessageContent[] newArray(int size) {return new FileMessageContent[size];}
    };
}
