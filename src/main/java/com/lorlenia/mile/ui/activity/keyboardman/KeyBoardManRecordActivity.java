/*
 * Keeps one application record whose production list holds at most one production of interest, the
 * first entry, and lets the user pick a beat, record, and submit that record. initData builds the
 * record from the "info" extra, and updateUI shows either the select-beat prompt or the first
 * production's name and cover. The production itself arrives through notifyFromObserver, driven by
 * RapperRecordPublishSuccessObserver, which this screen registers with in initListener and leaves
 * in destroy. Next checks that a production exists and hands the record to the presenter, whose
 * commitSuccess or commitError closes the loading dialog.
 */
package com.lorlenia.mile.ui.activity.keyboardman;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseActivity;
import com.lorlenia.mile.entity.ApplyInfo;
import com.lorlenia.mile.entity.AuthorApplyInfo;
import com.lorlenia.mile.entity.PublishProduction;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.observer.FreshMatchProductionObserver;
import com.lorlenia.mile.observer.FreshMyProductionObserver;
import com.lorlenia.mile.observer.ISubject;
import com.lorlenia.mile.observer.RapperRecordPublishSuccessObserver;
import com.lorlenia.mile.ui.contract.KeyBoardManRecordContract;
import com.lorlenia.mile.ui.presenter.KeyBoardManRecordPresenter;
import com.lorlenia.mile.ui.wedget.TitleBar;
import com.lorlenia.mile.utils.ClickUtil;
import com.lorlenia.mile.utils.ListUtil;
import com.lorlenia.mile.utils.LoadImageUtil;
import com.lorlenia.mile.utils.StringUtil;

/**
 * As an ISubject of PublishProduction, the activity receives each published recording through
 * notifyFromObserver while registered.
 */
public class KeyBoardManRecordActivity extends BaseActivity<KeyBoardManRecordContract.IKeyBoardManRecordPresenter> implements KeyBoardManRecordContract.IKeyBoardManRecordView, ISubject<PublishProduction> {
    @BindView(R.id.arar_title_bar)
    TitleBar mArarTitleBar;
    @BindView(R.id.arar_bt_select_beat)
    TextView mArarBtSelectBeat;
    @BindView(R.id.arar_layout_select_beat)
    LinearLayout mArarLayoutSelectBeat;
    @BindView(R.id.arar_iv_select_cover)
    ImageView mArarIvSelectCover;
    @BindView(R.id.arar_et_music_style)
    EditText mArarEtMusicStyle;
    @BindView(R.id.arar_tv_production_name)
    TextView mArarTvProductionName;
    @BindView(R.id.arar_bt_re_select_beat)
    TextView mArarBtReSelectBeat;
    @BindView(R.id.arar_layout_production)
    LinearLayout mArarLayoutProduction;
    @BindView(R.id.faa_bt_back)
    TextView mFaaBtBack;
    @BindView(R.id.faa_bt_next)
    TextView mFaaBtNext;

    /**
     * Read from the "info" extra in initData and used only there to seed mApplyInfo.
     */
    private AuthorApplyInfo mAuthorApplyInfo;

    /**
     * Built in initData with ApplyInfo(0). Only element 0 of its productionList is read, shown,
     * filled or submitted.
     */
    private ApplyInfo mApplyInfo;

    /**
     * The AuthorApplyInfo travels as a Serializable extra under "info". initData dereferences it
     * without a null check, so callers must pass a non-null value.
     */
    public static void start(Context context, AuthorApplyInfo info) {
        Intent starter = new Intent(context, KeyBoardManRecordActivity.class);
        starter.putExtra("info", info);
        context.startActivity(starter);
    }

    @Override
    protected void init() {
        super.init();
        initStateBar();
    }

    @Override
    protected void initView() {
        super.initView();
        paddingStatusBarHeight(mArarTitleBar);
        // Two-stop vertical gradient, the first colour at the top, used as the title bar
        // background behind the padded status bar.
        int[] colors = {Color.parseColor("#EC87C0"), Color.parseColor("#BF4C90")};
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
        mArarTitleBar.setBackground(gradientDrawable);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_key_board_man_record;
    }

    @Override
    protected KeyBoardManRecordContract.IKeyBoardManRecordPresenter setPresenter() {
        return new KeyBoardManRecordPresenter(this);
    }

    @Override
    protected void initData(KeyBoardManRecordContract.IKeyBoardManRecordPresenter presenter) {
        // When isApply is -1 the author's production list is ignored and the screen starts in the
        // no-production state.
        mApplyInfo = new ApplyInfo(0);
        mAuthorApplyInfo = (AuthorApplyInfo) getIntent().getSerializableExtra("info");
        if (mAuthorApplyInfo.isApply != -1) {
            // The author's list object is assigned directly, not rebuilt.
            mApplyInfo.productionList = mAuthorApplyInfo.userInfo.matchProductionVOList;
            if (!ListUtil.isEmpty(mApplyInfo.productionList)) {
                // For the first entry, any id other than -1 is copied as text into
                // matchProductionId; for example id 42 gives "42".
                if (mApplyInfo.productionList.get(0).id != -1) {
                    mApplyInfo.productionList.get(0).matchProductionId = String.valueOf(mApplyInfo.productionList.get(0).id);
                }
            }
        }
        updateUI();
    }

