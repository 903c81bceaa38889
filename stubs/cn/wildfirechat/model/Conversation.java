// Stand-in for the IM client's Conversation: a chat identified by its type, target and line.
package cn.wildfirechat.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Conversation implements Parcelable {
    public enum ConversationType {
        Single, Group, ChatRoom, Channel
    }

    public ConversationType type;
    public String target;
    public int line;

    public Conversation() {
    }

    public Conversation(ConversationType type, String target) {
        this(type, target, 0);
    }

    public Conversation(ConversationType type, String target, int line) {
        this.type = type;
        this.target = target;
        this.line = line;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Conversation)) return false;
        Conversation c = (Conversation) o;
        return type == c.type && line == c.line && (target == null ? c.target == null : target.equals(c.target));
    }

    @Override
    public int hashCode() {
        return (type.ordinal() * 31 + line) * 31 + (target == null ? 0 : target.hashCode());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type.ordinal());
        dest.writeString(target);
        dest.writeInt(line);
    }

    protected Conversation(Parcel in) {
        type = ConversationType.values()[in.readInt()];
        target = in.readString();
        line = in.readInt();
    }

    public static final Creator<Conversation> CREATOR = new Creator<Conversation>() {
        @Override
        public Conversation createFromParcel(Parcel source) {return new Conversation(source);}

        @Override
        public Conversation[] newArray(int size) {return new Conversation[size];}
    };
}
