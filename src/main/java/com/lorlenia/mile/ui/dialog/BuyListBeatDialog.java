/*
 * Shows a bottom sheet for one beat with three license tiers: in-app (the usus fields), rental,
 * and exclusive (the unique fields). showData fills each tier's price, coin type, format, size,
 * description and corner badges from a PayBeatListInfo and an optional BuyBeatDescInfo. updateUI
 * then sets each tier's button label and enabled state from purchase, sold-out, free and follow
 * state, and writes hasRecord fields on the info object. onClick passes the matching
 * hasRecord...() result to process, which opens the order screen, follows the author, or requests
 * storage permission and downloads the beat for recording. Cart and follow requests are Rx
 * subscriptions held in fields and cancelled in dismiss.
 */
package com.lorlenia.mile.ui.dialog;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.StringUtils;
import com.joooonho.SelectableRoundedImageView;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseActivity;
import com.lorlenia.mile.base.BaseBottomDialog;
import com.lorlenia.mile.config.JApplication;
import com.lorlenia.mile.entity.AuthorInfo;
import com.lorlenia.mile.entity.BeatOrderInfo;
import com.lorlenia.mile.entity.BuyBeatDescInfo;
import com.lorlenia.mile.entity.PayBeatListInfo;
import com.lorlenia.mile.entity.PlayInfo;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.entity.SongListInfo;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.observer.FocusOrUnFocusObserver;
import com.lorlenia.mile.ui.activity.PlayActivity;
import com.lorlenia.mile.ui.activity.RecordingActivity;
import com.lorlenia.mile.ui.activity.buybeat.BuyBeatOrderActivity;
import com.lorlenia.mile.utils.ClickUtil;
import com.lorlenia.mile.utils.LoadImageUtil;
import com.lorlenia.mile.utils.NumberUtil;
import com.lorlenia.mile.utils.RxUtil;
import com.lorlenia.mile.utils.StringUtil;
import com.lorlenia.mile.utils.ToastUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;

import rx.Subscription;

/**
 * Suppresses the lint warning raised because onClick uses R.id values as switch case labels.
 */
@SuppressLint("NonConstantResourceId")
public class BuyListBeatDialog extends BaseBottomDialog implements View.OnClickListener {

    /**
     * Source of every displayed value; updateUI and attentionSuccess also write its hasRecord and
     * isAttention fields, so the caller's object is changed in place.
     */
    private PayBeatListInfo payBeatListInfo;
    /**
     * Optional tier descriptions; when it is null the three description views are left unset by
     * showData.
     */
    private BuyBeatDescInfo buyBeatDescInfo;
    /**
     * Obtained by casting the constructor's Context; RxPermissions, DownloadDialog and
     * RecordingActivity are given this activity.
     */
    private BaseActivity mActivity;
    /**
     * Held only so dismiss can cancel a pending cart request; each addToCar call replaces it with
     * the newest subscription.
     */
    private Subscription mAddToCarSubscribe;
    private Subscription mAttentionSubscribe;

    private TextView mIblbTvBuyType;
    private ImageView mIblbIvBuyType;
    private TextView mIblbTvBuyPrice;
    private TextView mIblbTvFileFormat;
    private TextView mIblbTvFileSize;
    private TextView mIblbBtBuy;
    private ConstraintLayout mIblbAppLayout;
    private TextView mIblbTvDesc;

    private TextView mIblbRentTvBuyType;
    private ImageView mIblbRentIvBuyType;
    private TextView mIblbRentTvBuyPrice;
    private TextView mIblbRentTvFileFormat;
    private TextView mIblbRentTvFileSize;
    private TextView mIblbRentBtBuy;
    private ConstraintLayout mIblbRentLayout;
    private TextView mIblbRentTvDesc;

