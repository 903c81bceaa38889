/*
 * Robolectric tests against a stub server, logged in as rapper01. They check that the chat screen
 * and the conversation list label people by display name rather than user id, and that messages
 * received while a chat is stopped still appear when it resumes. Before each test the server
 * starts and earlier chat state is cleared; after it, the chat manager disconnects and the server
 * stops.
 */
package cn.brimetec.chat.kit;

import static com.lorlenia.mile.Screens.settle;
import static com.lorlenia.mile.Screens.shownTexts;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.lorlenia.mile.R;
import com.lorlenia.mile.Screens;
import com.lorlenia.mile.ui.activity.LoginActivity;
import com.lorlenia.mile.ui.activity.UserProfileActivity;
import com.lorlenia.mile.ui.activity.conversation.ConversationListActivity;
import com.lorlenia.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import cn.brimetec.chat.kit.conversation.ConversationActivity;
import cn.wildfirechat.message.TextMessageContent;
import cn.wildfirechat.message.core.MessagePayload;
import cn.wildfirechat.model.Conversation;
import pl.droidsonroids.gif.ShadowGifDrawable;

/**
 * rapper01 writes to 小鱼Beats (1002) from their page and 小鱼Beats answers, the chat titled and each message labelled
 * with the sender's name; a message also comes from 9999, whom the server does not know.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifDrawable.class, instrumentedPackages = "pl.droidsonroids.gif")
public class ConversationNamesTest {

    @Before
    public void login() throws Exception {
        StubServer.start();
        ChatManagerHolder.gChatManager.disconnect(true, true); // no conversations of earlier tests
        Screens.login("rapper01", "123456");
    }

    @After
    public void stop() {
        ChatManagerHolder.gChatManager.disconnect(true, true);
        StubServer.stop();
    }

    @Test
    public void conversationsAreListedUnderTheOtherUsersName() throws Exception {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        UserProfileActivity.start(login, "1002");
        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        // Waits up to 50 settles for the profile to show the user's name before tapping the chat
        // button.
        for (int i = 0; i < 50 && !text(profile.getWindow().getDecorView()).contains("|小鱼Beats|"); i++) settle();
        profile.findViewById(R.id.img_goto_im).performClick();
        ConversationActivity chat = Robolectric.buildActivity(ConversationActivity.class, shadowOf(profile).getNextStartedActivity()).setup().get();
        ((EditText) chat.findViewById(R.id.chat_input)).setText("你好");
        chat.findViewById(R.id.chat_send).performClick();
        settle();
        MessagePayload text = new TextMessageContent("在吗").encode();
        text.type = 1; // text
        // Delivers the text as from 1002 into the conversation the chat screen was opened with,
        // read back from its intent.
        ChatManagerHolder.gChatManager.receiveMessage(chat.getIntent().getParcelableExtra("conversation"), "1002", text);
        View page = chat.getWindow().getDecorView();
        // text() puts bars between the shown texts, so a check like |name|message| proves the name
        // sits right before that message, not merely somewhere on the page.
        for (int i = 0; i < 50 && !(text(page).contains("|阿杰|你好|") && text(page).contains("|小鱼Beats|在吗|")); i++) settle();
        // The page must also start with the other user's name, the chat's title.
        assertTrue(text(page), text(page).startsWith("|小鱼Beats|") && text(page).contains("|阿杰|你好|") && text(page).contains("|小鱼Beats|在吗|"));
        // The same text comes from a user the stub server does not know, so the list has no name
        // for that conversation.
        ChatManagerHolder.gChatManager.receiveMessage(new Conversation(Conversation.ConversationType.Single, "9999", 0), "9999", text);

        ConversationListActivity list = Robolectric.buildActivity(ConversationListActivity.class).setup().get();
        View rows = list.findViewById(R.id.chat_conversation_list);
        for (int i = 0; i < 50 && !text(rows).contains("|小鱼Beats|"); i++) settle();
        String shown = text(rows);
        assertTrue(shown, shown.contains("|小鱼Beats|在吗|"));
        // The unknown user is listed by id, while 1002's id never shows in place of its name.
        assertTrue(shown, shown.contains("|9999|在吗|") && !shown.contains("1002"));
    }

    /** 小鱼Beats answers rapper01 twice while the chat is in the background: both answers show when rapper01 comes back to it. */
    @Test
    public void answersThatCameInTheBackgroundAllShowOnReturn() throws Exception {
        Conversation withHim = new Conversation(Conversation.ConversationType.Single, "1002", 0);
        ActivityController<ConversationActivity> open = Robolectric.buildActivity(ConversationActivity.class,
                ConversationActivity.buildConversationIntent(RuntimeEnvironment.getApplication(), withHim.type, withHim.target, withHim.line)).setup();
        ((EditText) open.get().findViewById(R.id.chat_input)).setText("你好");
        open.get().findViewById(R.id.chat_send).performClick();
        settle();
        open.pause().stop(); // home
        for (String words : new String[]{"在吗", "刚看到"}) {
            MessagePayload text = new TextMessageContent(words).encode();
            text.type = 1; // text
            ChatManagerHolder.gChatManager.receiveMessage(withHim, "1002", text);
            settle();
        }
        // On resume, both answers that came while the chat was stopped must show, not just the
        // last one the message stream held.
        open.start().resume();
        View page = open.get().getWindow().getDecorView();
        for (int i = 0; i < 50 && !text(page).contains("|小鱼Beats|刚看到|"); i++) settle();
        assertTrue(text(page), text(page).contains("|阿杰|你好|") && text(page).contains("|小鱼Beats|在吗|") && text(page).contains("|小鱼Beats|刚看到|"));
    }

    /**
     * Bars at both ends let contains() match whole texts: |ab|c| does not contain |b|.
     */
    private static String text(View v) {
        return "|" + String.join("|", shownTexts(v)) + "|";
    }
}
