/*
 * Parcelable creator for SignalMessageContent. createFromParcel passes the parcel to the Parcel
 * constructor, which must read fields in the order they were written. newArray returns an array of
 * nulls.
 */
package cn.wildfirechat.avenginekit.signal;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a SignalMessageContent from the parcel its writeToParcel filled.
 */
public class SignalMessageContentCreator implements Parcelable.Creator<SignalMessageContent> {
    @Override
    public SignalMessageContent createFromParcel(Parcel source) {
        return new SignalMessageContent(source);
    }

    @Override
    public SignalMessageContent[] newArray(int size) {
        return new SignalMessageContent[size];
    }
}