    private TextView mIblbExclusiveTvBuyType;
    private ImageView mIblbExclusiveIvBuyType;
    private TextView mIblbExclusiveTvBuyPrice;
    private TextView mIblbExclusiveTvFileFormat;
    private TextView mIblbExclusiveTvFileSize;
    private TextView mIblbExclusiveBtBuy;
    private ConstraintLayout mIblbExclusiveLayout;
    private TextView mIblbExclusiveTvDesc;

    private ConstraintLayout mBeatInfoLayout;
    private SelectableRoundedImageView mIvIcon;
    private TextView mBtDetails;
    private TextView mBeatName;
    private TextView mAuthorName;
    private TextView mBtToCar;
    private TextView mRentBtToCar;
    private TextView mExclusiveBtToCar;

    private ImageView mIvBuyFlag;
    private ImageView mToCarFlag;
    private ImageView mIvRentBuyFlag;
    private ImageView mIvRentToCarFlag;
    private ImageView mIvExclusiveBuyFlag;
    private ImageView mIvExclusiveToCarFlag;

    /**
     * Null until setOnEventListener is called; only the cart success path invokes it, after a null
     * check.
     */
    private OnEventListener mOnEventListener;

    /**
     * The context must be a BaseActivity or the cast throws ClassCastException; both info objects
     * are stored as given and first read in showData.
     */
    public BuyListBeatDialog(Context context, PayBeatListInfo payBeatListInfo, BuyBeatDescInfo buyBeatDescInfo) {
        super(context, R.style.pop_dialog);
        this.mActivity = (BaseActivity) context;
        this.payBeatListInfo = payBeatListInfo;
        this.buyBeatDescInfo = buyBeatDescInfo;
    }


    @Override
    protected int setLayoutId() {
        return R.layout.dialog_buy_list_beat;
    }

    /**
     * initListener and showData dereference every field bound here, so this binding has to happen
     * before either of them.
     */
    @Override
    protected void initView() {
        mIblbTvBuyType = findViewById(R.id.iblb_tv_buy_type);
        mIblbIvBuyType = findViewById(R.id.iblb_iv_buy_type);
        mIblbTvBuyPrice = findViewById(R.id.iblb_tv_buy_price);
        mIblbTvFileFormat = findViewById(R.id.iblb_tv_file_format);
        mIblbTvFileSize = findViewById(R.id.iblb_tv_file_size);
        mIblbBtBuy = findViewById(R.id.iblb_bt_buy);
        mIblbAppLayout = findViewById(R.id.iblb_app_layout);
        mIblbTvDesc = findViewById(R.id.iblb_tv_desc);
        mIblbRentTvBuyType = findViewById(R.id.iblb_rent_tv_buy_type);
        mIblbRentIvBuyType = findViewById(R.id.iblb_rent_iv_buy_type);
        mIblbRentTvBuyPrice = findViewById(R.id.iblb_rent_tv_buy_price);
        mIblbRentTvFileFormat = findViewById(R.id.iblb_rent_tv_file_format);
        mIblbRentTvFileSize = findViewById(R.id.iblb_rent_tv_file_size);
        mIblbRentBtBuy = findViewById(R.id.iblb_rent_bt_buy);
        mIblbRentLayout = findViewById(R.id.iblb_rent_layout);
        mIblbRentTvDesc = findViewById(R.id.iblb_rent_tv_desc);
        mIblbExclusiveTvBuyType = findViewById(R.id.iblb_exclusive_tv_buy_type);
        mIblbExclusiveIvBuyType = findViewById(R.id.iblb_exclusive_iv_buy_type);
        mIblbExclusiveTvBuyPrice = findViewById(R.id.iblb_exclusive_tv_buy_price);
        mIblbExclusiveTvFileFormat = findViewById(R.id.iblb_exclusive_tv_file_format);
        mIblbExclusiveTvFileSize = findViewById(R.id.iblb_exclusive_tv_file_size);
        mIblbExclusiveBtBuy = findViewById(R.id.iblb_exclusive_bt_buy);
        mIblbExclusiveLayout = findViewById(R.id.iblb_exclusive_layout);
        mIblbExclusiveTvDesc = findViewById(R.id.iblb_exclusive_tv_desc);

        mBeatInfoLayout = findViewById(R.id.iblb_layout_beat_info);
        mIvIcon = findViewById(R.id.iblb_iv_icon);
        mBtDetails = findViewById(R.id.iblb_bt_details);
        mBeatName = findViewById(R.id.iblb_tv_beat_name);
        mAuthorName = findViewById(R.id.iblb_tv_author_name);
        mBtToCar = findViewById(R.id.iblb_bt_to_car);
        mRentBtToCar = findViewById(R.id.iblb_rent_bt_to_car);
        mExclusiveBtToCar = findViewById(R.id.iblb_exclusive_bt_to_car);

        mIvBuyFlag = findViewById(R.id.iblb_iv_buy_flag);
        mToCarFlag = findViewById(R.id.iblb_iv_to_car_flag);

        mIvRentBuyFlag = findViewById(R.id.iblb_iv_rent_buy_flag);
        mIvRentToCarFlag = findViewById(R.id.iblb_iv_rent_to_car_flag);

        mIvExclusiveBuyFlag = findViewById(R.id.iblb_iv_exclusive_buy_flag);
        mIvExclusiveToCarFlag = findViewById(R.id.iblb_iv_exclusive_to_car_flag);
    }

