/*
 * Shows a searchable, pageable list of match productions and passes loading and sharing requests
 * to its presenter. loadData receives 0 for the first load and for searches, 1 for pull-to-refresh
 * and 2 for the next page. The presenter reports back through the success and error callbacks at
 * the end of the class. freshSuccess and loadSuccess replace the list, while loadMoreSuccess
 * appends to it. A vote reward updates the tapped item's count locally. Sharing shows a loading
 * dialog, asks the presenter for share info, and opens a ShareDialog when that info arrives.
 */
package com.lorlenia.mile.ui.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.SizeUtils;
import com.lzx.starrysky.manager.MusicManager;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseFragment;
import com.lorlenia.mile.entity.AuthorInfo;
import com.lorlenia.mile.entity.AuthorMatchProduction;
import com.lorlenia.mile.entity.VoteInfo;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.ui.activity.UserDetailsActivity;
import com.lorlenia.mile.ui.adapter.KManProductionsAdapter;
import com.lorlenia.mile.ui.contract.KManProductionListContract;
import com.lorlenia.mile.ui.dialog.ShareDialog;
import com.lorlenia.mile.ui.dialog.VoteDialog;
import com.lorlenia.mile.ui.presenter.KManProductionListPresenter;
import com.lorlenia.mile.ui.wedget.GridSpacingItemDecoration;
import com.lorlenia.mile.utils.ClickUtil;

import java.util.List;

public class KManProductionListFragment extends BaseFragment<KManProductionListContract.IKManProductionListPresenter> implements KManProductionListContract.IKManProductionListView {

    @BindView(R.id.amp_bt_search)
    EditText mAmpBtSearch;
    @BindView(R.id.amp_rlv)
    RecyclerView mAmpRlv;
    @BindView(R.id.amp_fresh)
    SwipeRefreshLayout mAmpFresh;

    /**
     * Created in initView; the listeners and presenter callbacks all dereference it.
     */
    private KManProductionsAdapter mAdapter;

    @Override
    protected View setSuccessView() {
        // The swipe layout is the view the base class treats as the loaded-content view.
        return mAmpFresh;
    }

    @Override
    protected KManProductionListContract.IKManProductionListPresenter setPresenter() {
        return new KManProductionListPresenter(this);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_kman_production_list;
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        mAmpRlv.setLayoutManager(new LinearLayoutManager(mActivity));
        // A one-column spacing decoration adds a 2dp gap between rows; dp2px converts the gap to
        // pixels for the device density.
        mAmpRlv.addItemDecoration(new GridSpacingItemDecoration(1, SizeUtils.dp2px(2f), false));
        // Starts with null data until the first loadSuccess. The song MusicManager reports as
        // playing now is handed to the adapter once, when the list is created.
        mAdapter = new KManProductionsAdapter(R.layout.item_kman_production, null);
        //播放器信息
        mAdapter.setSongInfo(MusicManager.getInstance().getNowPlayingSongInfo());
        mAmpRlv.setAdapter(mAdapter);
        mAdapter.bindToRecyclerView(mAmpRlv);
    }

    @Override
    public void initData(KManProductionListContract.IKManProductionListPresenter p) {
        // Code 0 requests the first page when the fragment's data is initialised.
        p.loadData(0);
    }

