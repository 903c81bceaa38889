/*
 * Shows up to three purchase rows for one production's beat, each filled from a
 * ProductionInfoBean.ProductionBeats. The data either arrives as a parcelable at start or, when
 * only an id is passed, comes from presenter.queryBeatInfo through querySuccess; both paths end in
 * updateUi. Row callbacks send follow, add-to-cart and query requests through the presenter, open
 * a web purchase page, or download the beat and open recording. The gotoBuy flag ties a purchase
 * launch to the next onResume, which re-queries so the rows show the new state.
 */
package com.lorlenia.mile.ui.activity.play;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.gyf.barlibrary.ImmersionBar;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseAutoAdapterActivity;
import com.lorlenia.mile.entity.ProductionInfoBean;
import com.lorlenia.mile.entity.SongListInfo;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.manage.EventManage;
import com.lorlenia.mile.ui.activity.NewRecordingActivity;
import com.lorlenia.mile.ui.activity.NewWebActivity;
import com.lorlenia.mile.ui.contract.yobo.BuyBeatContract;
import com.lorlenia.mile.ui.dialog.DownloadDialog;
import com.lorlenia.mile.ui.presenter.yobo.BuyBeatPresenter;
import com.lorlenia.mile.ui.wedget.BeatBuyInfoItem;
import com.lorlenia.mile.utils.StringUtil;
import com.lorlenia.mile.utils.ToastUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;

import org.json.JSONException;
import org.json.JSONObject;