    /**
     * The three buy buttons, the details button and the three cart buttons all share onClick; the
     * tier layouts get no listener and only have their enabled flag changed elsewhere.
     */
    @Override
    protected void initListener() {
        mIblbBtBuy.setOnClickListener(this);
        mIblbRentBtBuy.setOnClickListener(this);
        mIblbExclusiveBtBuy.setOnClickListener(this);
        mBtDetails.setOnClickListener(this);
        mBtToCar.setOnClickListener(this);
        mRentBtToCar.setOnClickListener(this);
        mExclusiveBtToCar.setOnClickListener(this);

    }

    @Override
    protected void initData() {

    }

    /**
     * With no beat info, nothing is filled and the views keep their layout defaults.
     */
    @Override
    protected void showData() {
        if (payBeatListInfo == null) {
            return;
        }

        // Each tier uses its own gold-type check: true picks the gold label and gold_coin
        // drawable, false the 8-coin label and coin_8.
        mIblbTvBuyType.setText(payBeatListInfo.isUsusGoldType() ? "金币价:" : "8币价:");
        mIblbIvBuyType.setImageResource(payBeatListInfo.isUsusGoldType() ? R.drawable.gold_coin : R.drawable.coin_8);
        mIblbTvBuyPrice.setText(NumberUtil.getPriceStr(payBeatListInfo.ususMoney));
        mIblbTvFileFormat.setText(String.format("文件格式:%s", payBeatListInfo.ususFormat));
        mIblbTvFileSize.setText(String.format("文件大小:%s", payBeatListInfo.ususSize));

        mIblbRentTvBuyType.setText(payBeatListInfo.isRentGoldType() ? "金币价:" : "8币价:");
        mIblbRentIvBuyType.setImageResource(payBeatListInfo.isRentGoldType() ? R.drawable.gold_coin : R.drawable.coin_8);
        mIblbRentTvBuyPrice.setText(NumberUtil.getPriceStr(payBeatListInfo.rentMoney));
        mIblbRentTvFileFormat.setText(String.format("文件格式:%s", payBeatListInfo.rentFormat));
        mIblbRentTvFileSize.setText(String.format("文件大小:%s", payBeatListInfo.rentSize));

        mIblbExclusiveTvBuyType.setText(payBeatListInfo.isUniqueGoldType() ? "金币价:" : "8币价:");
        mIblbExclusiveIvBuyType.setImageResource(payBeatListInfo.isUniqueGoldType() ? R.drawable.gold_coin : R.drawable.coin_8);
        mIblbExclusiveTvBuyPrice.setText(NumberUtil.getPriceStr(payBeatListInfo.uniqueMoney));
        mIblbExclusiveTvFileFormat.setText(String.format("文件格式:%s", payBeatListInfo.uniqueFormat));
        mIblbExclusiveTvFileSize.setText(String.format("文件大小:%s", payBeatListInfo.uniqueSize));


        // The cover is loaded from the URL returned by processUrlSmallThumb, not from coverUrl
        // directly.
        LoadImageUtil.loadNetImage(getContext(), StringUtil.processUrlSmallThumb(payBeatListInfo.coverUrl), mIvIcon);
        mBeatName.setText(payBeatListInfo.productionName);
        mAuthorName.setText(payBeatListInfo.authorName);


        // The header with cover, name, author and details button appears only when showDetails is
        // set; GONE also removes its space.
        mBeatInfoLayout.setVisibility(payBeatListInfo.showDetails ? View.VISIBLE : View.GONE);

        //角标
        LoadImageUtil.loadNetImage(this.getContext(), payBeatListInfo.ususBuyCornerMark, mIvBuyFlag);
        // Buy and add-to-cart corner badges for each tier; the ...ToCarGone helpers hide them
        // wherever a tier cannot be carted.
        LoadImageUtil.loadNetImage(this.getContext(), payBeatListInfo.ususAddTrolleyCornerMark, mToCarFlag);

        LoadImageUtil.loadNetImage(this.getContext(), payBeatListInfo.rentBuyCornerMark, mIvRentBuyFlag);
        LoadImageUtil.loadNetImage(this.getContext(), payBeatListInfo.rentAddTrolleyCornerMark, mIvRentToCarFlag);

        LoadImageUtil.loadNetImage(this.getContext(), payBeatListInfo.uniqueBuyCornerMark, mIvExclusiveBuyFlag);
        LoadImageUtil.loadNetImage(this.getContext(), payBeatListInfo.uniqueAddTrolleyCornerMark, mIvExclusiveToCarFlag);


        // Descriptions are set only when the optional info object was supplied.
        if (buyBeatDescInfo != null) {
            mIblbTvDesc.setText(buyBeatDescInfo.ususExplain);
            mIblbRentTvDesc.setText(buyBeatDescInfo.rentExplain);
            mIblbExclusiveTvDesc.setText(buyBeatDescInfo.uniqueExplain);
        }

        // This runs before the author check so that, for the beat's own author, the disabled state
        // and sales labels written below replace what updateUI set.
        updateUI();

        // When the logged-in user is the beat's author, all three buy buttons and tier layouts are
        // disabled and show sales figures instead of purchase actions. Every cart control is
        // hidden.
        if (JApplication.getInstance().getUserInfo().getUserId().equals(payBeatListInfo.authorId)) {
            mIblbBtBuy.setEnabled(false);
            mIblbRentBtBuy.setEnabled(false);
            mIblbExclusiveBtBuy.setEnabled(false);

            mIblbExclusiveLayout.setEnabled(false);
            mIblbRentLayout.setEnabled(false);
            mIblbAppLayout.setEnabled(false);


            mIblbBtBuy.setText(String.format("已售:%s", payBeatListInfo.ususNum));
            mIblbRentBtBuy.setText(String.format("已售:%s", payBeatListInfo.rentNum));
            // The exclusive tier shows a sold or unsold label from hasUniqueBuy() rather than a
            // count like the other two tiers.
            mIblbExclusiveBtBuy.setText(payBeatListInfo.hasUniqueBuy() ? "已售出" : "未售出");
            toCarGone();
            rentToCarGone();
            exclusiveToCarGone();
        }

        // These checks run last, so a tier whose size string is null or empty is hidden whatever
        // updateUI or the author branch set.
        if (StringUtils.isEmpty(payBeatListInfo.ususSize)) {
            mIblbAppLayout.setVisibility(View.GONE);
        }
        if (StringUtils.isEmpty(payBeatListInfo.rentSize)) {
            mIblbRentLayout.setVisibility(View.GONE);
        }
        if (StringUtils.isEmpty(payBeatListInfo.uniqueSize)) {
            mIblbExclusiveLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Hides the exclusive cart button and both badges, then constrains the buy button's top and
     * bottom to the parent so it sits vertically centred in the freed space.
     */
    private void exclusiveToCarGone() {
        mIvExclusiveBuyFlag.setVisibility(View.GONE);
        mIvExclusiveToCarFlag.setVisibility(View.GONE);
        mExclusiveBtToCar.setVisibility(View.GONE);
        // The cast assumes the button's direct parent is a ConstraintLayout; any other parent
        // would throw ClassCastException here.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mIblbExclusiveBtBuy.getLayoutParams();
        layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
    }

    /**
     * Rental counterpart of exclusiveToCarGone, with the same parent re-anchoring of the rental
     * buy button.
     */
    private void rentToCarGone() {
        mIvRentBuyFlag.setVisibility(View.GONE);
        mIvRentToCarFlag.setVisibility(View.GONE);
        mRentBtToCar.setVisibility(View.GONE);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mIblbRentBtBuy.getLayoutParams();
        layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
    }

    /**
     * In-app counterpart of exclusiveToCarGone; every in-app branch except the paid one calls it.
     */
    private void toCarGone() {
        mBtToCar.setVisibility(View.GONE);
        mIvBuyFlag.setVisibility(View.GONE);
        mToCarFlag.setVisibility(View.GONE);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mIblbBtBuy.getLayoutParams();
        layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
    }

    /**
     * 更新UI
     */
    private void updateUI() {
        // The three calls are independent: each touches only its own tier's button, layout and
        // hasRecord field, so their order does not matter.
        updateAppWeightUI();
        updateRentUI();
        updateExclusiveUI();
    }

    /**
     * 独占版刷新
     */
    private void updateExclusiveUI() {
        // Branch order decides the result. If both the user's own exclusive purchase and
        // hasUniqueBuy() are true, the first branch wins and the tier stays enabled. Free means
        // uniqueMoneyType equals 0. Any other value falls through to the paid branch.
        if (payBeatListInfo.hasBuyUnique()) {
            //已有购买
            mIblbExclusiveBtBuy.setText("已购买");
            mIblbExclusiveBtBuy.setEnabled(true);
            mIblbExclusiveLayout.setEnabled(true);
            // Marks the tier as recordable; the paid branch leaves this field unchanged, and only
            // that branch keeps the cart button visible.
            payBeatListInfo.hasRecordUnique = true;
            exclusiveToCarGone();
        } else if (payBeatListInfo.hasUniqueBuy()) {
            //独占已出售：已售出
            mIblbExclusiveBtBuy.setText("已售出");
            mIblbExclusiveLayout.setEnabled(false);
            mIblbExclusiveBtBuy.setEnabled(false);
            exclusiveToCarGone();
        } else if (payBeatListInfo.uniqueMoneyType == 0) {
            //免费：已关注则去录音，否则关注即免费
            mIblbExclusiveBtBuy.setText(payBeatListInfo.isAttention() ? "去录音" : "关注即免费");
            mIblbExclusiveLayout.setEnabled(true);
            mIblbExclusiveBtBuy.setEnabled(true);
            // Set even when the user does not follow the author yet; process then checks
            // isAttention() and follows the author first instead of downloading.
            payBeatListInfo.hasRecordUnique = true;
            exclusiveToCarGone();
        } else {
            //收费：立即购买
            mIblbExclusiveBtBuy.setText("立即购买");
            mIblbExclusiveLayout.setEnabled(true);
            mIblbExclusiveBtBuy.setEnabled(true);
        }
    }

    /**
     * 租赁版刷新
     */
    private void updateRentUI() {
        // Either a rental or an exclusive purchase counts as owning the rental. If the exclusive
        // is sold and the user owns neither, rental sales stop and the tier is disabled.
        if (payBeatListInfo.hasBuyRent() || payBeatListInfo.hasBuyUnique()) {
            //已有购买
            mIblbRentBtBuy.setText("已购买");
            mIblbRentLayout.setEnabled(true);
            mIblbRentBtBuy.setEnabled(true);
            payBeatListInfo.hasRecordRent = true;
            rentToCarGone();
        } else if (payBeatListInfo.hasUniqueBuy()) {
            //独占已出售：停止销售
            mIblbRentBtBuy.setText("停止销售");
            mIblbRentLayout.setEnabled(false);
            mIblbRentBtBuy.setEnabled(false);
            rentToCarGone();
        } else if (payBeatListInfo.rentMoneyType == 0) {
            //免费：已关注则去录音，否则关注即免费
            mIblbRentBtBuy.setText(payBeatListInfo.isAttention() ? "去录音" : "关注即免费");
            mIblbRentLayout.setEnabled(true);
            mIblbRentBtBuy.setEnabled(true);
            payBeatListInfo.hasRecordRent = true;
            rentToCarGone();
        } else {
            //收费：立即购买
            mIblbRentBtBuy.setText("立即购买");
            mIblbRentLayout.setEnabled(true);
            mIblbRentBtBuy.setEnabled(true);
        }
    }

    /**
     * 应用内版刷新
     */
    private void updateAppWeightUI() {
        /**
         * 1、有购买: 去录音
         * 2、无购买
         * 2.1 独占已出售：停止销售
         * 2.2 免费：已关注则去录音，否则关注即免费
         * 2.3 收费：立即购买
         * */

        if (payBeatListInfo.hasBuy()) {
            // Unlike the other tiers, ownership here is read from hasBuy() rather than a
            // tier-specific flag, and an owned copy shows the record label directly. The free case
            // is delegated to showAppWeightFree.
            mIblbBtBuy.setText("去录音");
            mIblbAppLayout.setEnabled(true);
            mIblbBtBuy.setEnabled(true);
            payBeatListInfo.hasRecordUsus = true;
            toCarGone();
        } else if (payBeatListInfo.hasUniqueBuy()) {
            mIblbBtBuy.setText("停止销售");
            mIblbAppLayout.setEnabled(false);
            mIblbBtBuy.setEnabled(false);
            toCarGone();
        } else if (payBeatListInfo.ususMoneyType == 0) {
            //免费
            showAppWeightFree();
        } else {
            // Paid and not owned: this is the only in-app branch that keeps the cart button and
            // badges visible.
            mIblbBtBuy.setText("立即购买");
            mIblbAppLayout.setEnabled(true);
            mIblbBtBuy.setEnabled(true);
        }

    }

    /**
     * 免费
     */
    private void showAppWeightFree() {
        // Followers see the record label and others the follow-for-free label. Either way
        // hasRecordUsus is set, so a tap goes to process's follow-or-record path instead of the
        // order screen.
        mIblbBtBuy.setText(payBeatListInfo.isAttention() ? "去录音" : "关注即免费");
        mIblbAppLayout.setEnabled(true);
        mIblbBtBuy.setEnabled(true);
        payBeatListInfo.hasRecordUsus = true;
        toCarGone();
    }


    /**
     * Repeated taps are dropped when ClickUtil.hasExecute() returns false. A BeatOrderInfo is
     * built on every click, but only the three buy cases fill in and use it.
     */
    @Override
    public void onClick(View v) {
        if (!ClickUtil.hasExecute()) {
            return;
        }

        BeatOrderInfo beatOrderInfo = new BeatOrderInfo(
                payBeatListInfo.productionName,
                payBeatListInfo.productionId,
                payBeatListInfo.authorName,
                payBeatListInfo.coverUrl
        );

        switch (v.getId()) {
            // weight values 1, 2 and 3 mark the in-app, rental and exclusive tiers, matching the
            // weight sent by the cart cases below.
            case R.id.iblb_bt_buy:
                //应用内购买
                beatOrderInfo.weight = 1;
                beatOrderInfo.payType = payBeatListInfo.ususMoneyType;
                beatOrderInfo.format = payBeatListInfo.ususFormat;
                beatOrderInfo.size = payBeatListInfo.ususSize;
                beatOrderInfo.moneyNum = payBeatListInfo.ususMoney;
                beatOrderInfo.protocolUrl = payBeatListInfo.ususFormatUrl;
                // The hasRecord result decides between recording and ordering; the other copied
                // fields are used only by the order screen.
                process(beatOrderInfo, payBeatListInfo.hasRecordUsus());
                break;
            case R.id.iblb_rent_bt_buy:
                //租赁
                beatOrderInfo.weight = 2;
                beatOrderInfo.payType = payBeatListInfo.rentMoneyType;
                beatOrderInfo.format = payBeatListInfo.rentFormat;
                beatOrderInfo.size = payBeatListInfo.rentSize;
                beatOrderInfo.moneyNum = payBeatListInfo.rentMoney;
                beatOrderInfo.protocolUrl = payBeatListInfo.rentFormatUrl;
                process(beatOrderInfo, payBeatListInfo.hasRecordRent());
                break;
            case R.id.iblb_exclusive_bt_buy:
                //独占购买
                beatOrderInfo.weight = 3;
                beatOrderInfo.payType = payBeatListInfo.uniqueMoneyType;
                beatOrderInfo.format = payBeatListInfo.uniqueFormat;
                beatOrderInfo.size = payBeatListInfo.uniqueSize;
                beatOrderInfo.moneyNum = payBeatListInfo.uniqueMoney;
                beatOrderInfo.protocolUrl = payBeatListInfo.uniqueFormatUrl;
                process(beatOrderInfo, payBeatListInfo.hasRecordUnique());
                break;

            case R.id.iblb_bt_details:
                gotoPlayPage();
                break;
            case R.id.iblb_bt_to_car:
                // The cart cases send only the production id and the tier weight; no BeatOrderInfo
                // field is used.
                addToCar(payBeatListInfo.productionId, 1);
                break;
            case R.id.iblb_rent_bt_to_car:
                addToCar(payBeatListInfo.productionId, 2);
                break;
            case R.id.iblb_exclusive_bt_to_car:
                addToCar(payBeatListInfo.productionId, 3);
                break;
        }
    }

    /**
     * Shows the loading dialog, and both outcomes hide it. A response whose isSuccess() is false
     * is turned into an ApiHttpException by createError and passed to this subscriber's onError,
     * so server rejections and request failures both end in addToCarError.
     */
    private void addToCar(String productionId, int weight) {
        showLoadingDialog();
        mAddToCarSubscribe = HttpRequest.getInstance()
                .addShoppingTrolley(productionId, weight)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        addToCarError(e);
                    }

                    @Override
                    public void onNext(Response response) {
                        if (response.isSuccess()) {
                            addToCarSuccess(response.message);
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                });
    }


    /**
     * Shows the server's message as a long toast, then notifies the listener; the dialog stays
     * open.
     */
    private void addToCarSuccess(String message) {
        hideLoadingDialog();
        ToastUtil.toastL(message);

        if (mOnEventListener != null) {
            mOnEventListener.onAddCarSuccess();
        }
    }

    /**
     * Failure shows the exception message as a short toast and leaves the dialog open for another
     * try.
     */
    private void addToCarError(ApiHttpException e) {
        hideLoadingDialog();
        ToastUtil.toastS(e.getMessage());
    }

    /**
     * Opens the play screen with id, name and sourceUrl, then dismisses, which also cancels any
     * pending request.
     */
    private void gotoPlayPage() {
        PlayActivity.start(getContext(),
                new PlayInfo(payBeatListInfo.productionId, payBeatListInfo.productionName, payBeatListInfo.sourceUrl)
        );

        dismiss();
    }

    /**
     * When isRecord is false, the order screen opens and this dialog closes. When it is true, a
     * free tier where the user neither follows the author nor hasBuy() triggers a follow. Example:
     * a free rental tier while not following. The first tap follows the author and
     * attentionSuccess relabels the tiers. The download starts only on a later tap, because
     * attentionSuccess never calls downloadAndRecord.
     */
    private void process(BeatOrderInfo beatOrderInfo, boolean isRecord) {
        if (isRecord) {
            if (beatOrderInfo.hasFree() && !payBeatListInfo.isAttention() && !payBeatListInfo.hasBuy()) {
                //免费但未关注且未购买，则先关注作者
                attentionAuthor();
            } else {
                downloadAndRecord();
            }
        } else {
            //否则前往购买界面
            BuyBeatOrderActivity.start(getContext(), beatOrderInfo);
            dismiss();
        }
    }

    /**
     * Follows authorId with action value 1, using the same loading, success check and error
     * routing as addToCar.
     */
    private void attentionAuthor() {
        showLoadingDialog();
        mAttentionSubscribe = HttpRequest.getInstance()
                .attention(payBeatListInfo.authorId, 1)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        attentionError(e);
                    }

                    @Override
                    public void onNext(Response response) {

                        if (response.isSuccess()) {
                            attentionSuccess(response.message);
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                });
    }

