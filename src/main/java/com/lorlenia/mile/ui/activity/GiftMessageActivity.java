/*
 * Lists gift messages received, twenty per page, under a header with three totals; there is no
 * presenter, so getMessageList calls HttpRequest itself and keeps each subscription in
 * mCompositeSubscription. pageNumber is shared by pull-to-refresh, which resets it to 1, load
 * more, which raises it, and error handling, which takes it back. dataList is the same list the
 * adapter shows, so the request code clears or appends it and then redraws the adapter.
 * updateShowUi switches between the empty view and the label above the list after each result.
 */
package com.lorlenia.mile.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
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
import com.lorlenia.mile.entity.GiftMessageBean;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.ui.wedget.BaseQuickAdapterLoadMoreView;
import com.lorlenia.mile.ui.wedget.MessageListEmptyView;
import com.lorlenia.mile.utils.LoadImageUtil;
import com.lorlenia.mile.utils.RxUtil;
import com.lorlenia.mile.utils.ToastUtil;
import com.lorlenia.publiclib.GsonAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class GiftMessageActivity extends BaseAutoAdapterActivity {

    @BindView(R.id.img_back)
    ImageView img_back;
    @BindView(R.id.rv_gift)
    RecyclerView rv_gift;
    @BindView(R.id.view_empty)
    MessageListEmptyView view_empty;
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srl_refresh;
    @BindView(R.id.rlayout_title_bar)
    RelativeLayout rlayout_title_bar;

    /**
     * The same list object is handed to the adapter, so changes made here are what the rows show.
     */
    private ArrayList<GiftMessageBean> dataList = new ArrayList<>();
    private GiftMessageAdapter adapter;
    private View headView;
    private TextView tv_integral;//积分
    private TextView tv_coin;//金币
    private TextView tv_gift;//礼物个数
    private TextView tv_rv_top;
    private int pageSize = 20;//每页查询数
    /**
     * Page numbers start at 1; the first page replaces dataList and later pages are appended to
     * it.
     */
    private int pageNumber = 1;//页码

    @Override
    protected void onSaveState(Bundle outState) {

    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {

    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_gift_message;
    }

    @Override
    protected IPresenter setPresenter() {
        // No presenter is used; the network call is made in getMessageList, and initData receives
        // null.
        return null;
    }

    @Override
    protected void initView() {
        super.initView();
        initStateBar();
        // initData adds this header to the adapter, so headView and its labels must be set here
        // first.
        headView = View.inflate(this, R.layout.view_gift_message_head, null);
        tv_integral = (TextView) headView.findViewById(R.id.tv_integral);
        tv_coin = (TextView) headView.findViewById(R.id.tv_coin);
        tv_gift = (TextView) headView.findViewById(R.id.tv_gift);
        tv_rv_top = (TextView) headView.findViewById(R.id.tv_rv_top);
    }

    @Override
    protected ViewGroup getTitleView() {
        return rlayout_title_bar;
    }

    @Override
    protected void initData(IPresenter presenter) {
        // The adapter is created here, and initListener registers listeners on it, so initData
        // must run before initListener.
        adapter = new GiftMessageAdapter(this, dataList);
        adapter.setLoadMoreView(new BaseQuickAdapterLoadMoreView());
        adapter.addHeaderView(headView);
        rv_gift.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rv_gift.setAdapter(adapter);
        getMessageList();
    }

    @Override
    protected void initListener() {
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        srl_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Starts again at page 1, so the next result clears dataList instead of appending
                // to it.
                pageNumber = 1;
                getMessageList();
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is raised before the request; if the request fails, onError lowers it
                // again.
                pageNumber++;
                getMessageList();
            }
        }, rv_gift);
    }


    private void updateShowUi() {
        // An empty list shows the empty view and hides the label above the list; otherwise the
        // reverse.
        if (dataList.size() == 0) {
            tv_rv_top.setVisibility(View.GONE);
            view_empty.setVisibility(View.VISIBLE);
        } else {
            view_empty.setVisibility(View.GONE);
            tv_rv_top.setVisibility(View.VISIBLE);
        }
    }


    private void getMessageList() {
        Subscription subscription = HttpRequest.getInstance().getGiftMessage(pageNumber, pageSize)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<ArrayList<GiftMessageBean>>>() {
                    @Override
                    protected void onError(ApiHttpException error) {
                        srl_refresh.setRefreshing(false);
                        // Only later pages are rolled back: if page 3 fails, pageNumber returns to
                        // 2, so the next load more asks for page 3 again, and the adapter is told
                        // the load failed; a first-page failure keeps the list as it was.
                        if (pageNumber > 1) {
                            pageNumber--;
                            adapter.loadMoreFail();
                        }
                        updateShowUi();
                        ToastUtil.toastS(error.getMessage());
                    }

                    @Override
                    public void onNext(Response<ArrayList<GiftMessageBean>> response) {
                        srl_refresh.setRefreshing(false);
                        // A response with no data list is handled as an error, built from the
                        // response and passed to the same onError.
                        if (response != null && response.data != null) {
                            if (pageNumber == 1) {
                                dataList.clear();
                            }
                            if (response.datas != null) {
                                // The statistics come as JSON in response.datas and are parsed
                                // into GiftStatisticsBean; the header labels change only when this
                                // parse gives an object.
                                GiftMessageBean.GiftStatisticsBean data = GsonAdapter.getGson().fromJson(response.datas, GiftMessageBean.GiftStatisticsBean.class);
                                if (data != null) {
                                    tv_integral.setText(data.recieveCentNum);//积分
                                    tv_coin.setText(data.recieveCoinNum);//金币
                                    tv_gift.setText(data.giftNum);//礼物个数
                                }
                            }
                            dataList.addAll(response.data);
                            // The custom adapter gets pageSize and this page's rows for its
                            // load-more state, and then the whole list is redrawn.
                            adapter.loadMoreChangeUIBySize(pageSize, response.data, true);
                            adapter.notifyDataSetChanged();
                            updateShowUi();
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }

                });
        // The subscription container is created on the first request, and every later request is
        // added to the same one.
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(subscription);
    }


    /**
     * Draws one row per gift message; it keeps the context weakly for image loading and holds the
     * same list as the activity.
     */
    public static class GiftMessageAdapter extends CustomBaseQuickAdapter<GiftMessageBean, BaseViewHolder> {

        private WeakReference<Context> weakContext;
        private ArrayList<GiftMessageBean> mList;

        public GiftMessageAdapter(Context mContext, ArrayList<GiftMessageBean> list) {
            super(R.layout.item_gift_message, list);
            mList = list;
            weakContext = new WeakReference<>(mContext);
        }

        @Override
        protected void convert(BaseViewHolder helper, GiftMessageBean item) {
            ConstraintLayout clayout_parent = helper.getView(R.id.clayout_parent);
            // The row is selected only when its item is the very same object as the list's last
            // element, which marks the final row.
            clayout_parent.setSelected(item == mList.get(mList.size() - 1));
            ImageView img_profile_photo = helper.getView(R.id.img_profile_photo);
            LoadImageUtil.loadNetImage(weakContext.get(),
                    item.rewardIconImg,
                    img_profile_photo);
            helper.setText(R.id.tv_time, item.createDate);
            // The message is the giver's nickname joined directly to the gift description, with no
            // space between them.
            helper.setText(R.id.tv_message, item.rewardNickname + item.giftDescription);
            // The count is shown with an "x" before it, so a rewardNum of 5 shows "x5".
            helper.setText(R.id.tv_send_count, String.format("x%s", item.rewardNum));
            ImageView img_icon = helper.getView(R.id.img_icon);
            // Types 0 and 1 get the integral and coin icons and types 2 and 3 both get the gift
            // icon; any other value sets nothing and leaves the view's current background.
            switch (item.rewardType) {
                case 0:
                    img_icon.setBackgroundResource(R.mipmap.icon_large_integral);
                    break;
                case 1:
                    img_icon.setBackgroundResource(R.mipmap.icon_large_coin);
                    break;
                case 2:
                    img_icon.setBackgroundResource(R.mipmap.icon_large_gift);
                    break;
                case 3:
                    img_icon.setBackgroundResource(R.mipmap.icon_large_gift);
                    break;
            }
            // Registers taps on tv_rebate so they reach the child click listener set in
            // initListener.
            helper.addOnClickListener(R.id.tv_rebate);
        }

    }
}
