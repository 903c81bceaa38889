/*
 * Lists the user's comment messages page by page, fetching them directly through HttpRequest,
 * since setPresenter returns null. The list lives in dataList and the page number in pageNum.
 * Refresh resets pageNum to 1 and load-more increments it. getMessageList then sends the request;
 * its callbacks clear dataList for page 1, append the results, and undo the increment when a later
 * page fails. updateUi switches between the list and the empty view by dataList's size. A tap on
 * an avatar opens a profile, and a tap on reply opens one reused ReplyCommentMessageDialog for
 * that message.
 */
package com.lorlenia.mile.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseAutoAdapterActivity;
import com.lorlenia.mile.base.CustomBaseQuickAdapter;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.config.JApplication;
import com.lorlenia.mile.entity.CommentMessageBean;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.ui.dialog.ReplyCommentMessageDialog;
import com.lorlenia.mile.ui.presenter.newversion.AttentionMessagePresent;
import com.lorlenia.mile.ui.wedget.BaseQuickAdapterLoadMoreView;
import com.lorlenia.mile.ui.wedget.MessageListEmptyView;
import com.lorlenia.mile.utils.LoadImageUtil;
import com.lorlenia.mile.utils.RxUtil;
import com.lorlenia.mile.utils.ToastUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * @Description: 评论
 */
public class CommentMessageActivity extends BaseAutoAdapterActivity {
    /** 评论消息列表 */
    @BindView(R.id.rv_comment)
    RecyclerView rv_comment;
    /** 标题栏 */
    @BindView(R.id.rlayout_title_bar)
    public RelativeLayout rlayout_title_bar;
    @BindView(R.id.img_back)
    ImageView img_back;
    /** 空布局 */
    @BindView(R.id.view_empty)
    MessageListEmptyView view_empty;
    /** 下拉刷新 */
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srl_refresh;
    /** 适配器 */
    private CommentMessageAdapter adapter;
    /** 列表数据 */
    private ArrayList<CommentMessageBean> dataList = new ArrayList<>();
    /** 当前页码 */
    private int pageNum = 1;
    /** 数据请求数量 */
    private int pageSize = 20;

