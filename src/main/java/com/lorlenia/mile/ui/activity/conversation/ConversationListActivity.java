/*
 * Shows the chat conversation list fragment under a title bar that has a back button and a
 * mark-all-read button. The static types and lines lists are passed both to the view model factory
 * and to the mark-read loop, so both cover the same conversations. The unread count from the view
 * model enables the button. A click clears the unread status of each conversation that still has
 * unread messages, then reloads the fragment.
 */
package com.lorlenia.mile.ui.activity.conversation;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.OnClick;

import cn.brimetec.chat.kit.conversationlist.ConversationListFragment;
import cn.brimetec.chat.kit.conversationlist.ConversationListViewModel;
import cn.brimetec.chat.kit.conversationlist.ConversationListViewModelFactory;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.model.ConversationInfo;
import cn.wildfirechat.remote.ChatManager;

import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseAutoAdapterActivity;
import com.lorlenia.mile.base.IPresenter;

import java.util.Arrays;
import java.util.List;

public class ConversationListActivity extends BaseAutoAdapterActivity {

    /**
     * Single, group and channel conversations; the same list goes to the view model and to
     * getConversationList, so change both together.
     */
    private static final List<Conversation.ConversationType> types = Arrays.asList(Conversation.ConversationType.Single, Conversation.ConversationType.Group, Conversation.ConversationType.Channel);
    private static final List<Integer> lines = Arrays.asList(0);

    @BindView(R.id.rlayout_title_bar)
    RelativeLayout rlayout_title_bar;
    @BindView(R.id.img_back)
    ImageView img_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_read_mark)
    TextView tv_read_mark;
    @BindView(R.id.container_for_fragment)
    RelativeLayout container_for_fragment;

    private ConversationListFragment leftFragment;
    private ConversationListViewModel conversationListViewModel;


    @Override
    protected IPresenter setPresenter() {
        return null;
    }

    @Override
    protected void onSaveState(Bundle savedInstanceState) {

    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {

    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_conversation_list;
    }

    @Override
    protected void initView() {
        super.initView();
        initStateBar();
        //添加会话列表fragment
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        leftFragment = new ConversationListFragment();
        // commit schedules the transaction rather than running it at once, so the fragment may not
        // be attached yet when initView returns.
        transaction.add(R.id.container_for_fragment, leftFragment);
        transaction.commit();
    }

    @Override
    protected ViewGroup getTitleView() {
        return rlayout_title_bar;
    }

    @Override
    protected void initData(IPresenter presenter) {

    }


    @Override
    protected void initListener() {
        // The view model is scoped to this activity; the factory arguments matter only when the
        // activity first creates it.
        conversationListViewModel = ViewModelProviders
                .of(this, new ConversationListViewModelFactory(types, lines))
                .get(ConversationListViewModel.class);
        // The observer is tied to this activity's lifecycle, so it stops receiving updates once
        // the activity is destroyed.
        conversationListViewModel
                .unreadCountLiveData()
                .observe(this, unreadCount -> {
                    //有未读消息时才可点击“全部已读”
                    tv_read_mark.setEnabled(unreadCount.unread > 0);
                });
    }


    @OnClick({R.id.img_back, R.id.tv_read_mark})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_read_mark:
                List<ConversationInfo> conversationInfos = ChatManager.Instance().getConversationList(types, lines);
                // A null result is skipped, and the fragment is still reloaded.
                if (conversationInfos != null) {
                    for (ConversationInfo info : conversationInfos) {
                        // Only conversations that still have unread messages are cleared, which
                        // skips needless calls for the rest.
                        if (info.unreadCount.unread > 0) {
                            ChatManager.Instance().clearUnreadStatus(info.conversation);
                        }
                    }
                }
                // leftFragment is created in initView, so this click relies on initView having
                // already run.
                leftFragment.reloadConversations();
                break;
        }
    }

}
