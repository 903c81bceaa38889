/*
 * Shows one conversation's stored messages in a list and keeps that list current. loadConversation
 * fills it from the chat manager, and new or updated messages from the activity-scoped
 * MessageViewModel are then appended or replaced in place. Sending goes through the same view
 * model. MessageAdapter picks a view holder class and a send or receive layout for each row from
 * the HOLDERS table and its annotations. The conversation can be given before or after the view
 * exists, and loading waits until both are there, since it needs the list, the extension bar and
 * the container.
 */
package cn.brimetec.chat.kit.conversation;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import cn.brimetec.chat.kit.ChatManagerHolder;
import cn.brimetec.chat.kit.annotation.MessageContentType;
import cn.brimetec.chat.kit.annotation.ReceiveLayoutRes;
import cn.brimetec.chat.kit.annotation.SendLayoutRes;
import cn.brimetec.chat.kit.conversation.ext.core.ConversationExt;
import cn.brimetec.chat.kit.conversation.ext.core.ConversationExtension;
import cn.brimetec.chat.kit.conversation.message.model.UiMessage;
import cn.brimetec.chat.kit.conversation.message.viewholder.MessageContentViewHolder;
import cn.brimetec.chat.kit.conversation.message.viewholder.ProductionContentViewHolder;
import cn.brimetec.chat.kit.conversation.message.viewholder.TextMessageContentViewHolder;
import cn.brimetec.chat.kit.viewmodel.MessageViewModel;
import cn.wildfirechat.message.LiveTextMessageContent;
import cn.wildfirechat.message.Message;
import cn.wildfirechat.message.MessageContent;
import cn.wildfirechat.message.TextMessageContent;
import cn.wildfirechat.message.core.MessageDirection;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.remote.GeneralCallback;
import cn.wildfirechat.remote.OnUserInfoUpdateListener;

import com.lorlenia.mile.R;
import com.lorlenia.mile.config.JApplication;
import com.lorlenia.mile.entity.GiftInfoBean;
import com.lorlenia.mile.entity.UserInfo;
import com.lorlenia.mile.ui.activity.AccountActivity;
import com.lorlenia.mile.ui.activity.LiveActivity;
import com.lorlenia.mile.ui.dialog.LiveDashangDialog;

/**
 * A conversation's messages, oldest first, with a text input and the extension bar. Messages
 * sent and received while it shows are added as they come.
 */
public class ConversationFragment extends Fragment {
    /** The first is the holder of every content without one of its own. */
    private static final List<Class<? extends MessageContentViewHolder>> HOLDERS = Arrays.asList(TextMessageContentViewHolder.class, ProductionContentViewHolder.class);
    /**
     * At most this many stored messages are read into the list on each load.
     */
    private static final int LOAD_COUNT = 100;

