/*
 * Lists system messages page by page, 20 at a time, with pull-to-refresh and load-more, and opens
 * a message's link when its cover image is tapped. initData builds the adapter over dataList and
 * loads page 1. The refresh and load-more listeners change pageNumber and call getMessageList. Its
 * callbacks replace or extend dataList, roll back pageNumber on failure, and switch between the
 * list and the empty view. initListener attaches to the adapter that initData creates, so it needs
 * initData to have run first.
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
import com.lorlenia.mile.base.CustomBaseMuAdapter;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.entity.NewSystemMessageBean;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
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

public class NewSystemMessageActivity extends BaseAutoAdapterActivity {
    private SystemMessageAdapter adapter;
    /**
     * The adapter is built over this list, and the activity mutates it in place, then calls
     * notifyDataSetChanged to show the change.
     */
    private ArrayList<NewSystemMessageBean> dataList = new ArrayList<>();
    private int pageSize = 20;
    /**
     * One-based page of the latest request. Refresh resets it to 1, load-more increments it before
     * fetching, and a failed load-more decrements it back.
     */
    private int pageNumber = 1;

    @BindView(R.id.rlayout_title_bar)
    RelativeLayout rlayout_title_bar;
    @BindView(R.id.img_back)
    ImageView img_back;
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srl_refresh;
    @BindView(R.id.rv_system_message_list)
    RecyclerView rv_system_message_list;
    @BindView(R.id.view_empty)
    MessageListEmptyView view_empty;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_new_system_message;
    }

    @Override
    protected IPresenter setPresenter() {
        return null;
    }

    @Override
    protected void initData(IPresenter presenter) {
        adapter = new SystemMessageAdapter(this, dataList);
        adapter.setLoadMoreView(new BaseQuickAdapterLoadMoreView());
        rv_system_message_list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rv_system_message_list.setAdapter(adapter);
        getMessageList();
    }

    @Override
    protected void initView() {
        super.initView();
        initStateBar();
    }

    @Override
    protected ViewGroup getTitleView() {
        return rlayout_title_bar;
    }

    @Override
    protected void initListener() {
        srl_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNumber = 1;
                getMessageList();
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                pageNumber++;
                getMessageList();
            }
        }, rv_system_message_list);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only style-1 rows register a child click (on their cover image), so this fires
                // only for those rows. It opens messageUrl with an empty third argument.
                NewSystemMessageBean messageBean = NewSystemMessageActivity.this.adapter.getItem(position);
                NewWebActivity.startToUrl(NewSystemMessageActivity.this, messageBean.messageUrl, "");
            }
        });
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onSaveState(Bundle info) {

    }

    @Override
    protected void restoreInstanceState(Bundle info) {

    }

    /**
     * Shows the empty view instead of the list whenever dataList holds nothing, including after a
     * failed first load.
     */
    private void updateShowUi() {
        if (dataList.size() == 0) {
            view_empty.setVisibility(View.VISIBLE);
            rv_system_message_list.setVisibility(View.GONE);
        } else {
            view_empty.setVisibility(View.GONE);
            rv_system_message_list.setVisibility(View.VISIBLE);
        }
    }

    private void getMessageList() {
        // Each call fetches whatever page pageNumber holds at request time. The subscription is
        // kept in mCompositeSubscription, which is created on first use.
        Subscription subscription = HttpRequest.getInstance().getSystemMessageNew(pageNumber, pageSize)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<ArrayList<NewSystemMessageBean>>>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        srl_refresh.setRefreshing(false);
                        // Only a failed load-more undoes its increment and marks the footer
                        // failed. For example, a failure on page 3 resets pageNumber to 2, so the
                        // next scroll requests page 3 again. A failed page 1 keeps whatever rows
                        // were already shown.
                        if (pageNumber > 1) {
                            pageNumber--;
                            adapter.loadMoreFail();
                        }
                        updateShowUi();
                        ToastUtil.toastS(e.getMessage());
                    }

                    @Override
                    public void onNext(Response<ArrayList<NewSystemMessageBean>> response) {
                        srl_refresh.setRefreshing(false);
                        if (response != null && response.data != null) {
                            // Page 1 replaces the list, so a refresh drops the old rows; later
                            // pages append to it.
                            if (pageNumber == 1) {
                                dataList.clear();
                            }
                            dataList.addAll(response.data);
                            // Gives the adapter the page size and this page's items so it can set
                            // the load-more footer state.
                            adapter.loadMoreChangeUIBySize(pageSize, response.data);
                            adapter.notifyDataSetChanged();
                            updateShowUi();
                        } else {
                            // A null response or null data is handled as a failure and goes
                            // through the same rollback and empty-view update.
                            onError(ApiHttpException.createError(response));
                        }
                    }
                });
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(subscription);
    }

    /**
     * Adapter with two row layouts keyed by item type. It holds the context through a
     * WeakReference and uses it only for image loading.
     */
    public static class SystemMessageAdapter extends CustomBaseMuAdapter<NewSystemMessageBean, BaseViewHolder> {
        private WeakReference<Context> weakContext;

        public SystemMessageAdapter(Context context,@Nullable List<NewSystemMessageBean> data) {
            super(data);
            weakContext = new WeakReference<>(context);
            addItemType(1, R.layout.item_system_message_style_1);
            addItemType(2, R.layout.item_system_message_style_2);
        }

        @Override
        protected void convert(BaseViewHolder helper, NewSystemMessageBean item) {
            // Any type other than 1 uses style 2, which is text-only. Only style 1 loads an image
            // and makes it clickable.
            if(item.getItemType() == 1){
                convertStyle1(helper, item);
            }else{
                convertStyle2(helper, item);
            }
        }

        private void convertStyle1(BaseViewHolder helper, NewSystemMessageBean item){
            helper.setText(R.id.tv_time, item.sendDate);
            helper.setText(R.id.tv_title, item.messageTitle);
            LoadImageUtil.loadNetImage(weakContext.get(), item.messageImg, (ImageView)helper.getView(R.id.img_cover));
            helper.addOnClickListener(R.id.img_cover);
        }

        private void convertStyle2(BaseViewHolder helper, NewSystemMessageBean item){
            helper.setText(R.id.tv_time, item.sendDate);
            helper.setText(R.id.tv_content, item.messageContent);
        }
    }
}