    /**
     * Sets isAttention to 1 locally instead of reloading, and notifies FocusOrUnFocusObserver
     * subscribers with an AuthorInfo for this author. It then reruns updateUI so free tiers switch
     * to the record label.
     */
    private void attentionSuccess(String message) {
        hideLoadingDialog();
        ToastUtil.toastS(message);
        //关注后更新关注状态
        payBeatListInfo.isAttention = 1;

        //通知关注状态变化
        FocusOrUnFocusObserver.getInstance().notifyAllSubject(new AuthorInfo(
                1,
                "",
                payBeatListInfo.authorId,
                payBeatListInfo.authorName
        ));

        updateUI();
    }

    /**
     * A failed follow changes no state, so the free tiers keep their follow-for-free label.
     */
    private void attentionError(ApiHttpException e) {
        hideLoadingDialog();
        ToastUtil.toastS(e.getMessage());
    }


    /**
     * 弹出下载框
     */
    @SuppressLint("CheckResult")
    private void downloadAndRecord() {

        // Requests read and write storage together; RxPermissions emits a single true only when
        // every requested permission is granted. On grant, DownloadDialog fetches the beat
        // described by the SongListInfo. When the download completes, this dialog is dismissed and
        // RecordingActivity receives the local file's absolute path with the song info. Denial
        // only shows a toast.
        new RxPermissions(mActivity)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        DownloadDialog downloadDialog = new DownloadDialog(mActivity, false);
                        downloadDialog.setOnDownloadCompletedListener((songListInfo, audioFile) -> {
                            dismiss();
                            RecordingActivity.start(mActivity, audioFile.getAbsolutePath(), songListInfo);
                        });
                        downloadDialog.showAndDownload(new SongListInfo(
                                payBeatListInfo.authorId,
                                payBeatListInfo.sourceUrl,
                                payBeatListInfo.coverUrl,
                                payBeatListInfo.mins,
                                payBeatListInfo.authorName,
                                payBeatListInfo.productionId,
                                payBeatListInfo.productionName
                        ));
                    } else {
                        ToastUtil.toastS("权限被禁止,无法下载");
                    }
                });
    }


    /**
     * Replaces any earlier listener; passing null is allowed because addToCarSuccess checks before
     * calling it.
     */
    public void setOnEventListener(OnEventListener onEventListener) {
        mOnEventListener = onEventListener;
    }

    /**
     * After the dialog closes, both request subscriptions are cancelled so their callbacks no
     * longer run. The null checks cover requests that were never started.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (mAddToCarSubscribe != null) {
            mAddToCarSubscribe.unsubscribe();
        }

        if (mAttentionSubscribe != null) {
            mAttentionSubscribe.unsubscribe();
        }
    }

    /**
     * Fired only after the server confirms an add to cart; the callback carries no product or tier
     * data.
     */
    public interface OnEventListener {

        void onAddCarSuccess();
    }
}
