/*
 * Shows a ranking page with two boards stacked in one scroll view: a weekly board whose type (1, 2
 * or 3) picks the titles, colours, statistics events and share type, and a cumulative board whose
 * type (4, 5 or 6) picks its own list caption. init reads both RankInfo objects from the intent
 * extras, or uses empty ones. initData then either draws them at once or asks the presenter to
 * load them, and loadSuccess feeds the result back into updateUI. In each board the first three
 * people go to a WeekRankView and the rest go to a RecyclerView adapter. A scroll listener fades
 * the title bar in using the background colour that updateUI chose.
 */
package com.lorlenia.mile.ui.activity.ranklist;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseActivity;
import com.lorlenia.mile.entity.AuthorInfo;
import com.lorlenia.mile.entity.RankInfo;
import com.lorlenia.mile.entity.RankUserInfo;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.manage.StatManage;
import com.lorlenia.mile.ui.activity.UserDetailsActivity;
import com.lorlenia.mile.ui.adapter.RankListDetailsAdapter;
import com.lorlenia.mile.ui.contract.RankListDetailsContract;
import com.lorlenia.mile.ui.dialog.ShareDialog;
import com.lorlenia.mile.ui.presenter.RankListDetailsPresenter;
import com.lorlenia.mile.ui.wedget.TitleBar;
import com.lorlenia.mile.ui.wedget.WeekRankView;
import com.lorlenia.mile.utils.ClickUtil;
import com.lorlenia.mile.utils.ColorUtil;
import com.lorlenia.mile.utils.ListUtil;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 排行榜详情页面（本周榜与累计榜）
 */
public class RankListDetailsActivity extends BaseActivity<RankListDetailsContract.IRankListDetailsPresenter> implements RankListDetailsContract.IRankListDetailsView {

    @BindView(R.id.arld_rlv)
    RecyclerView mArldRlv;
    @BindView(R.id.arld_rank_view)
    WeekRankView mArldRankView;
    @BindView(R.id.root_layout)
    View mRootLayout;
    @BindView(R.id.arld_title)
    TextView mRrldTitle;
    @BindView(R.id.arld_list_desc)
    TextView mArldListDesc;
    @BindView(R.id.arld_title_view)
    TitleBar mArldTitleView;
    @BindView(R.id.arld_layout_week)
    LinearLayout mArldLayoutWeek;
    @BindView(R.id.arld_scroll_view)
    NestedScrollView mArldScrollView;
    @BindView(R.id.arld_title_total)
    TextView mArldTitleTotal;
    @BindView(R.id.arld_rank_view_total)
    WeekRankView mArldRankViewTotal;
    @BindView(R.id.arld_list_desc_total)
    TextView mArldListDescTotal;
    @BindView(R.id.arld_rlv_total)
    RecyclerView mArldRlvTotal;

    /**
     * Both adapters hold only the people ranked fourth and below; the top three are drawn by the
     * WeekRankView above each list.
     */
    private RankListDetailsAdapter mAdapter;
    private RankListDetailsAdapter mTotalAdapter;
    /**
     * The weekly board; its type (1, 2 or 3) drives every type-dependent choice on the page except
     * the cumulative caption.
     */
    private RankInfo rankInfo;
    /**
     * The cumulative board; only getTotalDesc and its own views read its type.
     */
    private RankInfo totalRankInfo;

    /**
     * Page colour chosen in updateUI and reused by the scroll listener to tint the title bar; it
     * stays 0 until updateUI runs with type 1, 2 or 3.
     */
    private int bgColor;

    /**
     * 启动页面
     *
     * @param context
     * @param mileWeekEntity 本周榜
     * @param totalEntity    累计榜
     */
    public static void start(Context context, RankInfo mileWeekEntity, RankInfo totalEntity) {
        // The two boards travel as Serializable extras under "info" and "total_info", the keys
        // init reads back.
        Intent intent = new Intent(context, RankListDetailsActivity.class);
        intent.putExtra("info", mileWeekEntity);
        intent.putExtra("total_info", totalEntity);
        context.startActivity(intent);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_rank_list_details;
    }

    @Override
    protected RankListDetailsContract.IRankListDetailsPresenter setPresenter() {
        return new RankListDetailsPresenter(this);
    }