    /**
     * Created on the first reply tap and reused afterwards through setNewData.
     */
    private ReplyCommentMessageDialog replyDialog;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_comment_message_list;
    }

    @Override
    protected void onSaveState(Bundle outState) {

    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        super.initView();
        initStateBar();
    }

    @Override
    protected ViewGroup getTitleView(){
        return rlayout_title_bar;
    }

    @Override
    protected AttentionMessagePresent setPresenter() {
        // No presenter is used; all requests are made in getMessageList.
        return null;
    }

    @Override
    protected void initData(IPresenter iPresenter) {
        adapter = new CommentMessageAdapter(this, dataList);
        adapter.setLoadMoreView(new BaseQuickAdapterLoadMoreView());
        rv_comment.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rv_comment.setAdapter(adapter);
        // Fetches the first page, since pageNum starts at 1.
        getMessageList();
    }

    @Override
    protected void initListener() {
       img_back.setOnClickListener(new View.OnClickListener(){
           @Override
           public void onClick(View v) {
               finish();
           }
       });
        //下拉刷新
        srl_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Restarting at page 1 makes the success callback clear dataList before adding the
                // new items.
                pageNum = 1;
                getMessageList();
            }
        });

        //上拉加载
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // pageNum is advanced before the request, and onError moves it back if the request
                // fails, so the next attempt asks for the same page.
                pageNum++;
                getMessageList();
            }
        }, rv_comment);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if(view.getId() == R.id.img_profile_photo){//点击头像跳转个人详情
                    CommentMessageBean temp = dataList.get(position);
                    // If the avatar belongs to the logged-in user, the user's own profile screen
                    // opens instead of another user's.
                    if(JApplication.getInstance().getUserInfo().getUserId().equals(temp.userId)){
                        MyProfileActivity.start(CommentMessageActivity.this);
                    }else{
                        UserProfileActivity.start(CommentMessageActivity.this, temp.userId);
                    }
                }else if(view.getId() == R.id.tv_reply){//点击回复
                    // The tapped message comes from the tag that convert set on the reply button,
                    // not from position.
                    CommentMessageBean bean = (CommentMessageBean)view.getTag();
                    // One dialog is kept for the activity, and later taps swap in the new message.
                    if(replyDialog == null){
                        replyDialog = new ReplyCommentMessageDialog(CommentMessageActivity.this, bean);
                    }else{
                        replyDialog.setNewData(bean);
                    }
                    replyDialog.show();
                }
            }
        });
    }

    /**
     * @description 获取消息列表
     */
    private void getMessageList() {
        // The request runs with the schedulers from RxUtil.rxSchedulerHelper, and its Subscription
        // is collected in mCompositeSubscription below.
        Subscription messageListRequest = HttpRequest.getInstance().getCommentMessageList(pageNum, pageSize).compose(RxUtil.<Response<ArrayList<CommentMessageBean>>>rxSchedulerHelper()).subscribe(new HttpSubscriber<Response<ArrayList<CommentMessageBean>>>() {
            @Override
            protected void onError(ApiHttpException e) {
                srl_refresh.setRefreshing(false);
                // Only a failed later page is undone: if page 3 fails, pageNum returns to 2 and
                // the footer shows the failure. A failed first page leaves dataList as it was.
                if (pageNum > 1) {
                    pageNum--;
                    adapter.loadMoreFail();
                }
                updateUi();
                ToastUtil.toastS(e.getMessage());
            }

            @Override
            public void onNext(Response<ArrayList<CommentMessageBean>> messageResponse) {
                srl_refresh.setRefreshing(false);
                // A missing response or missing data is handled as an error, built from the
                // response by ApiHttpException.createError.
                if (messageResponse == null || messageResponse.data == null) {
                    onError(ApiHttpException.createError(messageResponse));
                    return;
                }
                // Page 1 replaces the list, and any later page is appended.
                if (pageNum == 1) {
                    dataList.clear();
                }
                dataList.addAll(messageResponse.data);
                adapter.loadMoreChangeUIBySize(pageSize, messageResponse.data, true);
                adapter.notifyDataSetChanged();
                updateUi();
            }
        });
        // mCompositeSubscription is created on first use, and each request's subscription is then
        // added to it.
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(messageListRequest);
    }

    /**
     * @description 刷新UI界面
     */
    private void updateUi() {
        // The empty view shows only when dataList has no items; this runs after both success and
        // failure.
        if (dataList.size() == 0) {
            view_empty.setVisibility(View.VISIBLE);
            rv_comment.setVisibility(View.GONE);
        } else {
            rv_comment.setVisibility(View.VISIBLE);
            view_empty.setVisibility(View.GONE);
        }
    }

    /**
     * Binds one CommentMessageBean per row: avatar, name, content, a description line, the
     * production name, and click targets for reply and avatar.
     */
    public static class CommentMessageAdapter extends CustomBaseQuickAdapter<CommentMessageBean, BaseViewHolder> {
        /**
         * A weak reference, so the adapter alone does not keep the context reachable.
         */
        private WeakReference<Context> weakContext;
        /**
         * The arguments are the action word, the target type and createDate.
         */
        private String messageFormat = "%1$s了你的%2$s %3$s";
        //下标对应 commentWhat：0评论1作品2视频3歌单4文章
        private String[] commentTypeStr = {"评论","作品","视频","歌单","文章"};
        private int typeLength;

        public CommentMessageAdapter(Context context, @Nullable List<CommentMessageBean> data) {
            super(R.layout.item_comment_message, data);
            weakContext = new WeakReference<>(context);
            typeLength = commentTypeStr.length;
        }

        @Override
        protected void convert(BaseViewHolder helper, CommentMessageBean item) {
            LoadImageUtil.loadNetImage(weakContext.get(),item.iconImg, helper.<ImageView>getView(R.id.img_profile_photo));
            helper.setText(R.id.tv_name, item.nickname);
            helper.setText(R.id.tv_comment, item.content);
            // A comment (commentType 1) with commentWhat 1 to 4 names the target type; for
            // example, commentWhat 2 gives "评论了你的视频 " plus the date. Every other case, including
            // commentWhat 0 or an out-of-range value, uses "回复" and index 0, so the array is never
            // indexed out of bounds.
            helper.setText(R.id.tv_description, item.commentType == 1 && item.commentWhat > 0 && item.commentWhat < typeLength
                    ? String.format(messageFormat, "评论", commentTypeStr[item.commentWhat], item.createDate) :  String.format(messageFormat, "回复", commentTypeStr[0], item.createDate) );
            helper.setText(R.id.tv_comment_source, item.productionName);
            // The bean is stored as the reply button's tag and read back in the activity's
            // child-click handler.
            helper.setTag(R.id.tv_reply, item);
            helper.addOnClickListener(R.id.tv_reply);
            helper.addOnClickListener(R.id.img_profile_photo);
        }
    }
}
