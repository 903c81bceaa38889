/*
 * Lets a rapper applicant attach one recorded production to an application and submit it. initData
 * builds a fresh ApplyInfo and, when isApply is not -1, reuses the production list from the
 * AuthorApplyInfo passed in the intent. updateUI then shows the beat picker or the production
 * card, depending on whether element 0 exists with a status other than -1. Picking a beat opens
 * the beat list, and the finished recording returns through notifyFromObserver, which fills
 * element 0. The next button validates, copies the style text into element 0 and sends ApplyInfo
 * to the presenter, whose commitSuccess or commitError closes the loading dialog.
 */
package com.lorlenia.mile.ui.activity.match;

import android.content.Context;
import android.content.Intent;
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
import com.lorlenia.mile.ui.activity.WebActivity;
import com.lorlenia.mile.ui.contract.RapperApplyRecordContract;
import com.lorlenia.mile.ui.presenter.RapperApplyRecordPresenter;
import com.lorlenia.mile.ui.wedget.TitleBar;
import com.lorlenia.mile.utils.ClickUtil;
import com.lorlenia.mile.utils.ListUtil;
import com.lorlenia.mile.utils.LoadImageUtil;
import com.lorlenia.mile.utils.StringUtil;

import java.util.List;

/**
 * Registers itself as a subject of RapperRecordPublishSuccessObserver from initListener until
 * destroy, and reads or writes only element 0 of the production list.
 */
