/*
 * Owns a sorted copy of the extensions and the panel they draw into. bind assigns each extension
 * its index and context. onExtClick clears and shows the panel, then calls the extension's marked
 * method by reflection. onActivityResult decodes the request code to find the extension that
 * asked. hideOnScroll lets an open extension keep its panel while the list scrolls, until the next
 * reset.
 */
package cn.brimetec.chat.kit.conversation.ext.core;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cn.brimetec.chat.kit.annotation.ExtContextMenuItem;
import cn.brimetec.chat.kit.viewmodel.MessageViewModel;
import cn.wildfirechat.model.Conversation;

/**
 * Holds a conversation's extensions, runs the one chosen and hands it its activity results.
 */
public class ConversationExtension {
    final Fragment fragment;
    private final FrameLayout containerView;
    private final List<ConversationExt> exts;
    private Conversation conversation;
    private boolean hideOnScroll = true;

    public ConversationExtension(Fragment fragment, FrameLayout containerView, List<ConversationExt> exts) {
        this.fragment = fragment;
        this.containerView = containerView;
        // Copied so sorting does not reorder the caller's list.
        this.exts = new ArrayList<>(exts);
        // Highest priority comes first: priorities 1 and 5 end up as 5, 1.
        Collections.sort(this.exts, (a, b) -> b.priority() - a.priority());
    }

    public List<ConversationExt> getExts() {
        return exts;
    }

    public void bind(MessageViewModel messageViewModel, Conversation conversation) {
        this.conversation = conversation;
        // The index given is the position after sorting, which is what the request codes encode.
        for (int i = 0; i < exts.size(); i++) {
            exts.get(i).onBind(this, i, messageViewModel, conversation);
        }
    }

    public void onExtClick(ConversationExt ext) {
        // Clears whatever the previous extension drew before the new one fills the panel.
        reset();
        containerView.setVisibility(View.VISIBLE);
        // getMethods lists only public methods, inherited ones included. The first marked method
        // found runs, and it must take the container and the conversation.
        for (Method method : ext.getClass().getMethods()) {
            if (method.isAnnotationPresent(ExtContextMenuItem.class)) {
                try {
                    method.invoke(ext, containerView, conversation);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
                return;
            }
        }
    }

    public void disableHideOnScroll() {
        hideOnScroll = false;
    }

    public boolean canHideOnScroll() {
        return hideOnScroll;
    }

    /** Closes the panel an extension opened. */
    public void reset() {
        // Goes back to the default, so the next drag closes the next panel unless that extension
        // disables this again.
        hideOnScroll = true;
        containerView.removeAllViews();
        containerView.setVisibility(View.GONE);
    }

    /** Hands a result to the extension that asked for it; false when it is not an extension's. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // A code below 128 gives index -1 and is rejected; 389 gives index 2, and code 5 is passed
        // on.
        int index = (requestCode >> 7) - 1;
        if (index < 0 || index >= exts.size()) {
            return false;
        }
        exts.get(index).onActivityResult(requestCode & 0x7f, resultCode, data);
        return true;
    }
}
