/*
 * Shows a production's gift statistics: a header with the author, three totals and a ranking of
 * reward givers, above a three-column grid of the gifts it received. initData reads the
 * PlayProductionInfo that start put in the intent, fills the author labels and asks the presenter
 * to load. Results come back through the view methods loadSuccess, freshSuccess and freshError.
 * The last result is kept in giftRankInfo so the expansion button can switch the rank list between
 * its first three entries and the full list. A successful gift from the reward dialog triggers the
 * same refresh as pull-to-refresh.
 */
package com.lorlenia.mile.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseActivity;
import com.lorlenia.mile.entity.AuthorInfo;
import com.lorlenia.mile.entity.GiftRankInfo;
import com.lorlenia.mile.entity.GiveReward;
import com.lorlenia.mile.entity.PlayProductionInfo;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.manage.StatManage;
import com.lorlenia.mile.ui.adapter.GiftRankListAdapter;
import com.lorlenia.mile.ui.adapter.GiftWallAdapter;
import com.lorlenia.mile.ui.contract.GiftListContract;
import com.lorlenia.mile.ui.dialog.GiveRewardDialog;
import com.lorlenia.mile.ui.presenter.GiftListPresenter;
import com.lorlenia.mile.utils.ClickUtil;
import com.lorlenia.mile.utils.ListUtil;
import com.lorlenia.mile.utils.ToastUtil;

public class GiftListActivity extends BaseActivity<GiftListContract.IGiftListPresenter> implements GiftListContract.IGiftListView {

    /**
     * Passes the production as a Serializable extra under "production_info"; initData reads it
     * back with the same key, so the two strings must stay equal.
     */
    public static void start(Context context, PlayProductionInfo productionInfo){
        Intent intent = new Intent(context, GiftListActivity.class);
        intent.putExtra("production_info", productionInfo);
        context.startActivity(intent);
    }

    /**
     * Set in initData from the intent and then read by the header labels, the reward dialog and
     * getProductionId; it is null before initData runs.
     */
    private PlayProductionInfo mPlayProductionInfo;

    /**
     * Last data given to loadSuccess, null until the first load arrives; the expansion click takes
     * its full rewardPersonList to switch between the collapsed and expanded rank list.
     */
    private GiftRankInfo giftRankInfo;
    @BindView(R.id.agl_gift_rlv) RecyclerView mAglGiftRlv;
    private View mHeaderView;
    private GiftWallAdapter mGiftWallAdapter;
    private GiftRankListAdapter mGiftRankListAdapter;
    /**
     * These views sit in the inflated header layout, not in the activity layout, so initView finds
     * them on mHeaderView instead of binding them.
     */
    TextView mAglGiftNumber;
    TextView mAgl8CoinNumber;
    TextView mAglGoldNumber;
    RecyclerView mAglRankRlv;
    ImageView mAglBtExpansion;
    TextView mAglAuthorName;
    TextView mAglProductionName;
    TextView mAglBtGiveGift;
    TextView mAglGiftTitle;

    @BindView(R.id.agl_fresh_layout) SwipeRefreshLayout mAglFreshLayout;

    @Override
    protected View setSuccessView() {
        return mAglFreshLayout;
    }