public class RapperApplyRecordActivity extends BaseActivity<RapperApplyRecordContract.IRapperApplyRecordPresenter>
        implements RapperApplyRecordContract.IRapperApplyRecordView, ISubject<PublishProduction> {


    @BindView(R.id.arar_bt_select_beat)
    TextView mArarBtSelectBeat;
    @BindView(R.id.faa_bt_back)
    TextView mFaaBtBack;
    @BindView(R.id.faa_bt_next)
    TextView mFaaBtNext;
    @BindView(R.id.arar_iv_select_cover)
    ImageView mArarIvSelectCover;
    @BindView(R.id.arar_tv_production_name)
    TextView mArarTvProductionName;
    @BindView(R.id.arar_bt_re_select_beat)
    TextView mArarBtReSelectBeat;
    @BindView(R.id.arar_layout_production)
    LinearLayout mArarLayoutProduction;
    @BindView(R.id.arar_et_music_style)
    EditText mArarEtMusicStyle;
    @BindView(R.id.arar_title_bar)
    TitleBar mArarTitleBar;
    @BindView(R.id.arar_layout_select_beat)
    LinearLayout mArarLayoutSelectBeat;

    /**
     * Built fresh in initData with ApplyInfo(0) and sent as is by commit; element 0 of its
     * productionList is the production being edited.
     */
    private ApplyInfo mApplyInfo;
    /**
     * The intent payload, passed on to ApplyStep2Activity after a successful commit.
     */
    private AuthorApplyInfo mAuthorApplyInfo;


    /**
     * The extra key "info" must match the one read in initData, and AuthorApplyInfo travels as a
     * Serializable.
     */
    public static void start(Context context, AuthorApplyInfo authorApplyInfo) {
        Intent intent = new Intent(context, RapperApplyRecordActivity.class);
        intent.putExtra("info", authorApplyInfo);
        context.startActivity(intent);
    }

    @Override
    protected RapperApplyRecordContract.IRapperApplyRecordPresenter setPresenter() {
        return new RapperApplyRecordPresenter(this);
    }

    @Override
    protected void initData(RapperApplyRecordContract.IRapperApplyRecordPresenter presenter) {
        mApplyInfo = new ApplyInfo(0);
        // Assumes launch through start; without the extra this is null and the isApply check below
        // throws.
        mAuthorApplyInfo = (AuthorApplyInfo) getIntent().getSerializableExtra("info");
        // When isApply is -1, no earlier production is copied, so productionList stays as
        // ApplyInfo(0) created it.
        if (mAuthorApplyInfo.isApply != -1) {
            // Assigns the same list object, not a copy, so later edits to element 0 also show up
            // in mAuthorApplyInfo.
            mApplyInfo.productionList = mAuthorApplyInfo.userInfo.matchProductionVOList;
            if (!ListUtil.isEmpty(mApplyInfo.productionList)) {
                ApplyInfo.ProductionEntity productionEntity = mApplyInfo.productionList.get(0);
                // An id of -1 is skipped; a saved production with id 57, for example, gets
                // matchProductionId "57".
                if (productionEntity.id != -1) {
                    productionEntity.matchProductionId = String.valueOf(productionEntity.id);
                }
            }
        }
        updateUI();
    }

    @Override
    protected void initListener() {
        mArarBtSelectBeat.setOnClickListener(this);
        mFaaBtBack.setOnClickListener(this);
        mFaaBtNext.setOnClickListener(this);
        mArarBtReSelectBeat.setOnClickListener(this);
        // Lets a published recording reach notifyFromObserver; destroy removes the registration.
        RapperRecordPublishSuccessObserver.getInstance().register(this);
        mArarTitleBar.setOnRightIconButtonClickListener(v -> {
            if (!ClickUtil.hasExecute()) return;
            WebActivity.startToUrl(this,
                    "https://app.example/gameShows.html",
                    "说明");
        });
    }

    @Override
    protected void processClick(View v) {
        // The guard runs before super.processClick, so a rejected tap reaches neither the base
        // class nor the switch.
        if (!ClickUtil.hasExecute()) return;
        super.processClick(v);
        switch (v.getId()) {
            case R.id.faa_bt_back:
                finish();
                break;
            case R.id.arar_bt_select_beat:
            case R.id.arar_bt_re_select_beat:
                // The recording made over the chosen beat comes back through notifyFromObserver.
                startActivity(RapperRecordBeatListActivity.class);
                break;
            case R.id.faa_bt_next:
                //下一步
                if (check()) {
                    // give must run before commit so that the trimmed style text is already in
                    // element 0 when ApplyInfo is sent.
                    give();
                    commit();
                }
                break;
        }
    }

    /**
     * With an empty list nothing is copied, but on the commit path check has already ruled that
     * out.
     */
    private void give() {
        if (!ListUtil.isEmpty(mApplyInfo.productionList))
            mApplyInfo.productionList.get(0).styleName = getStyleName();
    }

    private String getStyleName() {
        return mArarEtMusicStyle.getText().toString().trim();
    }

    /**
     * Uses the same test as updateUI: no production, or element 0 with status -1, means nothing
     * has been recorded yet.
     */
    private boolean check() {
        if (ListUtil.isEmpty(mApplyInfo.productionList) ||
                mApplyInfo.productionList.get(0).status == -1) {
            toast("请先录制作品");
            return false;
        }
        return true;
    }

    /**
     * The loading dialog stays up until the presenter calls commitSuccess or commitError, and both
     * of them hide it.
     */
    private void commit() {
        showLoadingDialog();
        getPresenter().commit(mApplyInfo);
    }

    @Override
    public void notifyFromObserver(PublishProduction publishProduction) {
        // Element 0 is reused when present, so its id survives a re-recording; otherwise the new
        // entity is appended.
        ApplyInfo.ProductionEntity productionEntity = new ApplyInfo.ProductionEntity();
        if (ListUtil.isEmpty(mApplyInfo.productionList))
            mApplyInfo.productionList.add(productionEntity);
        else
            productionEntity = mApplyInfo.productionList.get(0);
        productionEntity.productionId = publishProduction.productionId;
        productionEntity.productionName = publishProduction.productionName;
        productionEntity.sourceUrl = publishProduction.sourceUrl;
        productionEntity.coverUrl = publishProduction.coverUrl;
        productionEntity.mins = publishProduction.mins;
        productionEntity.size = publishProduction.size;
        productionEntity.bitrate = publishProduction.bitrate;
        // sort and volunteerSort are fixed to "1" and isAccompany to 0 for every recording
        // attached here.
        productionEntity.sort = "1";
        productionEntity.authorId = publishProduction.battleAuthorId;
        productionEntity.recordingEquipment = publishProduction.recordingEquipment;
        productionEntity.battleId = publishProduction.battleId;
        productionEntity.volunteerSort = "1";
        productionEntity.isAccompany = 0;
        productionEntity.styleId = String.valueOf(publishProduction.styleId);
        // Status 0 is what makes check and updateUI treat the production as recorded.
        productionEntity.status = 0;
        // Same rule as in initData: a production with an id other than -1 keeps that id as its
        // matchProductionId.
        if (productionEntity.id != -1)
            productionEntity.matchProductionId = String.valueOf(productionEntity.id);

        updateUI();

        // Both production-list observers are told to refresh now that a new recording exists.
        FreshMyProductionObserver.getInstance().notifyAllSubject();
        FreshMatchProductionObserver.getInstance().notifyAllSubject();


    }

    /**
     * The card and the picker are never visible together. For the cover, a small-thumbnail variant
     * of coverUrl is built first, and getUrl is applied to it only when isFillUrl rejects the raw
     * coverUrl.
     */
    private void updateUI() {
        boolean flag = ListUtil.isEmpty(mApplyInfo.productionList) ||
                mApplyInfo.productionList.get(0).status == -1;
        mArarLayoutProduction.setVisibility(flag ? View.GONE : View.VISIBLE);
        mArarLayoutSelectBeat.setVisibility(flag ? View.VISIBLE : View.GONE);
        if (flag) return;
        ApplyInfo.ProductionEntity productionEntity = mApplyInfo.productionList.get(0);
        mArarTvProductionName.setText(productionEntity.productionName);
        String url = StringUtil.processUrlSmallThumb(productionEntity.coverUrl);
        url = (!StringUtil.isFillUrl(productionEntity.coverUrl) ? StringUtil.getUrl(url) : url);
        LoadImageUtil.loadNetImage(this, url,
                mArarIvSelectCover);
    }


    @Override
    protected void onSaveState(Bundle outState) {
    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_rapper_apply_record;
    }


    @Override
    public void destroy() {
        super.destroy();
        // Pairs with the register call in initListener.
        RapperRecordPublishSuccessObserver.getInstance().unRegister(this);
    }

    @Override
    public void commitError(ApiHttpException e) {
        hideLoadingDialog();
        toast(e.getMessage());
    }

    @Override
    public void commitSuccess(String message, List<ApplyInfo.ProductionEntity> productionEntityList) {
        hideLoadingDialog();
        toast(message);
        if (!ListUtil.isEmpty(mApplyInfo.productionList) &&
                !ListUtil.isEmpty(productionEntityList)) {
            // Stores the first returned id in element 0, so a later commit from this screen sends
            // it as both id and matchProductionId.
            mApplyInfo.productionList.get(0).id = productionEntityList.get(0).id;
            mApplyInfo.productionList.get(0).matchProductionId = String.valueOf(productionEntityList.get(0).id);
        }
        // Because the list may be shared with mAuthorApplyInfo, the next step can also see the id
        // stored above.
        ApplyStep2Activity.startRapper(this, mAuthorApplyInfo);
    }
}