    private Conversation conversation;
    /**
     * Stays -1 until setupConversation gives an id; when no loaded message has this id, loading
     * scrolls to the last message instead.
     */
    private long focusMessageId = -1;
    private MessageViewModel messageViewModel;
    /**
     * Rows the adapter shows by position; every change here is followed by the matching adapter
     * notification so positions stay in step.
     */
    private final List<UiMessage> messages = new ArrayList<>();
    private final MessageAdapter adapter = new MessageAdapter();
    /**
     * Any user info change rebinds every row, so rows that show user info follow the update.
     */
    private final OnUserInfoUpdateListener userInfoUpdateListener = users -> adapter.notifyDataSetChanged();
    /**
     * Kept in a field so the exact instance given to observeForever can be removed again in
     * onDestroyView.
     */
    private final Observer<UiMessage> newMessageObserver = this::onNewMessage;
    /**
     * Extensions given through setExts take effect at the next load, which builds the extension
     * bar from them.
     */
    private List<ConversationExt> exts = Collections.emptyList();
    /**
     * Built anew on each load and null before the first one, which the scroll listener and
     * onActivityResult both check.
     */
    private ConversationExtension extension;
    private RecyclerView recyclerView;
    private EditText inputEditText;
    private LinearLayout extBar;
    private FrameLayout extContainer;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.chat_conversation_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        recyclerView = view.findViewById(R.id.chat_message_list);
        inputEditText = view.findViewById(R.id.chat_input);
        extBar = view.findViewById(R.id.chat_ext_bar);
        extContainer = view.findViewById(R.id.chat_ext_container);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
                // Starting a drag on the list closes the open extension panel, unless the
                // extension says it cannot hide on scroll.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING && extension != null && extension.canHideOnScroll()) {
                    extension.reset();
                }
            }
        });
        view.findViewById(R.id.chat_send).setOnClickListener(v -> sendText());
        view.findViewById(R.id.gitImageView).setOnClickListener(v -> onGitImageViewClick());

        // Scoped to the activity, so this fragment shares the view model and its message streams
        // with the activity.
        messageViewModel = ViewModelProviders.of(requireActivity()).get(MessageViewModel.class);
        // Observed while the view lives, also in the background: messageLiveData holds one message at a time,
        // so a lifecycle observer would get only the last of those that came while the screen was stopped.
        messageViewModel.messageLiveData().observeForever(newMessageObserver);
        // Updates only matter while the view lives, so this observer stays bound to the view's
        // lifecycle and is dropped with it.
        messageViewModel.messageUpdateLiveData().observe(getViewLifecycleOwner(), this::onMessageUpdate);
        ChatManagerHolder.gChatManager.addOnUserInfoUpdateListener(userInfoUpdateListener);
        // The conversation may have been set before the view existed; it is loaded now that the
        // views are found.
        if (conversation != null) {
            loadConversation();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with observeForever above; without it, messages would keep being appended to this
        // fragment after its view is gone.
        messageViewModel.messageLiveData().removeObserver(newMessageObserver);
        ChatManagerHolder.gChatManager.removeOnUserInfoUpdateListener(userInfoUpdateListener);
    }

    public void setExts(List<ConversationExt> exts) {
        this.exts = exts;
    }

    /**
     * Loads at once when the view already exists; otherwise onViewCreated does the load.
     */
    public void setupConversation(Conversation conversation, String title, long focusMessageId, String channelPrivateChatUser) {
        this.conversation = conversation;
        this.focusMessageId = focusMessageId;
        if (getView() != null) {
            loadConversation();
        }
    }

    /**
     * Returns a copy, so callers cannot change the rows the adapter shows.
     */
    public List<UiMessage> getMessageList() {
        return new ArrayList<>(messages);
    }

    /**
     * Needs a non-null conversation and the views; each call replaces every row, so a reload for
     * another conversation starts fresh.
     */
    private void loadConversation() {
        if (conversation.type == Conversation.ConversationType.ChatRoom) {
            // The chat room join runs alongside; stored messages are loaded without waiting for
            // its result.
            ChatManagerHolder.gChatManager.joinChatRoom(conversation.target, new GeneralCallback() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onFail(int errorCode) {
                    // The callback may come after the fragment has left its activity, when
                    // getContext is null, and then the toast is skipped.
                    if (getContext() != null) {
                        Toast.makeText(getContext(), "加入聊天室失败", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
        messages.clear();
        for (Message message : ChatManagerHolder.gChatManager.getMessages(conversation, 0, LOAD_COUNT)) {
            messages.add(new UiMessage(message));
        }
        adapter.notifyDataSetChanged();
        // Opening the conversation marks it read.
        ChatManagerHolder.gChatManager.clearUnreadStatus(conversation);
        // The default scroll target is the last message, or -1 on an empty list, which skips
        // scrolling. Example: five messages with the focus id at index 2 give focus 2; with no
        // match, focus stays 4.
        int focus = messages.size() - 1;
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i).message.messageId == focusMessageId) focus = i;
        }
        if (focus >= 0) recyclerView.scrollToPosition(focus);

        // A new extension is made for each load and bound to this conversation; the bar gets one
        // item per extension it reports, and each tap is routed back to it.
        extension = new ConversationExtension(this, extContainer, exts);
        extension.bind(messageViewModel, conversation);
        extBar.removeAllViews();
        for (ConversationExt ext : extension.getExts()) {
            TextView item = (TextView) getLayoutInflater().inflate(R.layout.chat_ext_item, extBar, false);
            item.setText(ext.title(getContext()));
            item.setCompoundDrawablesWithIntrinsicBounds(0, ext.iconResId(), 0, 0);
            item.setOnClickListener(v -> extension.onExtClick(ext));
            extBar.addView(item);
        }
        // Hidden when the list given through setExts is empty.
        extBar.setVisibility(exts.isEmpty() ? View.GONE : View.VISIBLE);
        // The gift button shows only inside LiveActivity, which onGitImageViewClick depends on.
        getView().findViewById(R.id.gitImageView).setVisibility(getActivity() instanceof LiveActivity ? View.VISIBLE : View.GONE);
    }

    /** The live room's gifts: a chosen gift is paid on the server, then sent to the chat room. */
    private void onGitImageViewClick() {
        // The cast holds because the gift button is visible only when the activity is a
        // LiveActivity.
        LiveActivity live = (LiveActivity) getActivity();
        // A one-slot array lets the listener, created in the same expression as the dialog, reach
        // the dialog once it is assigned.
        LiveDashangDialog[] dialog = new LiveDashangDialog[1];
        dialog[0] = new LiveDashangDialog(live, live.getAccount(), live.getGiftList(), new LiveDashangDialog.ClickEventListener() {
            @Override
            public void reward(GiftInfoBean giftInfoBean, int rewardNum) {
                // The reward itself is left to LiveActivity, which gets the view model, the
                // conversation and the dialog to finish it.
                live.liveRoomReward(giftInfoBean, rewardNum, messageViewModel, conversation, dialog[0]);
            }

            @Override
            public void recharge() {
                dialog[0].dismiss();
                // Closes the dialog before opening the account screen.
                startActivity(new Intent(live, AccountActivity.class));
            }
        });
        dialog[0].show();
    }

    private void sendText() {
        // Trimmed, so input of only spaces sends nothing.
        String text = inputEditText.getText().toString().trim();
        if (conversation == null || TextUtils.isEmpty(text)) {
            return;
        }
        MessageContent content;
        // In chat rooms the text carries the sender's avatar and nickname from the app's user
        // info; elsewhere it is a plain TextMessageContent.
        if (conversation.type == Conversation.ConversationType.ChatRoom) {
            UserInfo userInfo = JApplication.getInstance().getUserInfo();
            content = new LiveTextMessageContent(text, userInfo.iconImg, userInfo.nickname);
        } else {
            content = new TextMessageContent(text);
        }
        messageViewModel.sendMessage(conversation, content);
        // Cleared only after the content has been handed to the view model.
        inputEditText.setText("");
    }

    public void resend(UiMessage message) {
        // Sends the old content again as a new message; the earlier row is not removed here.
        messageViewModel.sendMessage(conversation, message.message.content);
    }

    private void onNewMessage(UiMessage uiMessage) {
        Message message = uiMessage.message;
        // messageId 0: a content that is not stored (typing and the like) has no row.
        if (conversation == null || message.messageId == 0 || !conversation.equals(message.conversation)) {
            return;
        }
        // Appended at the end and scrolled to, so the newest arrival is always in view.
        messages.add(uiMessage);
        adapter.notifyItemInserted(messages.size() - 1);
        recyclerView.scrollToPosition(messages.size() - 1);
        // A received message is on screen as it arrives, so the conversation's unread state is
        // cleared again.
        if (message.direction == MessageDirection.Receive) {
            ChatManagerHolder.gChatManager.clearUnreadStatus(conversation);
        }
    }

    private void onMessageUpdate(UiMessage uiMessage) {
        for (int i = 0; i < messages.size(); i++) {
            // Matches on stored id, skipping id 0, which unstored contents share; every row with
            // that id is replaced and redrawn.
            if (uiMessage.message.messageId != 0 && messages.get(i).message.messageId == uiMessage.message.messageId) {
                messages.set(i, uiMessage);
                adapter.notifyItemChanged(i);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // The extension gets the first look at results; results it does not claim, and any that
        // arrive before the first load, go to the default handling.
        if (extension == null || !extension.onActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Maps each row to a holder class from HOLDERS and a send or receive layout, encoded together
     * as the view type.
     */
    private class MessageAdapter extends RecyclerView.Adapter<MessageContentViewHolder> {
        @Override
        public int getItemViewType(int position) {
            Message message = messages.get(position).message;
            int holder = 0;
            // Index 0 is the fallback; a later entry wins when its MessageContentType class
            // accepts the content, and the last such entry wins if several do.
            for (int i = 1; i < HOLDERS.size(); i++) {
                MessageContentType type = HOLDERS.get(i).getAnnotation(MessageContentType.class);
                if (type != null && type.value().isInstance(message.content)) holder = i;
            }
            // The view type is the holder index times two, plus one for any direction other than
            // Send. Example: received content matching index 1 gives 1*2+1 = 3.
            return holder * 2 + (message.direction == MessageDirection.Send ? 0 : 1);
        }

        @NonNull
        @Override
        public MessageContentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Decodes the view type: 3 gives HOLDERS.get(1), and since 3 % 2 is 1, the receive
            // layout.
            Class<? extends MessageContentViewHolder> cls = HOLDERS.get(viewType / 2);
            // Every class in HOLDERS must carry both SendLayoutRes and ReceiveLayoutRes, or this
            // line throws.
            int layout = viewType % 2 == 0 ? cls.getAnnotation(SendLayoutRes.class).resId() : cls.getAnnotation(ReceiveLayoutRes.class).resId();
            View itemView = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
            try {
                // Each holder needs a public constructor taking the fragment, the adapter and the
                // item view; a reflection failure is rethrown as IllegalStateException.
                return cls.getConstructor(ConversationFragment.class, RecyclerView.Adapter.class, View.class).newInstance(ConversationFragment.this, this, itemView);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull MessageContentViewHolder holder, int position) {
            holder.onBind(messages.get(position), position);
        }

        @Override
        public void onViewRecycled(@NonNull MessageContentViewHolder holder) {
            holder.onViewRecycled();
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }
    }
}
