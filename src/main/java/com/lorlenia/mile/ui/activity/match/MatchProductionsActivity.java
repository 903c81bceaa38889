/*
 * Shows a paged, searchable list of match entries, with voting and sharing. The current query
 * state is exposed to MatchProductionsPresenter through getType, getZoneId, getRegion and
 * getKeyWords. The "type" extra, set to 1 only by startInRapper and 0 otherwise, picks the title,
 * whether zones are fetched, which filter picker opens and which share request a row uses. Every
 * filter pick or search first stores its new value and then restarts with loadData(0). Row shares
 * show a loading dialog that each share callback hides.
 */
package com.lorlenia.mile.ui.activity.match;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseActivity;
import com.lorlenia.mile.entity.AuthorInfo;
import com.lorlenia.mile.entity.AuthorMatchProduction;
import com.lorlenia.mile.entity.MatchZone;
import com.lorlenia.mile.entity.VoteInfo;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.helper.PickerViewHelper;
import com.lorlenia.mile.ui.activity.UserDetailsActivity;
import com.lorlenia.mile.ui.adapter.MatchProductionsAdapter;
import com.lorlenia.mile.ui.contract.MatchProductionsContract;
import com.lorlenia.mile.ui.dialog.ShareDialog;
import com.lorlenia.mile.ui.dialog.VoteDialog;
import com.lorlenia.mile.ui.presenter.MatchProductionsPresenter;
import com.lorlenia.mile.ui.wedget.TitleBar;
import com.lorlenia.mile.utils.ClickUtil;
import com.lorlenia.mile.utils.ListUtil;

import java.util.List;

/**
 * 参赛作品列表：type 0 为制作人（按地区筛选），type 1 为说唱歌手（按赛区筛选）；可搜索、投票、分享。
 */
