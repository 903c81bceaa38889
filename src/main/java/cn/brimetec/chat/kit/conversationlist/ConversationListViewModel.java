/*
 * Publishes the conversation list and its unread count for a fixed set of conversation types and
 * lines, both read from the shared chat manager. The constructor registers this object as receive
 * and send listener and loads once, so observers get a value as soon as they attach. Every message
 * event causes a full reload of both values rather than a change to one entry. onCleared removes
 * both listeners, which ends the reloads.
 */
package cn.brimetec.chat.kit.conversationlist;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.List;

import cn.brimetec.chat.kit.ChatManagerHolder;
import cn.wildfirechat.message.Message;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.model.ConversationInfo;
import cn.wildfirechat.model.UnreadCount;
import cn.wildfirechat.remote.OnReceiveMessageListener;
import cn.wildfirechat.remote.OnSendMessageListener;

/**
 * The conversations of the given types and lines, newest first, and their total unread count;
 * both are read again whenever a message is sent or received.
 */
public class ConversationListViewModel extends ViewModel implements OnReceiveMessageListener, OnSendMessageListener {
    /**
     * Passed unchanged as filters to every getConversationList and getUnreadCount call; they stay
     * fixed for the view model's life.
     */
    private final List<Conversation.ConversationType> types;
    private final List<Integer> lines;
    private final MutableLiveData<List<ConversationInfo>> conversationListLiveData = new MutableLiveData<>();
    private final MutableLiveData<UnreadCount> unreadCountLiveData = new MutableLiveData<>();

    public ConversationListViewModel(List<Conversation.ConversationType> types, List<Integer> lines) {
        this.types = types;
        this.lines = lines;
        ChatManagerHolder.gChatManager.addOnReceiveMessageListener(this);
        ChatManagerHolder.gChatManager.addSendMessageListener(this);
        // Loading here, before any observer attaches, means the first observe already delivers
        // current data.
        reloadConversationList();
    }

    public MutableLiveData<List<ConversationInfo>> conversationListLiveData() {
        return conversationListLiveData;
    }

    public MutableLiveData<UnreadCount> unreadCountLiveData() {
        return unreadCountLiveData;
    }

    /**
     * Replaces both values wholesale using the same filters; setValue must be called on the main
     * thread.
     */
    public void reloadConversationList() {
        conversationListLiveData.setValue(ChatManagerHolder.gChatManager.getConversationList(types, lines));
        unreadCountLiveData.setValue(ChatManagerHolder.gChatManager.getUnreadCount(types, lines));
    }

    @Override
    public void onReceiveMessage(List<Message> messages, boolean hasMore) {
        reloadConversationList();
    }

    /**
     * Reloads as soon as a send is prepared, before its outcome is known, and again on success or
     * failure.
     */
    @Override
    public void onSendPrepare(Message message, long savedTime) {
        reloadConversationList();
    }

    @Override
    public void onSendSuccess(Message message) {
        reloadConversationList();
    }

    @Override
    public void onSendFail(Message message, int errorCode) {
        reloadConversationList();
    }

    @Override
    protected void onCleared() {
        // Without removing both listeners, the chat manager would keep calling and holding this
        // view model after it is cleared.
        ChatManagerHolder.gChatManager.removeOnReceiveMessageListener(this);
        ChatManagerHolder.gChatManager.removeSendMessageListener(this);
    }
}