    @Override
    protected void init() {
        super.init();
        // Either extra may be absent, so each falls back to an empty RankInfo; later code can then
        // read type and rankingPersonList without null checks on the object itself.
        Serializable infoEntity = getIntent().getSerializableExtra("info");
        Serializable totalEntity = getIntent().getSerializableExtra("total_info");
        if (infoEntity != null) {
            rankInfo = (RankInfo) infoEntity;
        } else {
            rankInfo = new RankInfo();
        }
        if (totalEntity != null) {
            totalRankInfo = (RankInfo) totalEntity;
        } else {
            totalRankInfo = new RankInfo();
        }
        // Page-start statistics are sent only for weekly types 1 to 3; destroy sends the matching
        // end event using the same type test.
        initStateBar();
        if (rankInfo.type == 1) {
            StatManage.weekIncomeRankPageStart();
        }else if (rankInfo.type ==2){
            StatManage.weekConsumeRankPageStart();
        }else if (rankInfo.type ==3){
            StatManage.weekStudyRankPageStart();
        }
    }


    @Override
    protected void initView() {
        super.initView();
        // The title bar gets status-bar padding and the weekly heading gets a status-bar margin,
        // so neither is drawn under the system status bar.
        paddingStatusBarHeight(mArldTitleView);
        marginStatusBarHeight(mRrldTitle);
        mArldRlv.setLayoutManager(new LinearLayoutManager(this));
        // Both adapters start with no data; updateUI later supplies each list's rows.
        mAdapter = new RankListDetailsAdapter(R.layout.item_rank_list_details_user, null);
        mArldRlv.setAdapter(mAdapter);

        mArldRlvTotal.setLayoutManager(new LinearLayoutManager(this));
        mTotalAdapter = new RankListDetailsAdapter(R.layout.item_rank_list_details_user, null);
        mArldRlvTotal.setAdapter(mTotalAdapter);
        // getDesc, getTotalDesc and getTitleStr read rankInfo and totalRankInfo, so init must have
        // set both before this runs.
        mArldListDesc.setText(getDesc());
        mArldListDescTotal.setText(getTotalDesc());
        // Nested scrolling is switched off because both lists sit inside mArldScrollView, which
        // does the scrolling; the lists therefore lay out all their rows.
        mArldRlv.setNestedScrollingEnabled(false);
        mArldRlv.setHasFixedSize(true);
        mArldRlv.setLayoutFrozen(false);

        mArldRlvTotal.setNestedScrollingEnabled(false);
        mArldRlvTotal.setHasFixedSize(true);
        mArldRlvTotal.setLayoutFrozen(false);
        mArldTitleView.setTitle(getTitleStr());
        // The title text starts transparent and becomes visible only through the scroll listener,
        // as the bar's alpha rises.
        mArldTitleView.setTitleTextColor(Color.TRANSPARENT);
    }

    /**
     * Any type other than 1, 2 or 3 falls back to the type-1 title.
     */
    private String getTitleStr() {
        switch (rankInfo.type) {
            case 1:
                return "收入榜";
            case 2:
                return "消费榜";
            case 3:
                return "练习榜";
        }
        return "收入榜";
    }

    private String getDesc() {
        switch (rankInfo.type) {
            case 1:
                return "收入";
            case 2:
                return "消费金额";
            case 3:
                return "本周录制DEMO";
        }
        return "收入";
    }

    /**
     * The cumulative board uses types 4, 5 and 6; any other value falls back to the type-4
     * caption.
     */
    private String getTotalDesc() {
        switch (totalRankInfo.type) {
            case 4:
                return "收入";
            case 5:
                return "消费金额";
            case 6:
                return "累计录制DEMO";
        }
        return "收入";
    }

    @Override
    protected void initData(RankListDetailsContract.IRankListDetailsPresenter presenter) {
        // If the intent already carried the weekly people, the page draws at once without a
        // request; otherwise the presenter loads and answers through loadSuccess or loadError.
        if (ListUtil.isEmpty(rankInfo.rankingPersonList)) {
            getPresenter().loadData();
        } else {
            updateUI();
        }
    }

