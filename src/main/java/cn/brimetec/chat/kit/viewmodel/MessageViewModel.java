/*
 * Connects the chat manager's message events to two LiveData streams and forwards sends to it. The
 * constructor registers as receive and send listener, and onCleared unregisters. The typed send
 * helpers only build a content object and call sendMessage. Their outcome comes back later through
 * the listener callbacks, each event wrapped in a fresh UiMessage.
 */
package cn.brimetec.chat.kit.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.io.File;
import java.util.List;

import cn.brimetec.chat.kit.ChatManagerHolder;
import cn.brimetec.chat.kit.conversation.message.model.UiMessage;
import cn.brimetec.chat.kit.entity.LocationData;
import cn.wildfirechat.message.FileMessageContent;
import cn.wildfirechat.message.ImageMessageContent;
import cn.wildfirechat.message.LocationMessageContent;
import cn.wildfirechat.message.Message;
import cn.wildfirechat.message.MessageContent;
import cn.wildfirechat.message.VideoMessageContent;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.remote.OnReceiveMessageListener;
import cn.wildfirechat.remote.OnSendMessageListener;

/**
 * Sends messages and reports them: messageLiveData carries each new message, sent or received;
 * messageUpdateLiveData carries a sent message again once it has been sent or has failed.
 */
public class MessageViewModel extends ViewModel implements OnReceiveMessageListener, OnSendMessageListener {
    /**
     * setValue holds only the latest value, so an observer that is not active when a burst arrives
     * sees just the last message on becoming active.
     */
    private final MutableLiveData<UiMessage> messageLiveData = new MutableLiveData<>();
    private final MutableLiveData<UiMessage> messageUpdateLiveData = new MutableLiveData<>();

    public MessageViewModel() {
        ChatManagerHolder.gChatManager.addOnReceiveMessageListener(this);
        ChatManagerHolder.gChatManager.addSendMessageListener(this);
    }

    public MutableLiveData<UiMessage> messageLiveData() {
        return messageLiveData;
    }

    public MutableLiveData<UiMessage> messageUpdateLiveData() {
        return messageUpdateLiveData;
    }

    public void sendMessage(Conversation conversation, MessageContent content) {
        ChatManagerHolder.gChatManager.sendMessage(conversation, content);
    }

    /**
     * Argument order differs from the constructor's: the source image goes first and the thumbnail
     * second.
     */
    public void sendImgMsg(Conversation conversation, File thumbImgFile, File imageFileSourcePath) {
        sendMessage(conversation, new ImageMessageContent(imageFileSourcePath, thumbImgFile));
    }

    public void sendVideoMsg(Conversation conversation, File file) {
        sendMessage(conversation, new VideoMessageContent(file));
    }

    public void sendFileMsg(Conversation conversation, File file) {
        sendMessage(conversation, new FileMessageContent(file));
    }

    public void sendLocationMessage(Conversation conversation, LocationData locationData) {
        // The poi text becomes the content's first constructor argument, followed by latitude and
        // then longitude.
        sendMessage(conversation, new LocationMessageContent(locationData.getPoi(), locationData.getLat(), locationData.getLng()));
    }

    @Override
    public void onReceiveMessage(List<Message> messages, boolean hasMore) {
        // One setValue per message, in list order; hasMore is ignored.
        for (Message message : messages) {
            messageLiveData.setValue(new UiMessage(message));
        }
    }

    @Override
    public void onSendPrepare(Message message, long savedTime) {
        messageLiveData.setValue(new UiMessage(message));
    }

    /**
     * Success and failure share this stream and errorCode is dropped, so observers must tell them
     * apart from the message itself.
     */
    @Override
    public void onSendSuccess(Message message) {
        messageUpdateLiveData.setValue(new UiMessage(message));
    }

    @Override
    public void onSendFail(Message message, int errorCode) {
        messageUpdateLiveData.setValue(new UiMessage(message));
    }

    @Override
    protected void onCleared() {
        // Removes both listeners so the manager no longer calls a cleared view model.
        ChatManagerHolder.gChatManager.removeOnReceiveMessageListener(this);
        ChatManagerHolder.gChatManager.removeSendMessageListener(this);
    }
}
