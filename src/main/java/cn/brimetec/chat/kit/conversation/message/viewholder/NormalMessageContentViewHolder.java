/*
 * Adds the sender, send-state and selection views that ordinary message rows share. Its
 * onBind(message, position) draws the sender name and the status marks first. It then hands on to
 * the base class, which stores the message, sets the time and calls the content subclass's
 * onBind(message). A tap on the error mark resends through the fragment.
 */
package cn.brimetec.chat.kit.conversation.message.viewholder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.brimetec.chat.kit.ChatManagerHolder;
import cn.brimetec.chat.kit.conversation.ConversationFragment;
import cn.brimetec.chat.kit.conversation.message.model.UiMessage;
import cn.wildfirechat.message.Message;
import cn.wildfirechat.message.core.MessageStatus;
import cn.wildfirechat.model.UserInfo;

import com.lorlenia.mile.R;

/**
 * A message row with its sender and send state: a spinner while sending, the error mark when
 * sending failed (a tap on it sends the content again).
 */
public abstract class NormalMessageContentViewHolder extends MessageContentViewHolder {
    @BindView(R.id.portraitImageView)
    ImageView portraitImageView;
    @BindView(R.id.errorLinearLayout)
    LinearLayout errorLinearLayout;
    @BindView(R.id.nameTextView)
    TextView nameTextView;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.checkbox)
    CheckBox checkBox;
    @Nullable
    @BindView(R.id.groupReceiptFrameLayout)
    FrameLayout groupReceiptFrameLayout;
    @Nullable
    @BindView(R.id.deliveryProgressBar)
    ProgressBar deliveryProgressBar;
    @Nullable
    @BindView(R.id.readProgressBar)
    ProgressBar readProgressBar;

    public NormalMessageContentViewHolder(ConversationFragment fragment, RecyclerView.Adapter adapter, View itemView) {
        super(fragment, adapter, itemView);
    }

    @Override
    public void onBind(UiMessage message, int position) {
        Message m = message.message;
        // Falls back to the sender id when the IM client returns no user.
        UserInfo sender = ChatManagerHolder.gChatManager.getUserInfo(m.sender, false);
        nameTextView.setText(sender == null ? m.sender : sender.displayName);
        // At most one state mark shows: the spinner only while Sending, the error mark only on
        // Send_Failure, neither otherwise.
        progressBar.setVisibility(m.status == MessageStatus.Sending ? View.VISIBLE : View.GONE);
        errorLinearLayout.setVisibility(m.status == MessageStatus.Send_Failure ? View.VISIBLE : View.GONE);
        // Selection is never offered in this list, so the box is always hidden.
        checkBox.setVisibility(View.GONE);
        // Called last, so time and content are drawn after the shared parts and the stored message
        // is set before a click handler can read it.
        super.onBind(message, position);
    }

    @OnClick(R.id.errorLinearLayout)
    public void onRetryClick(View itemView) {
        // Uses the message stored by the last bind, so the retry resends the row currently shown.
        fragment.resend(message);
    }

    @OnClick(R.id.groupReceiptFrameLayout)
    public void OnGroupMessageReceiptClick(View itemView) {
    }
}