    @Override
    protected void onSaveState(Bundle outState) {

    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {

    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_gift_list;
    }

    @Override
    protected GiftListContract.IGiftListPresenter setPresenter() {
        return new GiftListPresenter(this);
    }

    @Override
    protected void initView() {
        super.initView();
        // Inflated without a parent and added as the gift wall adapter's header at the end of this
        // method, so the whole header scrolls with the grid.
        mHeaderView = View.inflate(this, R.layout.header_view_gift_list, null);
        mAgl8CoinNumber = mHeaderView.findViewById(R.id.agl_8_coin_number);
        mAglGoldNumber = mHeaderView.findViewById(R.id.agl_gold_number);
        mAglGiftNumber = mHeaderView.findViewById(R.id.agl_gift_number);
        mAglRankRlv = mHeaderView.findViewById(R.id.agl_rank_rlv);
        mAglBtExpansion = mHeaderView.findViewById(R.id.agl_bt_expansion);
        mAglAuthorName = mHeaderView.findViewById(R.id.agl_author_name);
        mAglProductionName = mHeaderView.findViewById(R.id.agl_production_name);
        mAglBtGiveGift = mHeaderView.findViewById(R.id.agl_bt_give_gift);
        mAglGiftTitle = mHeaderView.findViewById(R.id.agl_gift_title);

        mAglRankRlv.setLayoutManager(new LinearLayoutManager(this));
        mGiftRankListAdapter = new GiftRankListAdapter(R.layout.item_gift_rank, null);
        mAglRankRlv.setAdapter(mGiftRankListAdapter);
        mAglRankRlv.setHasFixedSize(true);
        // The rank list sits inside the header of the outer grid, so its own nested scrolling is
        // turned off and the outer list scrolls instead.
        mAglRankRlv.setNestedScrollingEnabled(false);

        mAglGiftRlv.setLayoutManager(new GridLayoutManager(this, 3));
        mGiftWallAdapter = new GiftWallAdapter(R.layout.item_gift_wall, null);
        mAglGiftRlv.setAdapter(mGiftWallAdapter);
        mGiftWallAdapter.addHeaderView(mHeaderView);
    }

    @Override
    protected void initData(GiftListContract.IGiftListPresenter presenter) {
        // Requires the extra set by start: updateInfoUI and getProductionId read fields of this
        // object without a null check.
        mPlayProductionInfo = (PlayProductionInfo) getIntent().getSerializableExtra("production_info");

        // The labels come from the intent, so they are filled before the network load and show at
        // once.
        updateInfoUI();
        presenter.loadData();
    }

    private void updateInfoUI() {
        mAglAuthorName.setText(mPlayProductionInfo.authorName);
        // Formats the author name into the label text, so an author "Ann" gives "支持Ann".
        mAglProductionName.setText(String.format("支持%s", mPlayProductionInfo.authorName));
    }

    @Override
    protected void initListener() {
        // Toggles the rank list: with 5 givers and 3 shown, a click shows all 5; a second click
        // finds more than 3 shown and cuts back to the first 3. The icon is then updated to match.
        mAglBtExpansion.setOnClickListener(v -> {
           if (mGiftRankListAdapter.getData().size() > 3){
               mGiftRankListAdapter.setNewData(giftRankInfo.rewardPersonList.subList(0, 3));
           } else {
               mGiftRankListAdapter.setNewData(giftRankInfo.rewardPersonList);
           }

           updateExpansionButtonUI();
        });

        mAglFreshLayout.setOnRefreshListener(() -> {
            getPresenter().fresh();
        });

        mAglBtGiveGift.setOnClickListener(view -> {
            // A false result from ClickUtil.hasExecute drops the click before the stat event and
            // the dialog.
            if(!ClickUtil.hasExecute()){
                return;
            }
            StatManage.giftListAllTouch(this);
            showGiveRewardDialog();
        });

        mGiftRankListAdapter.setOnItemClickListener((adapter, view, position) -> {
            if(!ClickUtil.hasExecute()){
                return;
            }
            StatManage.giftListAllTouch(this);
            GiftRankInfo.RewardPersonListEntity entity = mGiftRankListAdapter.getItem(position);
            // Opens the giver's user page, building AuthorInfo from the giver's icon, id and name.
            UserDetailsActivity.start(this, new AuthorInfo(0, entity.rewardIconImg, entity.rewardId, entity.rewardName));
        });
    }

    /**
     * 显示打赏dialog
     */
    private void showGiveRewardDialog(){
        // The reward goes to this production and its author, both taken from the intent extra.
        GiveReward giveReward = new GiveReward();
        giveReward.productionId = mPlayProductionInfo.productionId;
        giveReward.authorName = mPlayProductionInfo.authorName;
        giveReward.beRewardPersonId = mPlayProductionInfo.authorId;
        GiveRewardDialog dialog = new GiveRewardDialog(this, giveReward);
        // After a successful gift, the screen refreshes so the totals, rank list and gift wall
        // include it.
        dialog.setOnGiveRewardSuccessListener(volleyGiftLists -> {
            ToastUtil.toastS("打赏成功");
            getPresenter().fresh();
        });
        dialog.show();
    }

    /**
     * The button shows only when there are more than three givers; the icon points down while
     * three or fewer are shown and up when the full list is shown.
     */
    private void updateExpansionButtonUI() {
        if (giftRankInfo != null && !ListUtil.isEmpty(giftRankInfo.rewardPersonList)){
            if (giftRankInfo.rewardPersonList.size() > 3){
                mAglBtExpansion.setVisibility(View.VISIBLE);
            } else {
                mAglBtExpansion.setVisibility(View.GONE);
            }
        } else {
            mAglBtExpansion.setVisibility(View.GONE);
        }

        if (mGiftRankListAdapter.getData().size() <= 3){
            mAglBtExpansion.setImageResource(R.drawable.gift_list_down);
        } else {
            mAglBtExpansion.setImageResource(R.drawable.gift_list_up);
        }
    }

    @Override
    public String getProductionId() {
        return mPlayProductionInfo.productionId;
    }

    /**
     * Used for the first load and by freshSuccess, so every load or refresh resets the rank list
     * to its first three entries; subList gives a view of rewardPersonList, which must not be null
     * here.
     */
    @Override
    public void loadSuccess(GiftRankInfo giftRankInfo) {
        this.giftRankInfo = giftRankInfo;

        int size = giftRankInfo.rewardPersonList.size();
        if (size > 3){
            mGiftRankListAdapter.setNewData(giftRankInfo.rewardPersonList.subList(0, 3));
        } else {
            mGiftRankListAdapter.setNewData(giftRankInfo.rewardPersonList);
        }

        mGiftWallAdapter.setNewData(giftRankInfo.productionGiftList);

        mAgl8CoinNumber.setText(String.valueOf(giftRankInfo.countLabourMoney));
        mAglGoldNumber.setText(String.valueOf(giftRankInfo.count8oney));
        mAglGiftNumber.setText(String.valueOf(giftRankInfo.countGiftNum));
        // The gift wall title is hidden when productionGiftList is empty or null.
        mAglGiftTitle.setVisibility(ListUtil.isEmpty(giftRankInfo.productionGiftList) ? View.GONE : View.VISIBLE);

        updateExpansionButtonUI();
    }

    @Override
    public void freshError(ApiHttpException e) {
        // Stops the refresh spinner and shows the error; the data already on screen stays.
        mAglFreshLayout.setRefreshing(false);
        toast(e.getMessage());
    }

    @Override
    public void freshSuccess(GiftRankInfo data) {
        // The spinner is stopped before the data is shown again through loadSuccess.
        mAglFreshLayout.setRefreshing(false);
        loadSuccess(data);
    }
}
