/*
 * Base of every conversation row. The constructor binds views through ButterKnife. The adapter's
 * onBind(message, position) stores both, fills the optional time line and then calls the content
 * holder's own onBind(message), so subclasses can read message and position there and in click
 * handlers.
 */
package cn.brimetec.chat.kit.conversation.message.viewholder;

import android.text.format.DateFormat;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.brimetec.chat.kit.conversation.ConversationFragment;
import cn.brimetec.chat.kit.conversation.message.model.UiMessage;

import com.lorlenia.mile.R;

/**
 * A row of the conversation's message list. The adapter calls onBind(message, position); each
 * content type's holder shows its content in onBind(message).
 */
public abstract class MessageContentViewHolder extends RecyclerView.ViewHolder {
    /**
     * Optional: a layout without it shows no time.
     */
    @Nullable
    @BindView(R.id.timeTextView)
    TextView timeTextView;

    protected ConversationFragment fragment;
    protected RecyclerView.Adapter adapter;
    protected UiMessage message;
    protected int position;

    public MessageContentViewHolder(ConversationFragment fragment, RecyclerView.Adapter adapter, View itemView) {
        super(itemView);
        this.fragment = fragment;
        this.adapter = adapter;
        ButterKnife.bind(this, itemView);
    }

    public void onBind(UiMessage message, int position) {
        this.message = message;
        this.position = position;
        if (timeTextView != null) {
            // serverTime is read as milliseconds and shown as month-day and hour:minute on a
            // 24-hour clock.
            timeTextView.setText(DateFormat.format("MM-dd HH:mm", message.message.serverTime));
        }
        onBind(message);
    }

    public abstract void onBind(UiMessage message);

    public abstract void onViewRecycled();
}