    private void updateUI() {
        // An empty list, or a first entry with status -1, counts as no production. check() applies
        // the same rule.
        boolean isNoProduction = ListUtil.isEmpty(mApplyInfo.productionList) || mApplyInfo.productionList.get(0).status == -1;
        mArarLayoutProduction.setVisibility(isNoProduction ? View.GONE : View.VISIBLE);
        mArarLayoutSelectBeat.setVisibility(isNoProduction ? View.VISIBLE : View.GONE);
        if (isNoProduction)
            return;

        ApplyInfo.ProductionEntity productionEntity = mApplyInfo.productionList.get(0);
        //UI 作品名
        mArarTvProductionName.setText(productionEntity.productionName);
        //UI 封面图
        String coverUrlTemp = StringUtil.processUrlSmallThumb(productionEntity.coverUrl);
        LoadImageUtil.loadNetImage(this, StringUtil.isFillUrl((productionEntity.coverUrl)) ? coverUrlTemp : StringUtil.getUrl(coverUrlTemp), mArarIvSelectCover);
    }

    @Override
    protected void initListener() {
        mArarBtSelectBeat.setOnClickListener(this);
        mFaaBtBack.setOnClickListener(this);
        mFaaBtNext.setOnClickListener(this);
        mArarBtReSelectBeat.setOnClickListener(this);

        // Must be matched by the unRegister in destroy, or the observer keeps a reference to a
        // finished activity.
        RapperRecordPublishSuccessObserver.getInstance().register(this);
    }

    @Override
    protected void processClick(View v) {
        // Clicks that ClickUtil.hasExecute rejects are dropped before the base handler or the
        // switch runs.
        if (!ClickUtil.hasExecute())
            return;
        super.processClick(v);
        switch (v.getId()) {
            case R.id.faa_bt_back:
                finish();
                break;
            case R.id.faa_bt_next:
                if (check()) {
                    commit();
                }
                break;
            case R.id.arar_bt_select_beat:
            // Both beat buttons only open the beat list. No result is read here; the production is
            // filled in later by notifyFromObserver.
            case R.id.arar_bt_re_select_beat:
                startActivity(KManBeatsListActivity.class);
                break;
        }
    }

    private String getStyleName() {
        return mArarEtMusicStyle.getText().toString().trim();
    }


    private boolean check() {
        //作品
        boolean isNoProduction = ListUtil.isEmpty(mApplyInfo.productionList) || mApplyInfo.productionList.get(0).status == -1;
        // Blocks submission with a toast when updateUI's no-production rule holds.
        if (isNoProduction) {
            toast("请先录制作品");
            return false;
        }
        return true;
    }

    private void commit() {
        // The dialog stays up until the presenter calls commitError or commitSuccess.
        showLoadingDialog();
        getPresenter().commit(mApplyInfo);
    }

    @Override
    protected void onSaveState(Bundle savedInstanceState) {

    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {

    }

    @Override
    public void destroy() {
        super.destroy();
        RapperRecordPublishSuccessObserver.getInstance().unRegister(this);
    }

    @Override
    public void notifyFromObserver(PublishProduction info) {
        // Reuses the first entry when the list has one, which keeps its id, or else appends a
        // fresh entity.
        ApplyInfo.ProductionEntity productionEntity = new ApplyInfo.ProductionEntity();
        if (ListUtil.isEmpty(mApplyInfo.productionList)) {
            mApplyInfo.productionList.add(productionEntity);
        } else {
            productionEntity = mApplyInfo.productionList.get(0);
        }
        productionEntity.productionId = info.productionId;
        productionEntity.productionName = info.productionName;
        productionEntity.sourceUrl = info.sourceUrl;
        productionEntity.coverUrl = info.coverUrl;
        productionEntity.mins = info.mins;
        productionEntity.size = info.size;
        productionEntity.bitrate = info.bitrate;
        productionEntity.sort = "1";
        productionEntity.authorId = info.battleAuthorId;
        productionEntity.recordingEquipment = info.recordingEquipment;
        productionEntity.battleId = info.battleId;          //比赛 Id
        productionEntity.volunteerSort = "1"; //若无排序传1
        productionEntity.isAccompany = 0; //是否作伴奏 0-否 1-是
        productionEntity.styleId = String.valueOf(info.styleId);//风格Id
        // Status 0 (not -1) makes updateUI show the production and lets check() pass.
        productionEntity.status = 0;
        // Same id-to-matchProductionId rule as initData.
        if (productionEntity.id != -1) {
            productionEntity.matchProductionId = String.valueOf(productionEntity.id);
        }
        updateUI();
        // After the local refresh, the two production observers are told to refresh their own
        // subjects.
        FreshMyProductionObserver.getInstance().notifyAllSubject();
        FreshMatchProductionObserver.getInstance().notifyAllSubject();
    }

    @Override
    public void commitError(ApiHttpException e) {
        hideLoadingDialog();
        toast(e.getMessage());
    }

    @Override
    public void commitSuccess(String msg) {
        hideLoadingDialog();
        toast(msg);
        // finish() follows the navigation, so back from the finish screen does not return here.
        startActivity(KManApplyFinishActivity.class);
        finish();
    }
}
