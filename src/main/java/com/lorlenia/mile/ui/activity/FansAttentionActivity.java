/*
 * Shows a paged list of the users who follow a given user, or whom that user follows, and lets the
 * viewer follow or unfollow each row and open a row's profile. start passes the user id and the
 * two mode numbers as extras, and initView reads them back to pick the title and the empty-view
 * text. onResume and pull-to-refresh load page 1, and load-more loads the next page. All of them
 * go through getListData, whose response handler either replaces or appends to dataList depending
 * on pageNum. attention sends a follow or unfollow request for one row and flips that row's flag
 * only after the server reports success.
 */
package com.lorlenia.mile.ui.activity;

import android.app.Activity;
import android.content.Intent;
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
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.config.JApplication;
import com.lorlenia.mile.entity.AttentionBean;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.ui.wedget.MessageListEmptyView;
import com.lorlenia.mile.utils.DensityUtils;
import com.lorlenia.mile.utils.LoadImageUtil;
import com.lorlenia.mile.utils.RecyclerViewSpacesItemDecoration;
import com.lorlenia.mile.utils.RxUtil;
import com.lorlenia.mile.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的粉丝/关注
 *
 */


public class FansAttentionActivity extends BaseAutoAdapterActivity {

    @BindView(R.id.rlayout_title_bar)
    RelativeLayout rlayout_title_bar;
    @BindView(R.id.img_back)
    ImageView img_back;
    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srl_refresh;
    @BindView(R.id.view_empty)
    MessageListEmptyView view_empty;
    @BindView(R.id.rv_list)
    RecyclerView rv_list;

    /**
     * One-based page number shared by refresh, load-more and the response handler; the handler
     * reads it to decide between clearing and appending, so it must be set before getListData is
     * called.
     */
    private int pageNum = 1;
    /**
     * Sent as the request's page size and also handed to loadMoreChangeUIBySize along with each
     * returned page.
     */
    private int pageSize = 20;

    /**
     * The same list object backs the adapter, so click positions index straight into it, and every
     * change must be followed by a notify call.
     */
    private ArrayList<AttentionBean> dataList = new ArrayList<>();
    private ListAdapter adapter;

    /**
     * Starts as the signed-in user's id, but initView overwrites it from the intent.
     */
    private String userId = JApplication.getInstance().getUserInfo().userId;

    private int listType;//1：粉丝 2：关注
    private int userType;//0：自己 1：别人

    @Override
    protected int setLayoutId() {
        return R.layout.activity_fans_attention;
    }

    @Nullable
    @Override
    protected ViewGroup getTitleView() {
        return rlayout_title_bar;
    }

    @Override
    protected void initView() {
        super.initView();
        initStateBar();

        Intent intent = getIntent();
        if (intent != null) {
            // Replaces the default even when no "userId" extra was sent, in which case
            // getStringExtra leaves null here.
            userId = intent.getStringExtra("userId");
            userType = intent.getIntExtra("userType", 0);
            // Missing extras fall back to userType 0 (own list) and listType 1 (fans).
            listType = intent.getIntExtra("listType", 1);
        }

        // Any listType other than 2 gets the fans texts, so a listType of 3 shows the same title
        // as 1.
        if (userType == 1) {
            if (listType == 2) {
                tv_title.setText("TA的关注");
                view_empty.setTips("TA暂无关注");
            } else {
                tv_title.setText("TA的粉丝");
                view_empty.setTips("关注TA，做TA第一位粉丝");
            }
        } else {
            if (listType == 2) {
                tv_title.setText("我的关注");
                view_empty.setTips("暂无关注");
            } else {
                tv_title.setText("我的粉丝");
                view_empty.setTips("暂无粉丝");
            }
        }

        adapter = new ListAdapter(dataList);
        rv_list.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // Both spacings are 30pt, converted to pixels with DensityUtils.
        RecyclerViewSpacesItemDecoration decoration = new RecyclerViewSpacesItemDecoration()
                .setTopSpaces((int) DensityUtils.pt2Px(null, 30))
                .setLastOneBottomSpaces((int) DensityUtils.pt2Px(null, 30));
        rv_list.addItemDecoration(decoration);
        rv_list.setAdapter(adapter);
    }

