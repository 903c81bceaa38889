/*
 * Robolectric test with a user set directly on JApplication instead of a login. It sends a text
 * and a production pick in one conversation, then checks both message rows and that conversation's
 * row in the list screen. The production arrives as an activity result from
 * ProductionSearchActivity. The main looper must be idled before reading RecyclerView children,
 * because queued adapter updates otherwise leave the lists unbound. The fixed screen qualifiers
 * make the rows fit the screen, so each is laid out as a child.
 */
package cn.brimetec.chat.kit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lorlenia.mile.R;
import com.lorlenia.mile.config.JApplication;
import com.lorlenia.mile.entity.ProductionSearchResultBean;
import com.lorlenia.mile.entity.UserInfo;
import com.lorlenia.mile.ui.activity.ProductionSearchActivity;
import com.lorlenia.mile.ui.activity.conversation.ConversationListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Collections;

import cn.brimetec.chat.kit.conversation.ConversationActivity;
import cn.wildfirechat.model.Conversation;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class ConversationTest {
    @Test
    public void textAndProductionAreListedInConversationAndList() {
        UserInfo me = new UserInfo();
        me.userId = "me";
        me.imToken = "token";
        JApplication.getInstance().setUserInfo(me);
        // Connects with the same id and token just placed on the application, before any chat
        // screen is built.
        ChatManagerHolder.gChatManager.connect(me.userId, me.imToken);

        // Opened the way UserProfileActivity's chat button opens it.
        Intent open = ConversationActivity.buildConversationIntent(JApplication.getInstance(), Conversation.ConversationType.Single, "peer", 0);
        ConversationActivity activity = Robolectric.buildActivity(ConversationActivity.class, open).setup().get();
        ((EditText) activity.findViewById(R.id.chat_input)).setText("hello");
        activity.findViewById(R.id.chat_send).performClick();

        // "My works": the picked production comes back from ProductionSearchActivity.
        ViewGroup extBar = activity.findViewById(R.id.chat_ext_bar);
        for (int i = 0; i < extBar.getChildCount(); i++) {
            // Clicks whichever extension-bar child is labelled 我的作品. If none matches, nothing is
            // started and reading the search result below fails the test.
            if ("我的作品".contentEquals(((TextView) extBar.getChildAt(i)).getText())) extBar.getChildAt(i).performClick();
        }
        ShadowActivity.IntentForResult search = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ProductionSearchActivity.class.getName(), search.intent.getComponent().getClassName());
        // Gson's fromJson reads leniently, so the unquoted keys and single-quoted values parse
        // into the bean.
        ProductionSearchResultBean pick = new Gson().fromJson("{productionId:'p1',productionName:'Song',authorName:'Singer',authorId:'me',sourceUrl:'a.mp3'}", ProductionSearchResultBean.class);
        // Delivers RESULT_OK with the pick as a one-element parcelable ArrayList under the data
        // extra.
        shadowOf(activity).receiveResult(search.intent, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("data", new ArrayList<>(Collections.singletonList(pick))));
        // The pick becomes a message row only after the queued main-looper work runs.
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView messages = activity.findViewById(R.id.chat_message_list);
        // Exactly two rows: the text at position 0 and the production card at position 1, each
        // checked through its own view id.
        assertEquals(2, messages.getChildCount());
        assertEquals("hello", text(messages.getChildAt(0), R.id.chat_message_text));
        assertEquals("Song", text(messages.getChildAt(1), R.id.message_p_tv_title));

        ConversationListActivity list = Robolectric.buildActivity(ConversationListActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView conversations = list.findViewById(R.id.chat_conversation_list);
        // One conversation only. Its title shows the raw id peer, and its digest renders the last
        // message, the production, as [歌曲].
        assertEquals(1, conversations.getChildCount());
        assertEquals("peer", text(conversations.getChildAt(0), R.id.chat_conversation_title));
        assertEquals("[歌曲]", text(conversations.getChildAt(0), R.id.chat_conversation_digest));
    }

    /**
     * If the row has no view with that id, the null result throws and fails the test.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