public class BuyBeatActivity extends BaseAutoAdapterActivity<BuyBeatContract.IBuyBeatPresenter> implements BuyBeatContract.IBuyBeatView {
    @BindView(R.id.img_down_arrow)
    ImageView img_down_arrow;
    @BindView(R.id.bi_item1)
    BeatBuyInfoItem bi_item1;
    @BindView(R.id.bi_item2)
    BeatBuyInfoItem bi_item2;
    @BindView(R.id.bi_item3)
    BeatBuyInfoItem bi_item3;
    /**
     * Full bean, set from the "data" extra or by querySuccess. Follow and download read authorId
     * and the download fields from it, so both need it non-null.
     */
    private ProductionInfoBean mProductionBean;
    /**
     * Id used by every query, purchase JSON and cart request. It is taken from the bean when one
     * is passed, otherwise from the "productionId" extra.
     */
    private String productionId;
    /**
     * Pricing and ownership data that updateUi renders; null means it still has to be queried.
     */
    private ProductionInfoBean.ProductionBeats mProductionBeats;
    /**
     * Set when a purchase page is launched and cleared by onResume, so exactly one re-query
     * follows the return.
     */
    private boolean gotoBuy;
    /**
     * Passes the whole bean, so the page can render at once without a query.
     */
    public static void start(Activity context, ProductionInfoBean productionBean) {
        Intent intent = new Intent(context, BuyBeatActivity.class);
        intent.putExtra("data", productionBean);
        context.startActivity(intent);
    }
    /**
     * Passes only the id; init then leaves mProductionBeats null and initData queries for it.
     */
    public static void start(Activity context, String productionId) {
        Intent intent = new Intent(context, BuyBeatActivity.class);
        intent.putExtra("productionId", productionId);
        context.startActivity(intent);
    }
    public static void start(Context context, String productionId) {
        Intent intent = new Intent(context, BuyBeatActivity.class);
        intent.putExtra("productionId",productionId);
        context.startActivity(intent);
    }
    @Override
    protected void init() {
        super.init();
        // Paired with OnPageEnd in onDestroy, which uses the same key.
        EventManage.OnPageStart("buyBeats_exposure");
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.init();
        // A parcelable bean wins: the "productionId" extra is read only when there is no "data"
        // extra. If the bean has null productionBeats, productionId still comes from the bean and
        // initData queries by it.
        if (getIntent() != null) {
            mProductionBean = getIntent().getParcelableExtra("data");
            if (mProductionBean != null) {
                mProductionBeats = mProductionBean.productionBeats;
                productionId = mProductionBean.productionId;
            }else {
                productionId = getIntent().getStringExtra("productionId");
            }
        }
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected void setOpenAnim() {
        overridePendingTransition(R.anim.in_from_bottom, R.anim.animo_no);
    }

    @Override
    protected void setExitAnim() {
        overridePendingTransition(R.anim.animo_no, R.anim.back_out_to_bottom);
    }

    /**
     * Rebuilds the three rows from mProductionBeats and does nothing while it is null. A row is
     * shown only when its format URL is non-empty. Each later block checks the visibility just
     * set, so hidden rows are never configured.
     */
    private void updateUi() {
        if (mProductionBeats != null){
            bi_item1.setVisibility(StringUtil.isEmpty(mProductionBeats.ususFormatUrl) ? View.GONE : View.VISIBLE);
            bi_item2.setVisibility(StringUtil.isEmpty(mProductionBeats.rentFormatUrl) ? View.GONE : View.VISIBLE);
            bi_item3.setVisibility(StringUtil.isEmpty(mProductionBeats.uniqueFormatUrl) ? View.GONE : View.VISIBLE);
            // First row status is 1 by default. It becomes 4 if hasBuyUsus or hasBuyUnique is 1,
            // else 5 if uniqueBuy is 1, else 2 when ususMoneyType is positive. Example: all three
            // flags 0 with ususMoneyType 3 gives 2; ususMoneyType 0 keeps 1.
            if (bi_item1.getVisibility() == View.VISIBLE) {
                int status = 1;
                if (mProductionBeats.hasBuyUsus == 1 || mProductionBeats.hasBuyUnique == 1) {
                    status = 4;
                } else if (mProductionBeats.uniqueBuy == 1) {
                    status = 5;
                } else {
                    if (mProductionBeats.ususMoneyType > 0) {
                        status = 2;
                    }
                }
                bi_item1.setTitle("APP内使用权")
                        .setMusicFormat(mProductionBeats.ususFormat + "/" + mProductionBeats.ususSize)
                        .setPrice(mProductionBeats.ususMoney, mProductionBeats.ususMoneyType)
                        .setItemBuyStatus(status)
                        .setButtonMark(mProductionBeats.ususBuyCornerMark,mProductionBeats.ususAddTrolleyCornerMark)
                        .setUseRangeType(1002);
                // Labels are applied only for a non-null, non-empty list.
                if (mProductionBeats.ususCodeBeatsLabelList != null && mProductionBeats.ususCodeBeatsLabelList.size() > 0){
                    bi_item1.setUseRangeContent(mProductionBeats.ususCodeBeatsLabelList);
                }
            }
            // Second row defaults to 2 rather than 1 and has no money-type check. hasBuyRent or
            // hasBuyUnique equal to 1 gives 0; otherwise uniqueBuy equal to 1 gives 5.
            if (bi_item2.getVisibility() == View.VISIBLE) {
                int status = 2;
                if (mProductionBeats.hasBuyRent == 1 || mProductionBeats.hasBuyUnique == 1) {
                    status = 0;
                } else if (mProductionBeats.uniqueBuy == 1) {
                    status = 5;
                }
                bi_item2.setTitle("出租权")
                        .setMusicFormat(mProductionBeats.rentFormat + "/" + mProductionBeats.rentSize)
                        .setPrice(mProductionBeats.rentMoney, mProductionBeats.rentMoneyType)
                        .setItemBuyStatus(status)
                        .setButtonMark(mProductionBeats.rentBuyCornerMark,mProductionBeats.rentAddTrolleyCornerMark)
                        .setUseRangeType(1000);
                if (mProductionBeats.rentCodeBeatsLabelList != null && mProductionBeats.rentCodeBeatsLabelList.size() > 0) {
                    bi_item2.setUseRangeContent(mProductionBeats.rentCodeBeatsLabelList);
                }
            }
            // Third row: 0 when hasBuyUnique is 1, else 5 when uniqueBuy is 1, else 2. In all
            // three rows hasBuyUnique is checked before uniqueBuy.
            if (bi_item3.getVisibility() == View.VISIBLE) {
                int status = 2;
                if (mProductionBeats.hasBuyUnique == 1 ) {
                    status = 0;
                }else if (mProductionBeats.uniqueBuy == 1) {
                    status = 5;
                }
                bi_item3.setTitle("独家版权")
                        .setMusicFormat(mProductionBeats.uniqueFormat + "/" + mProductionBeats.uniqueSize)
                        .setPrice(mProductionBeats.uniqueMoney,mProductionBeats.uniqueMoneyType)
                        .setItemBuyStatus(status)
                        .setButtonMark(mProductionBeats.uniqueBuyCornerMark,mProductionBeats.uniqueAddTrolleyCornerMark)
                        .setUseRangeType(1000);
                if (mProductionBeats.uniqueCodeBeatsLabelList != null && mProductionBeats.uniqueCodeBeatsLabelList.size() > 0){
                    bi_item3.setUseRangeContent(mProductionBeats.uniqueCodeBeatsLabelList);
                }
            }

        }
    }

    @Override
    protected BuyBeatContract.IBuyBeatPresenter setPresenter() {
        return new BuyBeatPresenter(this);
    }

    /**
     * Queries only when no beats data came with the intent; otherwise it renders straight from the
     * passed bean.
     */
    @Override
    protected void initData(BuyBeatContract.IBuyBeatPresenter presenter) {
        if (mProductionBeats == null){
            presenter.queryBeatInfo(productionId);
        }else {
            updateUi();
        }
    }

    @Override
    protected void initListener() {
        img_down_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        bi_item1.setClickEventCallBack(new BeatBuyInfoItem.ClickEventCallBack() {
            @Override
            public void gotoRecord() {
                downloadAndRecord();
            }

            @Override
            public void gotoAttention() {
                EventManage.OnEventClick(BuyBeatActivity.this, "beatsStorePayFree_click");
                //关注用户
                showLoadingDialog();
                getPresenter().attention(mProductionBean.authorId);

            }

            @Override
            public void gotoBuy() {
                EventManage.OnEventClick(BuyBeatActivity.this, "beatsStorePayNow_click","beatsStorePayCar_click_for","出租权");
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("productionId",productionId);
                    jsonObject.put("activitiId",mProductionBeats.ususActivityId);
                    jsonObject.put("copyrightType", 1);
                    NewWebActivity.startToBuyBeats(BuyBeatActivity.this,jsonObject.toString());
                    // Set only after the launch call returns, so onResume re-queries only when the
                    // page was actually started.
                    gotoBuy = true;
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void addShoppingCar() {
                EventManage.OnEventClick(BuyBeatActivity.this, "beatsStorePayCar_click","beatsStorePayCar_click_for","出租权");
                //加入购物车
                showLoadingDialog();
                getPresenter().addBeatsShoppingTrolley(productionId, 1);
            }
        });
        // Only the first row reacts to gotoAttention; this row and the third leave it empty.
        bi_item2.setClickEventCallBack(new BeatBuyInfoItem.ClickEventCallBack() {
            @Override
            public void gotoRecord() {
                downloadAndRecord();
            }

            @Override
            public void gotoAttention() {

            }

            @Override
            public void gotoBuy() {
                EventManage.OnEventClick(BuyBeatActivity.this, "beatsStorePayNow_click","beatsStorePayCar_click_for","出租权");
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("productionId",productionId);
                    jsonObject.put("activitiId",mProductionBeats.rentActivityId);
                    jsonObject.put("copyrightType", 2);
                    NewWebActivity.startToBuyBeats(BuyBeatActivity.this,jsonObject.toString());
                    gotoBuy = true;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void addShoppingCar() {
                EventManage.OnEventClick(BuyBeatActivity.this, "beatsStorePayCar_click","beatsStorePayCar_click_for","出租权");
                //加入购物车

                showLoadingDialog();
                // The cart request's dialog is closed by addBeatsShoppingTrolleySuccess or
                // addBeatsShoppingTrolleyFail.
                getPresenter().addBeatsShoppingTrolley(productionId, 2);
            }
        });
        bi_item3.setClickEventCallBack(new BeatBuyInfoItem.ClickEventCallBack() {
            @Override
            public void gotoRecord() {
                downloadAndRecord();
            }

            @Override
            public void gotoAttention() {

            }

            @Override
            public void gotoBuy() {
                EventManage.OnEventClick(BuyBeatActivity.this, "beatsStorePayNow_click","beatsStorePayCar_click_for","独家版权");
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("productionId",productionId);
                    jsonObject.put("activitiId",mProductionBeats.uniqueActivityId);
                    jsonObject.put("copyrightType", 3);
                    NewWebActivity.startToBuyBeats(BuyBeatActivity.this,jsonObject.toString());
                    gotoBuy = true;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void addShoppingCar() {
                EventManage.OnEventClick(BuyBeatActivity.this, "beatsStorePayCar_click","beatsStorePayCar_click_for","独家版权");
                //加入购物车
                showLoadingDialog();
                getPresenter().addBeatsShoppingTrolley(productionId, 3);
            }
        });
    }

    /**
     * Nothing is written to or read from the bundle, so gotoBuy and any bean obtained through
     * querySuccess are not carried across recreation.
     */
    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {

    }

    @Override
    protected void onSaveState(Bundle outState) {

    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_buy_beat;
    }

    /**
     * Replaces both the bean and the beats, so later follow and download calls use the queried
     * data. Every re-query from onResume also lands here.
     */
    @Override
    public void querySuccess(ProductionInfoBean productionBean) {
        this.mProductionBean = productionBean;
        this.mProductionBeats = this.mProductionBean.productionBeats;
        updateUi();
    }

    /**
     * No loading dialog is hidden here, because queryBeatInfo is called without showing one.
     */
    @Override
    public void queryFail(ApiHttpException e) {
        toast(e.getMessage());
    }

    /**
     * Sets the first row to 4, the value updateUi uses when hasBuyUsus or hasBuyUnique is 1,
     * without a new query.
     */
    @Override
    public void attentionSuccess() {
        hideLoadingDialog();
        toast("关注成功");
        bi_item1.setItemBuyStatus(4);
    }

    @Override
    public void attentionFail(ApiHttpException e) {
        hideLoadingDialog();
        toast(e.getMessage());
    }

    /**
     * Shows the server message as given; no row status changes after adding to the cart.
     */
    @Override
    public void addBeatsShoppingTrolleySuccess(String msg) {
        hideLoadingDialog();
        toast(msg);
    }

    @Override
    public void addBeatsShoppingTrolleyFail(ApiHttpException e) {
        hideLoadingDialog();
        toast(e.getMessage());
    }

    /**
     * The Disposable from subscribe is not kept, hence the CheckResult suppression. RxPermissions
     * emits one boolean, true only when both storage permissions are granted.
     */
    @SuppressLint("CheckResult")
    private void downloadAndRecord(){
        BuyBeatActivity context = BuyBeatActivity.this;
        RxPermissions rxPermissions = new RxPermissions(BuyBeatActivity.this);
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted){
                        DownloadDialog downloadDialog = new DownloadDialog(context,true);
                        // When the download finishes, recording opens with the local file's
                        // absolute path and the song object.
                        downloadDialog.setOnDownloadCompletedListener((song, file) ->
                                NewRecordingActivity.start(context, file.getAbsolutePath(), song));
                        // isAccompany is not a constructor argument, so it is copied separately
                        // before the download starts.
                        SongListInfo songListInfo = new SongListInfo(mProductionBean.authorId,mProductionBean.sourceUrl, mProductionBean.coverUrl,mProductionBean.mins, mProductionBean.authorName,mProductionBean.productionId,mProductionBean.productionName);
                        songListInfo.isAccompany = mProductionBean.isAccompany;
                        downloadDialog.showAndDownload( songListInfo);
                    }else {
                        ToastUtil.toastS("权限被禁止,无法下载");
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing the flag first stops later resumes, such as returning from the background, from
        // querying again.
        if (gotoBuy){
            gotoBuy = false;
            getPresenter().queryBeatInfo(productionId);
        }
    }

    @Override
    protected void onDestroy() {
        // Ends the page event before the base teardown runs.
        EventManage.OnPageEnd("buyBeats_exposure");
        super.onDestroy();
    }
}
