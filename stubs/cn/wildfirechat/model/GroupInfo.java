// Stand-in for the IM client's GroupInfo: a group and the settings its managers change.
package cn.wildfirechat.model;

import android.os.Parcel;
import android.os.Parcelable;

public class GroupInfo implements Parcelable {
    public String target;
    public String name;
    public String owner;
    public int joinType;
    public int searchable;
    public int mute;
    public int privateChat;

    public GroupInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(target);
        dest.writeString(name);
        dest.writeString(owner);
        dest.writeInt(joinType);
        dest.writeInt(searchable);
        dest.writeInt(mute);
        dest.writeInt(privateChat);
    }

    protected GroupInfo(Parcel in) {
        target = in.readString();
        name = in.readString();
        owner = in.readString();
        joinType = in.readInt();
        searchable = in.readInt();
        mute = in.readInt();
        privateChat = in.readInt();
    }

    public static final Creator<GroupInfo> CREATOR = new Creator<GroupInfo>() {
        @Override
        public GroupInfo createFromParcel(Parcel source) {return new GroupInfo(source);}

        @Override
        public GroupInfo[] newArray(int size) {return new GroupInfo[size];}
    };
}