    @Override
    protected void initListener() {

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        srl_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 makes onNext clear the old rows instead of appending a
                // duplicate first page.
                pageNum = 1;
                getListData();
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Child clicks are registered only for tv_attention in convert, so this runs when
                // a row's follow button is tapped.
                attention(dataList.get(position));
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                UserProfileActivity.start(FansAttentionActivity.this, dataList.get(position).userId);
            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Incremented before the request; onError decrements it again on failure. For
                // example, if page 3 fails, pageNum drops back to 2, and the next load-more asks
                // for page 3 again.
                pageNum++;
                getListData();
            }
        });
    }

    @Override
    protected IPresenter setPresenter() {
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads page 1 each time the activity comes to the foreground, including the first time
        // after initView.
        pageNum = 1;
        getListData();
    }

    /**
     * The extras set here are read in initView; listType and userType use the numbering noted on
     * the fields.
     */
    public static void start(Activity activity, String userId, int userType, int listType) {
        Intent intent = new Intent(activity, FansAttentionActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("userType", userType);//0：自己 1：别人
        intent.putExtra("listType", listType);//1：粉丝 2：关注
        activity.startActivity(intent);
    }

    private void updateUI() {
        // Runs after every load, successful or not, so the empty view appears exactly when
        // dataList has no rows.
        if (dataList.size() <= 0) {
            view_empty.setVisibility(View.VISIBLE);
            rv_list.setVisibility(View.GONE);
        } else {
            view_empty.setVisibility(View.GONE);
            rv_list.setVisibility(View.VISIBLE);
        }
    }

    private void getListData() {
        addToCompositeSubscription(HttpRequest
                .getInstance()
                .getUserFanAttentionList(userId, listType, pageNum, pageSize)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<ArrayList<AttentionBean>>>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        // The refresh spinner is stopped for any failure, whether it came from a
                        // refresh or a load-more.
                        srl_refresh.setRefreshing(false);
                        // Only load-more failures roll back the page and mark load-more as failed;
                        // a failed page 1 leaves the existing rows untouched.
                        if (pageNum > 1) {
                            pageNum--;
                            adapter.loadMoreFail();
                        }
                        updateUI();
                        toast(e.getMessage());
                    }

                    @Override
                    public void onNext(Response<ArrayList<AttentionBean>> response) {
                        // A successful response with null data is handled as an error.
                        if (response.isSuccess() && response.data != null) {
                            srl_refresh.setRefreshing(false);

                            // Page 1 replaces the list, and later pages are appended after the
                            // rows already shown.
                            if (pageNum == 1) {
                                dataList.clear();
                            }

                            dataList.addAll(response.data);
                            adapter.notifyDataSetChanged();
                            adapter.loadMoreChangeUIBySize(pageSize, response.data, true);
                            updateUI();
                        } else {
                            // Routing server-reported failures through onError gives them the same
                            // handling as network errors, including the pageNum rollback.
                            this.onError(ApiHttpException.createError(response));
                        }
                    }
                }));
    }

    private void attention(final AttentionBean bean) {
        addToCompositeSubscription(HttpRequest
                .getInstance()
                .attentionNew(bean.userId, bean.isAttention == 0 ? 1 : 2)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        ToastUtil.toastS(e.getMessage());
                    }

                    @Override
                    public void onNext(Response response) {
                        if (response.isSuccess()) {
                            // The flag changes locally only after success, so 0 becomes 1 and any
                            // non-zero value becomes 0.
                            bean.isAttention = bean.isAttention == 0 ? 1 : 0;
                            toast(bean.isAttention == 1 ? "关注成功" : "取消关注");
                            // A full redraw refreshes the tapped row's button text and selected
                            // state.
                            adapter.notifyDataSetChanged();
                        } else {
                            this.onError(ApiHttpException.createError(response));
                        }
                    }
                }));
    }

    @Override
    protected void initData(IPresenter presenter) {

    }

    @Override
    protected void onSaveState(Bundle outState) {

    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {

    }

    /**
     * Binds one AttentionBean per row. It is static, so it holds no reference to the activity and
     * reaches the context through the adapter's mContext.
     */
    private static class ListAdapter extends CustomBaseQuickAdapter<AttentionBean, BaseViewHolder> {
        public ListAdapter(@Nullable List<AttentionBean> data) {
            super(R.layout.item_fans_attention, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, AttentionBean item) {
            LoadImageUtil.loadNetImage(mContext, item.iconImg, (ImageView) helper.getView(R.id.img_profile_photo));
            helper.setText(R.id.tv_name, item.nickname);
            helper.setText(R.id.tv_sign, item.sign);
            TextView tv_attention = helper.getView(R.id.tv_attention);
            // isAttention 0 shows an unselected "follow" button, and any other value shows a
            // selected "unfollow" button.
            if (item.isAttention == 0) {
                tv_attention.setSelected(false);
                tv_attention.setText("关注TA");
            } else {
                tv_attention.setSelected(true);
                tv_attention.setText("取消关注");
            }
            // Without this registration the activity's onItemChildClick would never fire for the
            // button.
            helper.addOnClickListener(R.id.tv_attention);
        }
    }

}