    /**
     * Applies both boards to their views, sets the colour theme from the weekly type, and splits
     * each person list between the top-three view and the list below it.
     */
    private void updateUI() {
        mArldRankView.setTitle(rankInfo.name);
        mArldRankView.setType(rankInfo.type);
        mArldRankViewTotal.setTitle(totalRankInfo.name);
        mArldRankViewTotal.setType(totalRankInfo.type);
        mRrldTitle.setText(rankInfo.name);
        mArldTitleTotal.setText(totalRankInfo.name);
        mAdapter.setType(rankInfo.type);
        mTotalAdapter.setType(totalRankInfo.type);
        // Both headings share one background drawable chosen by the weekly type; for other types
        // the colour, root background and drawables are left unchanged.
        switch (rankInfo.type) {
            case 1:
                bgColor = ColorUtil.getColor(R.color.red_C72A3E);
                mRootLayout.setBackgroundColor(bgColor);
                mRrldTitle.setBackgroundResource(R.drawable.rank_list_title_red_bg);
                mArldTitleTotal.setBackgroundResource(R.drawable.rank_list_title_red_bg);
                break;
            case 2:
                bgColor = ColorUtil.getColor(R.color.yellow_A99D54);
                mRootLayout.setBackgroundColor(bgColor);
                mRrldTitle.setBackgroundResource(R.drawable.rank_list_title_yellow);
                mArldTitleTotal.setBackgroundResource(R.drawable.rank_list_title_yellow);
                break;
            case 3:
                bgColor = ColorUtil.getColor(R.color.green_327D66);
                mRootLayout.setBackgroundColor(bgColor);
                mRrldTitle.setBackgroundResource(R.drawable.rank_list_title_yellow2);
                mArldTitleTotal.setBackgroundResource(R.drawable.rank_list_title_yellow2);
                break;
        }
        if (!ListUtil.isEmpty(rankInfo.rankingPersonList)) {
            mArldRankView.setData(rankInfo.rankingPersonList);
            // For example, with 10 people the first 3 go to the rank view and subList(3, 10) gives
            // the adapter 7 rows; with 3 or fewer, setNewData is not called and the adapter keeps
            // its earlier data.
            int size = ListUtil.getSize(rankInfo.rankingPersonList);
            if (size > 3) {
                mAdapter.setNewData(rankInfo.rankingPersonList.subList(3, size));
            }
        }
        if (!ListUtil.isEmpty(totalRankInfo.rankingPersonList)) {
            mArldRankViewTotal.setData(totalRankInfo.rankingPersonList);
            int size = ListUtil.getSize(totalRankInfo.rankingPersonList);
            if (size > 3) {
                mTotalAdapter.setNewData(totalRankInfo.rankingPersonList.subList(3, size));
            }
        }
    }

    /**
     * Nothing is saved or restored here; on recreation init reads the boards from the intent
     * extras again.
     */
    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {

    }

    @Override
    protected void onSaveState(Bundle savedInstanceState) {

    }

