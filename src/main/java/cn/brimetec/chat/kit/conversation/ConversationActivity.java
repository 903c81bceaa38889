/*
 * Opens one conversation from an intent that carries a parcelable Conversation. It hosts a
 * ConversationFragment in its container and hands it the extensions and the conversation. The
 * title comes from an optional conversationTitle extra, else the other user's name as the IM
 * client knows it, else the target id.
 */
package cn.brimetec.chat.kit.conversation;

import android.content.Context;
import android.content.Intent;

import java.util.Arrays;

import cn.brimetec.chat.kit.ChatManagerHolder;
import cn.brimetec.chat.kit.WfcBaseActivity;
import cn.brimetec.chat.kit.conversation.ext.FileExt;
import cn.brimetec.chat.kit.conversation.ext.LocationExt;
import cn.brimetec.chat.kit.conversation.ext.MyMusicExt;
import cn.brimetec.chat.kit.conversation.ext.TAMusicExt;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.model.UserInfo;

import com.lorlenia.mile.R;

/**
 * One conversation: its messages, the input and the extension bar, in a ConversationFragment.
 */
public class ConversationActivity extends WfcBaseActivity {
    private ConversationFragment conversationFragment;

    /**
     * Puts only the conversation in the intent, so screens opened this way take their title from
     * the user lookup or from the target id.
     */
    public static Intent buildConversationIntent(Context context, Conversation.ConversationType type, String target, int line) {
        Intent intent = new Intent(context, ConversationActivity.class);
        intent.putExtra("conversation", new Conversation(type, target, line));
        return intent;
    }

    @Override
    protected int contentLayout() {
        return R.layout.chat_conversation_activity;
    }

    @Override
    protected void afterViews() {
        // After a configuration change the fragment manager restores the fragment into the
        // container, so a new one is added only when none is found; commitNow attaches it before
        // the calls below use it.
        conversationFragment = (ConversationFragment) getSupportFragmentManager().findFragmentById(R.id.chat_container);
        if (conversationFragment == null) {
            conversationFragment = new ConversationFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.chat_container, conversationFragment).commitNow();
        }
        Conversation conversation = getIntent().getParcelableExtra("conversation");
        // An intent without a conversation closes the screen instead of showing an empty chat.
        if (conversation == null) {
            finish();
            return;
        }
        String title = getIntent().getStringExtra("conversationTitle");
        UserInfo user = title == null ? ChatManagerHolder.gChatManager.getUserInfo(conversation.target, false) : null;
        setSupportActionBar(findViewById(R.id.toolbar));
        setTitle(title != null ? title : user != null ? user.displayName : conversation.target);
        // The order given here does not matter: ConversationExtension sorts the extensions by
        // priority.
        conversationFragment.setExts(Arrays.asList(new MyMusicExt(), new TAMusicExt(), new FileExt(), new LocationExt()));
        // Passes -1 as the focus message id, so the list opens on its newest row unless a loaded
        // message has that id.
        conversationFragment.setupConversation(conversation, title, -1, null);
    }
}
