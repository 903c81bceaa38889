/*
 * Message hub tab with one entry row per message kind, each showing an unread count and the latest
 * item, plus pull-to-refresh and a mark-all-read action. getMessageHome is requested on first
 * load, on pull-down, each time the tab becomes visible and after mark-all-read. Its result or
 * error arrives through the view callbacks, which always stop the refresh spinner. Taps are routed
 * by view id in clickEvent, either to the matching activity or to the mark-all-read request.
 */
package com.lorlenia.mile.ui.fragment.newhome;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseFragment;
import com.lorlenia.mile.entity.MessageHomeBean;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.observer.FreshMessageDataObserver;
import com.lorlenia.mile.ui.activity.AttentionMessageActivity;
import com.lorlenia.mile.ui.activity.CommentMessageActivity;
import com.lorlenia.mile.ui.activity.GiftMessageActivity;
import com.lorlenia.mile.ui.activity.MoreTicketActivity;
import com.lorlenia.mile.ui.activity.NewSystemMessageActivity;
import com.lorlenia.mile.ui.activity.conversation.ConversationListActivity;
import com.lorlenia.mile.ui.contract.newversion.NewMessageContract;
import com.lorlenia.mile.ui.presenter.newversion.NewMessagePresent;
import com.lorlenia.mile.ui.wedget.MessageFragmentItemView;
import com.lorlenia.mile.utils.ClickUtil;

/**
 * 首页消息 tab：各类消息入口、未读数与最新一条，下拉刷新，一键已读。
 */
public class NewMessageFragment extends BaseFragment<NewMessageContract.INewMessagePresent>
        implements NewMessageContract.INewMessageView {

    RelativeLayout rlayout_title_bar;
    TextView tv_read_mark;
    SwipeRefreshLayout srl_refresh;
    MessageFragmentItemView mfiv_system_message;
    MessageFragmentItemView mfiv_attention;
    MessageFragmentItemView mfiv_gift;
    MessageFragmentItemView mfiv_ticket;
    MessageFragmentItemView mfiv_comment;
    MessageFragmentItemView mfiv_chat;

    public static NewMessageFragment newInstance() {
        return new NewMessageFragment();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.screen_fragment_new_message;
    }

    @Override
    protected NewMessageContract.INewMessagePresent setPresenter() {
        return new NewMessagePresent(this);
    }

    @Override
    public void initData(NewMessageContract.INewMessagePresent presenter) {
        // The spinner is started by hand because a programmatic load does not show it the way a
        // pull-down does.
        srl_refresh.setRefreshing(true);
        presenter.getMessageHome();
    }

    @Override
    protected void initListener() {
        srl_refresh.setOnRefreshListener(() -> getPresenter().getMessageHome());
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Reloads each time the tab becomes visible. The null checks skip calls made before the
        // presenter or the views exist.
        if (getPresenter() != null && srl_refresh != null) {
            getPresenter().getMessageHome();
        }
    }

    public void clickEvent(View v) {
        // Ignores the tap when ClickUtil.hasExecute() returns false.
        if (!ClickUtil.hasExecute()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.tv_read_mark) {
            // The loading dialog stays up until one of the two setAllMessageRead callbacks hides
            // it.
            showLoadingDialog();
            getPresenter().setAllMessageRead();
        } else if (id == R.id.mfiv_system_message) {
            startActivity(NewSystemMessageActivity.class);
        } else if (id == R.id.mfiv_attention) {
            startActivity(AttentionMessageActivity.class);
        } else if (id == R.id.mfiv_gift) {
            startActivity(GiftMessageActivity.class);
        } else if (id == R.id.mfiv_ticket) {
            startActivity(MoreTicketActivity.class);
        } else if (id == R.id.mfiv_comment) {
            startActivity(CommentMessageActivity.class);
        } else if (id == R.id.mfiv_chat) {
            startActivity(ConversationListActivity.class);
        }
    }

    @Override
    public void getMessageHomeSuccess(MessageHomeBean home) {
        srl_refresh.setRefreshing(false);
        // Only four rows get counts and contents; the ticket and chat rows are not updated here.
        // Contents are set only when messageFirstPage is present; otherwise the previous text
        // stays.
        mfiv_system_message.setUnreadCount(home.unreadMessageCount);
        mfiv_attention.setUnreadCount(home.unreadAttentionProCount);
        mfiv_comment.setUnreadCount(home.unreadCommentCount);
        mfiv_gift.setUnreadCount(home.unreadMoneyCount);
        MessageHomeBean.MessageFirstPage page = home.messageFirstPage;
        if (page != null) {
            mfiv_system_message.setContent(page.systemMessageInfo);
            mfiv_attention.setContent(page.attentionUserInfo);
            mfiv_comment.setContent(page.commentInfo);
            mfiv_gift.setContent(page.recievedGiftInfo);
        }
    }

    @Override
    public void getMessageHomeFail(ApiHttpException error) {
        // The spinner is stopped on failure too, so a failed pull-down does not leave it running.
        srl_refresh.setRefreshing(false);
        toast(error.getMessage());
    }

    @Override
    public void setAllMessageReadSuccess() {
        hideLoadingDialog();
        // Reloads the counts and notifies every FreshMessageDataObserver subscriber, so screens
        // outside this tab learn that messages were marked read.
        getPresenter().getMessageHome();
        FreshMessageDataObserver.getInstance().notifyAllSubject();
    }

    @Override
    public void setAllMessageReadFail(ApiHttpException error) {
        hideLoadingDialog();
        toast(error.getMessage());
    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {
    }

    @Override
    protected void onSaveState(Bundle outState) {
    }
}
