/*
 * Draws text rows and acts as the fallback holder. Plain text and live-room text show their text;
 * any other content shows the message's digest. One layout serves both sent and received rows.
 */
package cn.brimetec.chat.kit.conversation.message.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.brimetec.chat.kit.annotation.ReceiveLayoutRes;
import cn.brimetec.chat.kit.annotation.SendLayoutRes;
import cn.brimetec.chat.kit.conversation.ConversationFragment;
import cn.brimetec.chat.kit.conversation.message.model.UiMessage;
import cn.wildfirechat.message.LiveTextMessageContent;
import cn.wildfirechat.message.MessageContent;
import cn.wildfirechat.message.TextMessageContent;

import com.lorlenia.mile.R;

/**
 * Shows a text, or the digest of any content that has no holder of its own.
 */
@ReceiveLayoutRes(resId = R.layout.chat_message_item)
@SendLayoutRes(resId = R.layout.chat_message_item)
public class TextMessageContentViewHolder extends NormalMessageContentViewHolder {
    private final TextView contentTextView;

    public TextMessageContentViewHolder(ConversationFragment fragment, RecyclerView.Adapter adapter, View itemView) {
        super(fragment, adapter, itemView);
        // Looked up directly rather than through ButterKnife, so the id must be in the layout.
        contentTextView = itemView.findViewById(R.id.chat_message_text);
    }

    @Override
    public void onBind(UiMessage message) {
        MessageContent content = message.message.content;
        if (content instanceof TextMessageContent) {
            contentTextView.setText(((TextMessageContent) content).getContent());
        } else if (content instanceof LiveTextMessageContent) {
            contentTextView.setText(((LiveTextMessageContent) content).text);
        } else {
            contentTextView.setText(message.message.digest());
        }
    }

    @Override
    public void onViewRecycled() {
    }
}
