/*
 * Lists conversations from an activity-scoped ConversationListViewModel built for the types and
 * lines below. Each list it emits replaces the adapter's data in full. User info updates redraw
 * the rows so names catch up. onResume asks the model to reload, so returning from a conversation
 * shows fresh counts.
 */
package cn.brimetec.chat.kit.conversationlist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.brimetec.chat.kit.ChatManagerHolder;
import cn.brimetec.chat.kit.conversation.ConversationActivity;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.model.ConversationInfo;
import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.remote.OnUserInfoUpdateListener;

import com.lorlenia.mile.R;

/**
 * The single, group and channel conversations of line 0, newest first, a single one under the other user's name
 * as the IM client knows it (else their id); a tap opens one.
 */
public class ConversationListFragment extends Fragment {
    private static final List<Conversation.ConversationType> types = Arrays.asList(Conversation.ConversationType.Single, Conversation.ConversationType.Group, Conversation.ConversationType.Channel);
    private static final List<Integer> lines = Arrays.asList(0);

    /**
     * Replaced in full on every emission from the view model.
     */
    private final List<ConversationInfo> conversations = new ArrayList<>();
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Rows keep no holder state; their views are looked up again on every bind.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_conversation_item, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ConversationInfo info = conversations.get(position);
            View view = holder.itemView;
            // Only single chats look up a user; group and channel rows show their target id.
            UserInfo user = info.conversation.type == Conversation.ConversationType.Single ? ChatManagerHolder.gChatManager.getUserInfo(info.conversation.target, false) : null;
            ((TextView) view.findViewById(R.id.chat_conversation_title)).setText(user == null ? info.conversation.target : user.displayName);
            ((TextView) view.findViewById(R.id.chat_conversation_digest)).setText(info.lastMessage == null ? "" : info.lastMessage.digest());
            TextView unread = view.findViewById(R.id.chat_conversation_unread);
            unread.setText(String.valueOf(info.unreadCount.unread));
            // The badge shows only a positive count and is hidden at 0.
            unread.setVisibility(info.unreadCount.unread > 0 ? View.VISIBLE : View.GONE);
            // Passes type, target and line into the intent, so the conversation opens on the same
            // line.
            view.setOnClickListener(v -> startActivity(ConversationActivity.buildConversationIntent(getActivity(), info.conversation.type, info.conversation.target, info.conversation.line)));
        }

        @Override
        public int getItemCount() {
            return conversations.size();
        }
    };
    /**
     * Titles come from the IM client's user info, so an update redraws every row.
     */
    private final OnUserInfoUpdateListener userInfoUpdateListener = users -> adapter.notifyDataSetChanged();
    private ConversationListViewModel viewModel;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.chat_conversation_list_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        RecyclerView recyclerView = view.findViewById(R.id.chat_conversation_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        // The factory passes the type and line filters; scoped to the activity, so the model and
        // its list survive configuration changes.
        viewModel = ViewModelProviders.of(requireActivity(), new ConversationListViewModelFactory(types, lines)).get(ConversationListViewModel.class);
        // Observing through the view lifecycle stops updates once the view is destroyed.
        viewModel.conversationListLiveData().observe(getViewLifecycleOwner(), list -> {
            conversations.clear();
            conversations.addAll(list);
            adapter.notifyDataSetChanged();
        });
        // Paired with the removal in onDestroyView, so the listener is held only while a view
        // exists.
        ChatManagerHolder.gChatManager.addOnUserInfoUpdateListener(userInfoUpdateListener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ChatManagerHolder.gChatManager.removeOnUserInfoUpdateListener(userInfoUpdateListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume refreshes digests and unread counts after the user leaves a
        // conversation.
        reloadConversations();
    }

    public void reloadConversations() {
        // The model is null before onViewCreated has created it, and then nothing is reloaded.
        if (viewModel != null) {
            viewModel.reloadConversationList();
        }
    }
}
