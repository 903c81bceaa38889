/*
 * Shows every city song list in a three-column grid with pull-to-refresh, fetching the data
 * directly through HttpRequest.getMatchCityList(0) instead of through a presenter. The first load
 * and each refresh share loadData, which replaces the whole list and always stops the spinner, on
 * success and on failure. Tapping a card opens EverydayRecommendActivity only when that card's
 * status is 1; other cards do nothing.
 */
package com.lorlenia.mile.ui.activity.ranklist;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseActivity;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.entity.CitySongListInfo;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.ui.activity.EverydayRecommendActivity;
import com.lorlenia.mile.ui.adapter.RankListCitySongListAdapter;
import com.lorlenia.mile.ui.wedget.GridSpacingItemDecoration;
import com.lorlenia.mile.ui.wedget.TitleBar;
import com.lorlenia.mile.utils.ClickUtil;
import com.lorlenia.mile.utils.RxUtil;

import java.util.List;

/**
 * 全部城市歌单，标题由入口传入（"title"）。
 */
public class AllCitySongListActivity extends BaseActivity {

    private SwipeRefreshLayout mFreshLayout;
    private RankListCitySongListAdapter mAdapter;

    public static void start(Activity activity, String title) {
        Intent intent = new Intent(activity, AllCitySongListActivity.class);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.screen_refresh_list;
    }

    @Override
    protected IPresenter setPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        super.initView();
        TitleBar titleBar = findViewById(R.id.screen_title_bar);
        titleBar.setVisibility(View.VISIBLE);
        // The title comes only from the extra that start puts in the intent.
        titleBar.setTitle(getIntent().getStringExtra("title"));
        mFreshLayout = findViewById(R.id.screen_fresh_layout);
        RecyclerView rlv = findViewById(R.id.screen_rlv);
        rlv.setLayoutManager(new GridLayoutManager(this, 3));
        // The decoration gets the same span count of 3 as the layout manager, with 4 dp converted
        // to pixels, so the spacing matches the columns.
        rlv.addItemDecoration(new GridSpacingItemDecoration(3, SizeUtils.dp2px(4), false));
        mAdapter = new RankListCitySongListAdapter(R.layout.item_rank_list_city_song_list, null);
        rlv.setAdapter(mAdapter);
    }

    @Override
    protected void initData(IPresenter presenter) {
        // The spinner is turned on by hand for the first load, because SwipeRefreshLayout shows it
        // by itself only when the user pulls.
        mFreshLayout.setRefreshing(true);
        loadData();
    }

    private void loadData() {
        // Each call sends a new request for the whole list; nothing is paged, and a refresh simply
        // replaces everything.
        addToCompositeSubscription(HttpRequest.getInstance().getMatchCityList(0)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<List<CitySongListInfo>>>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        mFreshLayout.setRefreshing(false);
                        toast(e.getMessage());
                    }

                    @Override
                    public void onNext(Response<List<CitySongListInfo>> response) {
                        // A response that reaches onNext but is not marked successful becomes an
                        // ApiHttpException and goes through onError, so both kinds of failure stop
                        // the spinner and show a toast.
                        if (response.isSuccess()) {
                            mFreshLayout.setRefreshing(false);
                            mAdapter.setNewData(response.data);
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                }));
    }

    @Override
    protected void initListener() {
        // A refresh reuses loadData; the library shows the spinner itself during a pull, and
        // loadData's callbacks clear it.
        mFreshLayout.setOnRefreshListener(this::loadData);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (!ClickUtil.hasExecute()) {
                return;
            }
            CitySongListInfo info = mAdapter.getItem(position);
            // Only a card with status 1 is opened, using mode 5 with its cityName as the title and
            // its musicListId; any other status ignores the tap.
            if (info.status == 1) {
                EverydayRecommendActivity.start(this, 5, info.cityName, info.musicListId);
            }
        });
    }

    @Override
    protected void restoreInstanceState(Bundle savedState) {
    }

    @Override
    protected void onSaveState(Bundle outState) {
    }
}
