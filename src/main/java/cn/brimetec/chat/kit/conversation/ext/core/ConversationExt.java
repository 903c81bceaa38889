/*
 * Base of a conversation extension. ConversationExtension.bind fills its fields and index before
 * use. startActivityForResult folds that index into the request code, so the result comes back to
 * this same extension's onActivityResult with the original code.
 */
package cn.brimetec.chat.kit.conversation.ext.core;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import cn.brimetec.chat.kit.viewmodel.MessageViewModel;
import cn.wildfirechat.model.Conversation;

/**
 * An item of the conversation's extension bar. Its method marked with ExtContextMenuItem runs
 * when the item is chosen; results of the activities it starts come back to onActivityResult.
 */
public abstract class ConversationExt {
    protected FragmentActivity activity;
    protected ConversationExtension extension;
    protected MessageViewModel messageViewModel;
    protected Conversation conversation;
    /**
     * Position in the host's priority-sorted list, set by onBind; results reach this extension
     * only while the index matches that list.
     */
    private int index;

    void onBind(ConversationExtension extension, int index, MessageViewModel messageViewModel, Conversation conversation) {
        this.extension = extension;
        this.index = index;
        this.activity = extension.fragment.getActivity();
        this.messageViewModel = messageViewModel;
        this.conversation = conversation;
    }

    /** requestCode must be below 128: the extension's index is kept in the bits above it. */
    protected final void startActivityForResult(Intent intent, int requestCode) {
        // Example: index 2 and code 5 give (3 << 7) | 5 = 389, and the host recovers index (389 >>
        // 7) - 1 = 2 and code 389 & 127 = 5. Adding 1 keeps codes below 128 free for results that
        // do not come from an extension.
        extension.fragment.startActivityForResult(intent, ((index + 1) << 7) | requestCode);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public abstract int priority();

    public abstract int iconResId();

    public abstract String title(Context context);
}