    @Override
    protected void initListener() {
        // Pull-to-refresh uses code 1, so its result arrives in freshSuccess or freshError, which
        // stop the spinner.
        mAmpFresh.setOnRefreshListener(() -> getPresenter().loadData(1));
        // Code 2 fetches the next page when the adapter reaches the end of the RecyclerView.
        mAdapter.setOnLoadMoreListener(() -> getPresenter().loadData(2), mAmpRlv);
        mAdapter.setOnVoteClickListener(entity -> {
            // The vote dialog gets the production's user and production ids with type 1.
            VoteInfo voteInfo = new VoteInfo(entity.userId, entity.productionId);
            voteInfo.type = 1;
            VoteDialog dialog = new VoteDialog(mActivity, voteInfo);
            dialog.setOnBackRewardSuccessListener(rewardInfo -> {
                // The reward is added to the local count without refetching, for example 10 + 5
                // gives 15, and the whole list is redrawn.
                entity.productionRewardNum += rewardInfo.labourMoney;
                mAdapter.notifyDataSetChanged();
            });
            dialog.show();
        });

        mAmpBtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the keyboard's search action starts a search; returning false leaves the
                // event unconsumed so default editor handling still runs.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                }
                return false;
            }
        });

       mAdapter.setOnItemChildClickListener((baseQuickAdapter, view, position) -> {

           // Child clicks are dropped whenever ClickUtil.hasExecute returns false.
           if (!ClickUtil.hasExecute()) {
               return;
           }

           AuthorMatchProduction item = mAdapter.getItem(position);
           switch (view.getId()) {
               case R.id.iamp_layout_user:
                   // Opens the author's profile, building AuthorInfo from the item's icon, user id
                   // and aka with 0 as the first argument.
                   UserDetailsActivity.start(mActivity, new AuthorInfo(0, item.iconImg, item.userId, item.aka));
                   break;
               case R.id.iamp_lp:
                   share(item);
                   break;
           }

       });

    }


    /**
     * 分享
     */
    private void share(AuthorMatchProduction data) {
        // The loading dialog shown here is hidden by both getShareInfoSuccess and
        // getShareInfoError.
        showLoadingDialog();
        getPresenter().getShareInfo(data);
    }

    private void search() {
        // Searching reloads from the first page with code 0; the keyword comes from getKeyWords,
        // not from an argument.
        getPresenter().loadData(0);
    }

    @Override
    protected void onSaveState(Bundle outState) {

    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {

    }

    @Override
    protected void destroy() {
        super.destroy();
        // The null check covers teardown before initView has created the adapter.
        if (mAdapter != null) {
            mAdapter.destory();
        }
    }

    @Override
    public String getKeyWords() {
        // Trimmed, so text made only of spaces yields an empty keyword.
        return mAmpBtSearch.getText().toString().trim();
    }

    @Override
    public void freshError(ApiHttpException e) {
        // Stops the refresh spinner on failure as well, or it would keep spinning.
        mAmpFresh.setRefreshing(false);
        toast(e.getMessage());
    }

    @Override
    public void loadMoreError(ApiHttpException e) {
        // Puts the adapter's load-more footer into its failed state so the next page can be
        // retried.
        mAdapter.loadMoreFail();
        toast(e.getMessage());
    }

    @Override
    public void freshSuccess(List<AuthorMatchProduction> data, int isHaveNoMore) {
        mAmpFresh.setRefreshing(false);
        // A refresh result is handled like a first load once the spinner stops, so it replaces the
        // list.
        loadSuccess(data, isHaveNoMore);
    }

    @Override
    public void loadSuccess(List<AuthorMatchProduction> data, int isHaveNoMore) {
        // Replaces every item, then lets the adapter set its load-more state from the isHaveNoMore
        // flag.
        mAdapter.setNewData(data);
        mAdapter.loadMoreChangeUI(isHaveNoMore);
    }

    @Override
    public void loadMoreSuccess(List<AuthorMatchProduction> data, int isHaveNoMore) {
        // The adapter both appends the page and updates its load-more state.
        mAdapter.loadMore(data, isHaveNoMore);
    }

    @Override
    public void getShareInfoError(ApiHttpException e) {
        hideLoadingDialog();
        toast(e.getMessage());
    }

    @Override
    public void getShareInfoSuccess(ShareDialog.ShareInfo shareInfo) {
        hideLoadingDialog();
        ShareDialog shareDialog = new ShareDialog(mActivity);
        shareDialog.setShareInfo(shareInfo);
        shareDialog.show();
    }
}