    @Override
    protected void initListener() {
        // Each click handler below goes on only when ClickUtil.hasExecute() returns true. It then
        // opens the tapped user's details page with an AuthorInfo built from that person's icon,
        // id and account, and records a click event for the weekly type.
        mArldRankView.setOnUserIconClickListener(weekRankEntity -> {
            if (!ClickUtil.hasExecute()) {
                return;
            }
            AuthorInfo authorInfos = new AuthorInfo(0, weekRankEntity.iconImg, weekRankEntity.userId, weekRankEntity.account);
            UserDetailsActivity.start(this, authorInfos);
            rankClickEvent();
        });

        mArldRankViewTotal.setOnUserIconClickListener(weekRankEntity -> {
            if (!ClickUtil.hasExecute()) {
                return;
            }
            AuthorInfo authorInfos = new AuthorInfo(0, weekRankEntity.iconImg, weekRankEntity.userId, weekRankEntity.account);
            UserDetailsActivity.start(this, authorInfos);
            rankClickEvent();
        });

        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The item is fetched before the click check, so it is read even when the click is
            // then dropped.
            RankUserInfo userInfoEntity = mAdapter.getItem(position);
            if (!ClickUtil.hasExecute()) {
                return;
            }
            AuthorInfo authorInfos = new AuthorInfo(0, userInfoEntity.iconImg, userInfoEntity.userId, userInfoEntity.account);
            UserDetailsActivity.start(this, authorInfos);
            rankClickEvent();
        });

        mTotalAdapter.setOnItemClickListener((adapter, view, position) -> {
            RankUserInfo userInfoEntity = mTotalAdapter.getItem(position);
            if (!ClickUtil.hasExecute()) {
                return;
            }
            AuthorInfo authorInfos = new AuthorInfo(0, userInfoEntity.iconImg, userInfoEntity.userId, userInfoEntity.account);
            UserDetailsActivity.start(this, authorInfos);
            rankClickEvent();
        });

        // The right icon on the title bar opens the share dialog for the weekly board.
        mArldTitleView.setOnRightIconButtonClickListener(v -> {
            if (!ClickUtil.hasExecute()) {
                return;
            }
            share();
            rankClickEvent();
        });

        // Scroll distance over which the title bar goes from fully transparent to fully opaque.
        int statusBarHeight = SizeUtils.dp2px(BarUtils.getStatusBarHeight() + 44);
        mArldScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, i, i1, i2, i3) -> {
            LogUtils.i("i:" + i + "  i1:" + i1 + "  i2:" + i2 + "  i3:" + i3);
            // i1 is the new vertical scroll position; clamping it keeps alpha at or below 255 once
            // the page has scrolled past the threshold.
            if (i1 > statusBarHeight) {
                i1 = statusBarHeight;
            }
            // For example, with a threshold of 300 and i1 of 150, alpha is 127.5, cast to 127, so
            // the bar colour and the title text are both about half opaque.
            float alpha = ((float) i1 / (float) statusBarHeight) * 255;
            int b = ColorUtils.setAlphaComponent(bgColor, (int) alpha);
            int c = ColorUtils.setAlphaComponent(Color.WHITE, (int) alpha);
            LogUtils.i("bgColor:" + bgColor + "   alpha:" + b + "    v:" + alpha);
            mArldTitleView.setBg(b);
            mArldTitleView.setTitleTextColor(c);
        });
    }

    /**
     * 按榜单类型上报点击统计事件
     */
    private void rankClickEvent() {
        // Click events are sent only for weekly types 1 to 3; other types record nothing.
        if (rankInfo.type == 1) {
            StatManage.incomeBangAllTouchEvent(this);
        }else if (rankInfo.type ==2){
            StatManage.consumerBangAllTouchEvent(this);
        }else if (rankInfo.type ==3){
            StatManage.fightingBangAllTouchEvent(this);
        }
    }

    /**
     * Maps weekly types 1, 2 and 3 to share types 11, 12 and 13, and sends that same number as a
     * string for shareId. shareType is always set to 3.
     */
    private void share() {
        ShareDialog dialog = new ShareDialog(this);
        ShareDialog.ShareInfo shareInfo = new ShareDialog.ShareInfo();
        switch (rankInfo.type) {
            case 1:
                shareInfo.type = 11;
                break;
            case 2:
                shareInfo.type = 12;
                break;
            case 3:
                shareInfo.type = 13;
                break;
        }
        shareInfo.shareType = 3;
        shareInfo.shareId = String.valueOf(shareInfo.type);
        dialog.setShareInfo(shareInfo);
        dialog.show();
    }

    @Override
    public void loadError(ApiHttpException e) {
        toast(e.getMessage());
    }

    @Override
    public void loadSuccess(ArrayList<RankInfo> list) {
        // Each board is replaced only when ListUtil.getObj returns a non-null entry for it, so a
        // board that cannot be found keeps the object passed in the intent.
        RankInfo listEntity = ListUtil.getObj(list, rankInfo);
        RankInfo listEntity1 = ListUtil.getObj(list, totalRankInfo);
        if (listEntity != null) {
            rankInfo = listEntity;
        }
        if (listEntity1 != null) {
            totalRankInfo = listEntity1;
        }
        updateUI();
    }

    @Override
    public void destroy() {
        super.destroy();
        // Ends the page statistics with the same type test used in init, reading rankInfo as it is
        // now, after any replacement by loadSuccess.
        if (rankInfo.type == 1) {
            StatManage.weekIncomeRankPageEnd();
        }else if (rankInfo.type ==2){
            StatManage.weekConsumeRankPageEnd();
        }else if (rankInfo.type ==3){
            StatManage.weekStudyRankPageEnd();
        }
    }
}
