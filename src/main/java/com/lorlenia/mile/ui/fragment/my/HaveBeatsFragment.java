/*
 * Lists accompaniment tracks in a pull-to-refresh list that the presenter fills page by page. The
 * fragment sends 0 on start, 1 on pull-to-refresh and 2 on load-more, and the presenter answers
 * through loadSuccess, freshSuccess, loadMoreSuccess and the error callbacks. getType exposes the
 * list type from the fragment's arguments through the view contract. Tapping a row starts
 * playback, and the row's more button opens a menu whose option removes that row locally.
 */
package com.lorlenia.mile.ui.fragment.my;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseFragment;
import com.lorlenia.mile.entity.PlayInfo;
import com.lorlenia.mile.entity.SongListInfo;
import com.lorlenia.mile.entity.UserBeats;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.ui.activity.PlayActivity;
import com.lorlenia.mile.ui.adapter.HaveBeatsAdapter;
import com.lorlenia.mile.ui.contract.HaveBeatsContract;
import com.lorlenia.mile.ui.dialog.SongMenuDialog;
import com.lorlenia.mile.ui.presenter.HaveBeatsPresenter;
import com.lorlenia.mile.utils.ClickUtil;
import com.lorlenia.mile.utils.ListUtil;

import java.util.List;

/**
 * 伴奏列表（已点 / 已购），类型取自参数 "type"。
 */
public class HaveBeatsFragment extends BaseFragment<HaveBeatsContract.IHaveBeatsPresenter>
        implements HaveBeatsContract.IHaveBeatsView {

    private SwipeRefreshLayout mFreshLayout;
    private RecyclerView mRlv;
    private HaveBeatsAdapter mAdapter;

    @Override
    protected int setLayoutId() {
        return R.layout.screen_refresh_list;
    }

    @Override
    protected HaveBeatsContract.IHaveBeatsPresenter setPresenter() {
        return new HaveBeatsPresenter(this);
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        mFreshLayout = rootView.findViewById(R.id.screen_fresh_layout);
        mRlv = rootView.findViewById(R.id.screen_rlv);
        mRlv.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new HaveBeatsAdapter(R.layout.item_week_song_rank, null);
        // bindToRecyclerView gives the adapter the RecyclerView that load-more and
        // disableLoadMoreIfNotFullPage work on.
        mAdapter.bindToRecyclerView(mRlv);
    }

    @Override
    protected View setSuccessView() {
        return mFreshLayout;
    }

    @Override
    public void initData(HaveBeatsContract.IHaveBeatsPresenter presenter) {
        presenter.loadData(0);
    }

    @Override
    protected void initListener() {
        mFreshLayout.setOnRefreshListener(() -> getPresenter().loadData(1));
        mAdapter.setOnLoadMoreListener(() -> getPresenter().loadData(2), mRlv);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Goes ahead only when ClickUtil.hasExecute() returns true; the tapped row's fields
            // are then copied into a PlayInfo for PlayActivity.
            if (!ClickUtil.hasExecute()) {
                return;
            }
            UserBeats item = mAdapter.getItem(position);
            PlayActivity.start(mContext, new PlayInfo(item.productionId, item.productionName, item.authorName,
                    item.authorIconImg, item.sourceUrl, item.coverUrl, item.mins, item.authorId));
        });
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            //更多
            UserBeats item = mAdapter.getItem(position);
            SongListInfo info = new SongListInfo(item.authorId, item.sourceUrl, item.coverUrl, item.mins, item.authorName, item.productionId, item.productionName);
            // isAccompany is not among the SongListInfo constructor arguments, so it is copied
            // afterwards.
            info.isAccompany = item.isAccompany;
            SongMenuDialog dialog = new SongMenuDialog(mContext);
            dialog.setType(SongMenuDialog.HAVE_BEATS);
            dialog.setSongListInfo(info);
            // The row is found by indexOf with a UserBeats built from the productionId, so the
            // match depends on how UserBeats.equals compares items.
            dialog.setOnOptionListener(songListInfo -> mAdapter.remove(mAdapter.getData().indexOf(new UserBeats(songListInfo.productionId))));
            dialog.show();
        });
    }

    @Override
    public int getType() {
        // Falls back to 1 when there are no arguments or no "type" key.
        return getArguments() != null ? getArguments().getInt("type", 1) : 1;
    }

    @Override
    public void loadSuccess(List<UserBeats> beats, int page) {
        // The first load and a refresh update the list the same way.
        freshSuccess(beats, page);
    }

    @Override
    public void freshSuccess(List<UserBeats> beats, int page) {
        mFreshLayout.setRefreshing(false);
        // The list is replaced and load-more is switched off when the page does not fill the
        // screen. loadMoreChangeUIBySize then sets the footer from the returned list and 20.
        mAdapter.setNewData(beats);
        mAdapter.disableLoadMoreIfNotFullPage();
        mAdapter.loadMoreChangeUIBySize(20, beats);
    }

    @Override
    public void loadMoreSuccess(List<UserBeats> beats, int page) {
        // An empty page adds no rows, but the footer is still updated from it.
        if (!ListUtil.isEmpty(beats)) {
            mAdapter.addData(beats);
        }
        mAdapter.loadMoreChangeUIBySize(20, beats);
    }

    @Override
    public void freshError(ApiHttpException e) {
        // The spinner stops and the current rows stay.
        mFreshLayout.setRefreshing(false);
        toast(e.getMessage());
    }

    @Override
    public void loadMoreError(ApiHttpException e) {
        mAdapter.loadMoreFail();
        toast(e.getMessage());
    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {
    }

    @Override
    protected void onSaveState(Bundle outState) {
    }
}
