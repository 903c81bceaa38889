/*
 * Shows a paged, pull-to-refresh list of attention messages, one row per author with an unread
 * count, and loads it through AttentionMessagePresent. initData builds the adapter over dataList
 * and requests page 1. initListener then ties refresh, load-more, mark-all-read and row taps to
 * presenter calls. The presenter answers through the success and fail callbacks, which merge pages
 * into dataList, undo a failed page step and switch between the list and the empty view. dataList
 * is the list handed to the adapter, so the code edits it and then calls notifyDataSetChanged.
 */
package com.lorlenia.mile.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.lorlenia.mile.entity.AttentionMessageListBean;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.ui.contract.AttentionMessageContract;
import com.lorlenia.mile.ui.presenter.newversion.AttentionMessagePresent;
import com.lorlenia.mile.ui.wedget.BaseQuickAdapterLoadMoreView;
import com.lorlenia.mile.ui.wedget.MessageListEmptyView;
import com.lorlenia.mile.utils.LoadImageUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AttentionMessageActivity extends BaseAutoAdapterActivity<AttentionMessagePresent>
    implements AttentionMessageContract.IAttentionMessageView {

    @BindView(R.id.rlayout_title_bar)
    public RelativeLayout rlayout_title_bar;

    @BindView(R.id.tv_read_mark)
    public TextView tv_read_mark;

    @BindView(R.id.img_back)
    ImageView img_back;

    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srl_refresh;

    @BindView(R.id.view_empty)
    MessageListEmptyView view_empty;

    @BindView(R.id.rv_attention)
    RecyclerView rv_attention;

    /**
     * Built in initData, and initListener calls methods on it, so initData must run before
     * initListener.
     */
    private AttentionMessageAdapter adapter;

    /**
     * Holds every page loaded so far; page 1 replaces it and later pages are appended.
     */
    private ArrayList<AttentionMessageListBean> dataList = new ArrayList<>();

    /**
     * One-based number of the page last requested; load-more raises it before the request and a
     * failure lowers it again.
     */
    private int pageNum = 1;

    /**
     * Sent as the page size with each request and passed to the adapter with each page that comes
     * back.
     */
    private int pageSize = 20;

    private AttentionMessagePresent present;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_attention_message_list;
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
    protected AttentionMessagePresent setPresenter() {
        // Created once and kept in the field, because the click and refresh listeners call the
        // field and not the presenter given to initData.
        if (null == present) {
            present = new AttentionMessagePresent(this);
        }
        return present;
    }

    @Override
    protected void initData(AttentionMessagePresent present) {
        adapter = new AttentionMessageAdapter(this, dataList);
        adapter.setLoadMoreView(new BaseQuickAdapterLoadMoreView());
        rv_attention.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        rv_attention.setAdapter(adapter);
        // The first request always asks for page 1, so the success callback starts from an empty
        // list.
        present.getAttentionMessageList(pageNum,pageSize);
    }


    @Override
    protected void initListener() {
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_read_mark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                present.setAllMessageRead();
            }
        });

        srl_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh goes back to page 1 so the success callback clears the old rows before
                // adding the new ones.
                pageNum = 1;
                present.getAttentionMessageList(pageNum,pageSize);
            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Page goes up before the request; if it fails, the fail callback sets it back so
                // the same page is asked for next time.
                pageNum ++;
                present.getAttentionMessageList(pageNum,pageSize);
            }
        },rv_attention);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The click position indexes dataList because that list is the adapter's data.
                AttentionMessageListBean bean = dataList.get(position);
                // The count is cleared only on this screen so the badge hides at once; no read
                // request is sent from here.
                bean.productionNum = 0;
                adapter.notifyDataSetChanged();
                AttentionMessageDetailActivity.start(AttentionMessageActivity.this,bean.authorName,bean.authorId);
            }
        });
    }

    @Override
    protected void onSaveState(Bundle outState) {

    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {

    }

    private void updateUi() {
        // An empty dataList, for example after page 1 came back with no rows, hides the list and
        // shows the empty view.
        if(dataList.size()==0){
            view_empty.setVisibility(View.VISIBLE);
            rv_attention.setVisibility(View.GONE);
        }else{
            rv_attention.setVisibility(View.VISIBLE);
            view_empty.setVisibility(View.GONE);
        }
    }

    @Override
    public void getAttentionMessageListSuccess(ArrayList<AttentionMessageListBean> data) {
        srl_refresh.setRefreshing(false);
        // Page 1 comes from the first load or a refresh, so it replaces the list instead of adding
        // to it.
        if (pageNum == 1){
            dataList.clear();
        }
        dataList.addAll(data);
        adapter.loadMoreChangeUIBySize(pageSize,data,true);
        adapter.notifyDataSetChanged();
        updateUi();
    }

    @Override
    public void getAttentionMessageListFail(ApiHttpException exception) {
        srl_refresh.setRefreshing(false);
        // Only a load-more failure steps back: a failed page 3 leaves pageNum at 2, so the next
        // load-more asks for 3 again. A failed page 1 keeps 1.
        if (pageNum > 1) {
            pageNum--;
            adapter.loadMoreFail();
        }
        toast(exception.getMessage());
    }

    @Override
    public void setAllMessageReadSuccess() {
        // Runs after the server accepted mark-all-read, setting every row's count to 0 so every
        // badge hides.
        Iterator<AttentionMessageListBean> iterator = dataList.iterator();
        while (iterator.hasNext()) {
            iterator.next().productionNum = 0;
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setAllMessageReadFail(ApiHttpException exception) {
        toast(exception.getMessage());
    }

    public static class AttentionMessageAdapter extends CustomBaseQuickAdapter<AttentionMessageListBean, BaseViewHolder> {

        /**
         * Held weakly so the adapter does not keep the activity alive; get() returns null once the
         * context is collected.
         */
        private WeakReference<Context> weakContext;

        public AttentionMessageAdapter(Context context, @Nullable List<AttentionMessageListBean> data) {
            super(R.layout.item_attention_message_list, data);
            this.weakContext = new WeakReference<>(context);
        }

        @Override
        protected void convert(BaseViewHolder helper, AttentionMessageListBean item) {

            LoadImageUtil.loadNetImage(weakContext.get(),item.authorIconImg,(ImageView)helper.getView(R.id.img_profile_photo));

            helper.setText(R.id.tv_time,item.uploadTime);

            helper.setText(R.id.tv_name,item.authorName);

            helper.setText(R.id.tv_msg,item.publishContent);

            // A count of 0 hides the badge; any other count, such as 5, is shown as the text "5".
            if(item.productionNum == 0){
                helper.setVisible(R.id.tv_count,false);
            }else{
                helper.setVisible(R.id.tv_count,true);
                helper.setText(R.id.tv_count,String.valueOf(item.productionNum));
            }
        }
    }
}