public class MatchProductionsActivity extends BaseActivity<MatchProductionsContract.IMatchProductionsPresenter>
        implements MatchProductionsContract.IMatchProductionsView {

    private SwipeRefreshLayout mFreshLayout;
    private RecyclerView mRlv;
    private EditText mEtKey;
    private TextView mBtFilter;
    private MatchProductionsAdapter mAdapter;
    /**
     * Fixed in initView from the intent; any value other than 1 is treated as the producer list.
     */
    private int type;
    /**
     * Stays 0 until a zone is picked, and is changed only by the zone picker.
     */
    private int zoneId;
    /**
     * An empty string means no region filter; the city picker resets it to empty when its first
     * entry is chosen.
     */
    private String region = "";
    /**
     * Null until loadZoneSuccess runs; while it is null or empty, tapping the filter in rapper
     * mode does nothing.
     */
    private List<MatchZone> mZones;

    public static void startInRapper(Context context) {
        Intent intent = new Intent(context, MatchProductionsActivity.class);
        intent.putExtra("type", 1);
        context.startActivity(intent);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.screen_activity_match_productions;
    }

    @Override
    protected MatchProductionsContract.IMatchProductionsPresenter setPresenter() {
        return new MatchProductionsPresenter(this);
    }

    @Override
    protected void initView() {
        super.initView();
        type = getIntent().getIntExtra("type", 0);
        TitleBar titleBar = findViewById(R.id.amps_title_bar);
        titleBar.setTitle(type == 1 ? "说唱歌手作品" : "制作人作品");
        titleBar.setButtonText("分享");
        titleBar.setOnRightButtonClickListener(v -> {
            if (ClickUtil.hasExecute()) {
                // The title-bar share sends null as the entry, whereas a row's share button passes
                // its own item.
                getPresenter().getMatchShare(null);
            }
        });
        mFreshLayout = findViewById(R.id.amps_fresh_layout);
        mRlv = findViewById(R.id.amps_rlv);
        mEtKey = findViewById(R.id.amps_et_key);
        mBtFilter = findViewById(R.id.amps_bt_filter);
        mRlv.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MatchProductionsAdapter(R.layout.item_kman_production, null);
        mAdapter.bindToRecyclerView(mRlv);
    }

    @Override
    protected View setSuccessView() {
        return mFreshLayout;
    }

    @Override
    protected void initData(MatchProductionsContract.IMatchProductionsPresenter presenter) {
        presenter.loadData(0);
        // Zones are fetched only for type 1, because only that mode filters by zone; the producer
        // mode uses the city picker instead.
        if (type == 1) {
            presenter.loadZone();
        }
    }

    @Override
    protected void initListener() {
        mFreshLayout.setOnRefreshListener(() -> getPresenter().loadData(1));
        mAdapter.setOnLoadMoreListener(() -> getPresenter().loadData(2), mRlv);
        mEtKey.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // A search reloads from mode 0; the keyword is not passed directly but read later
                // through getKeyWords.
                getPresenter().loadData(0);
            }
            return false;
        });
        mBtFilter.setOnClickListener(v -> {
            if (type == 1) {
                if (!ListUtil.isEmpty(mZones)) {
                    PickerViewHelper.showPickerBuilder(this, (o1, o2, o3, view) -> {
                        // o1 is the picked index into mZones; for example, choosing the third zone
                        // sets zoneId to mZones.get(2).id and puts that zone's zoneName on the
                        // button, before reloading.
                        zoneId = mZones.get(o1).id;
                        mBtFilter.setText(mZones.get(o1).zoneName);
                        getPresenter().loadData(0);
                    }, mZones, "选择赛区");
                }
            } else {
                PickerViewHelper.showAllCityPickerBuilder(this, (o1, o2, o3, view) -> {
                    // Index 0 in the first column means all cities: region becomes empty and the
                    // button shows the all label. Any other pick becomes getCityStr(o1, o2), which
                    // is used both as the filter and as the button text.
                    region = o1 == 0 ? "" : PickerViewHelper.getCityStr(o1, o2);
                    mBtFilter.setText(o1 == 0 ? "全部" : region);
                    getPresenter().loadData(0);
                });
            }
        });
        mAdapter.setOnVoteClickListener(entity -> {
            VoteInfo voteInfo = new VoteInfo(entity.userId, entity.productionId);
            VoteDialog dialog = new VoteDialog(this, voteInfo);
            dialog.setOnBackRewardSuccessListener(rewardInfo -> {
                // The reward is added to the entry in place, for example labourMoney 10 on a count
                // of 30 gives 40. The whole list is then redrawn because the entry's position is
                // not tracked here.
                entity.productionRewardNum += rewardInfo.labourMoney;
                mAdapter.notifyDataSetChanged();
            });
            dialog.show();
        });
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (!ClickUtil.hasExecute()) {
                return;
            }
            AuthorMatchProduction item = mAdapter.getItem(position);
            // The user area opens the profile with an AuthorInfo built from the row's icon, userId
            // and aka, with 0 as the first argument.
            if (view.getId() == R.id.iamp_layout_user) {
                UserDetailsActivity.start(this, new AuthorInfo(0, item.iconImg, item.userId, item.aka));
            } else if (view.getId() == R.id.iamp_lp) {
                // The loading dialog shown here is hidden by getRapperShareInfoSuccess,
                // getMatchSuccess or getMatchShareError, whichever answers.
                showLoadingDialog();
                if (type == 1) {
                    getPresenter().getRapperShareInfo(item);
                } else {
                    getPresenter().getMatchShare(item);
                }
            }
        });
    }

    @Override
    public int getZoneId() {
        return zoneId;
    }

    @Override
    public String getKeyWords() {
        return mEtKey.getText().toString().trim();
    }

    @Override
    public String getRegion() {
        return region;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public void freshError(ApiHttpException e) {
        mFreshLayout.setRefreshing(false);
        toast(e.getMessage());
    }

    @Override
    public void loadMoreError(ApiHttpException e) {
        mAdapter.loadMoreFail();
        toast(e.getMessage());
    }

    @Override
    public void loadSuccess(List<AuthorMatchProduction> list, int total) {
        // The total argument is not used; load-more is first disabled if the rows do not fill the
        // screen, then the footer is set by comparing the list with 15.
        mAdapter.setNewData(list);
        mAdapter.disableLoadMoreIfNotFullPage();
        mAdapter.loadMoreChangeUIBySize(15, list);
    }

    @Override
    public void freshSuccess(List<AuthorMatchProduction> list, int total) {
        mFreshLayout.setRefreshing(false);
        loadSuccess(list, total);
    }

    @Override
    public void loadMoreSuccess(List<AuthorMatchProduction> list, int total) {
        if (!ListUtil.isEmpty(list)) {
            mAdapter.addData(list);
        }
        // The same constant 15 is used in loadSuccess, so the two must change together for the
        // footer to end paging at the same point.
        mAdapter.loadMoreChangeUIBySize(15, list);
    }

    @Override
    public void loadZoneSuccess(List<MatchZone> list) {
        // Kept only as the data source for the zone picker.
        mZones = list;
    }

    @Override
    public void loadZoneError(ApiHttpException e) {
        toast(e.getMessage());
    }

    @Override
    public void getRapperShareInfoSuccess(String string) {
        hideLoadingDialog();
        ShareDialog.ShareInfo shareInfo = new ShareDialog.ShareInfo();
        // A rapper share is image-only: the returned string becomes the icon URL, and needCreate
        // is false.
        shareInfo.shareType = ShareDialog.IMG;
        shareInfo.iconUrl = string;
        shareInfo.needCreate = false;
        showShare(shareInfo);
    }

    @Override
    public void getMatchSuccess(ShareDialog.ShareInfo shareInfo, AuthorMatchProduction auction) {
        hideLoadingDialog();
        showShare(shareInfo);
    }

    private void showShare(ShareDialog.ShareInfo shareInfo) {
        ShareDialog shareDialog = new ShareDialog(this);
        shareDialog.setShareInfo(shareInfo);
        shareDialog.show();
    }

    @Override
    public void getMatchShareError(ApiHttpException e) {
        hideLoadingDialog();
        toast(e.getMessage());
    }

    @Override
    public void destroy() {
        super.destroy();
        // The adapter's own cleanup runs after BaseActivity's destroy.
        mAdapter.destory();
    }

    @Override
    protected void restoreInstanceState(Bundle savedState) {
    }

    @Override
    protected void onSaveState(Bundle outState) {
    }
}
