/*
 * Carries an opaque signaling payload, a string plus an optional byte array, as a transparent
 * message of type 403. encode and decode copy both values straight to and from the MessagePayload
 * without interpreting them. The parcel methods write both values after the superclass state, in
 * the same order the parcel constructor reads them.
 */
package cn.wildfirechat.avenginekit.signal;

import android.os.Parcel;
import android.os.Parcelable;

import cn.wildfirechat.message.Message;
import cn.wildfirechat.message.MessageContent;
import cn.wildfirechat.message.core.ContentTag;
import cn.wildfirechat.message.core.MessagePayload;
import cn.wildfirechat.message.core.PersistFlag;

@ContentTag(type = 403, flag = PersistFlag.Transparent)
public class SignalMessageContent extends MessageContent {
    private String content;
    private byte[] binaryContent;

    public SignalMessageContent() {
    }

    public SignalMessageContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
    public void setBinaryContent(byte[] binaryContent) {
        this.binaryContent = binaryContent;
    }

    public byte[] getBinaryContent() {
        return binaryContent;
    }

    @Override
    public void decode(MessagePayload payload) {
        this.content = payload.content;
        this.binaryContent = payload.binaryContent;
    }

    @Override
    public String digest(Message message) {
        // The summary text is fixed and never includes the content.
        return "Signal";
    }

    @Override
    public MessagePayload encode() {
        MessagePayload payload = new MessagePayload();
        payload.content = this.content;
        payload.binaryContent = this.binaryContent;
        return payload;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Superclass state goes first because the parcel constructor calls super(in) before
        // reading; swapping content and binaryContent on one side only would misread both.
        super.writeToParcel(dest, flags);
        dest.writeString(this.content);
        dest.writeByteArray(this.binaryContent);
    }

    protected SignalMessageContent(Parcel in) {
        super(in);
        this.content = in.readString();
        this.binaryContent = in.createByteArray();
    }

    public static final Parcelable.Creator<SignalMessageContent> CREATOR = new SignalMessageContentCreator();
}
