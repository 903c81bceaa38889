/*
 * Bottom dialog for sending gifts to a user, either as a reward on a production or as a return
 * gift, chosen by giveReward.giveType. A radio group switches between a virtual-gift grid and a
 * real-gift grid. Each list is fetched from HttpRequest while it is empty, and each response also
 * carries a JSON UserProperty whose balances are shown above the grids. Pressing commit runs
 * check, shows the loading dialog and posts the selected gift and count; on success it calls the
 * success listener, notifies the matching observer singleton and dismisses. showData registers the
 * dialog with PayManage and starts page statistics, and dismiss cancels pending requests and
 * undoes both.
 */
package com.lorlenia.mile.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseBottomDialog;
import com.lorlenia.mile.config.JApplication;
import com.lorlenia.mile.entity.GiftInfo;
import com.lorlenia.mile.entity.GiveReward;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.entity.Reward;
import com.lorlenia.mile.entity.UserProperty;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.manage.PayManage;
import com.lorlenia.mile.manage.StatManage;
import com.lorlenia.mile.observer.BackRewardObserver;
import com.lorlenia.mile.observer.GiveRewardObserver;
import com.lorlenia.mile.ui.activity.coin.GoldServiceActivity;
import com.lorlenia.mile.ui.adapter.GoldGiftListAdapter;
import com.lorlenia.mile.ui.adapter.VirtualGiftListAdapter;
import com.lorlenia.mile.ui.wedget.GridSpacingItemDecoration;
import com.lorlenia.mile.ui.wedget.SubAddEditTextView;
import com.lorlenia.mile.utils.ClickUtil;
import com.lorlenia.mile.utils.ListUtil;
import com.lorlenia.mile.utils.RxUtil;
import com.lorlenia.mile.utils.ToastUtil;
import com.lorlenia.publiclib.GsonAdapter;

import java.util.List;

import rx.Subscription;

/**
 * Desc: 打赏赠送礼物
 */

public class GiveRewardDialog extends BaseBottomDialog implements PayManage.PayResultListener {
    private GiveReward giveReward;
    private SubAddEditTextView mDgrEtNumber;
    private TextView mDgrBtCommit, mDgrTitle, mDgr8CoinNumber, mDgrGoldNumber;
    /**
     * Handles for the reward request and the two list requests, kept so they can be cancelled on
     * dismiss or when a new commit starts.
     */
    private Subscription mSubscribe, mGiftSubscribe, mRealGiftSubscribe;
    private RadioGroup mDgrRg;
    private RadioButton mDgrRbGift, mDgrRbTicket;
    private RecyclerView mDgrRlv;
    private VirtualGiftListAdapter mVirtualGiftAdapter;
    private GoldGiftListAdapter mGoldGiftAdapter;
    private UserProperty mUserProperty;
    private ImageView mDgr8CoinImg;
    private TextView mDgrGoldRecharge;
    private GridLayoutManager mLayout;
    private GridSpacingItemDecoration mDecor;
    /**
     * Null or empty until the matching request succeeds; changeUI and getDataList fetch again
     * while a list is empty.
     */
    private List<GiftInfo> fictitiousGiftList, realGiftList;


    public GiveRewardDialog(Context context, GiveReward giveReward) {
        super(context, R.style.pop_dialog);
        this.giveReward = giveReward;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.dialog_give_reward;
    }

    @Override
    protected void initView() {
        mDgrEtNumber = findViewById(R.id.dgr_et_number);
        mDgrBtCommit = findViewById(R.id.dgr_bt_commit);
        mDgrTitle = findViewById(R.id.dgr_title);
        mDgr8CoinNumber = findViewById(R.id.dgr_8_coin_number);
        mDgrGoldNumber = findViewById(R.id.dgr_gold_number);
        mDgrRbGift = findViewById(R.id.dgr_rb_gift);
        mDgrRbTicket = findViewById(R.id.dgr_rb_ticket);
        mDgrRg = findViewById(R.id.dgr_rg);
        mDgrRlv = findViewById(R.id.dgr_rlv);

        mDgr8CoinImg = findViewById(R.id.dgr_8_coin_img);
        mDgrGoldRecharge = findViewById(R.id.dgr_gold_recharge);
        // Starts with 4 columns; changeUI resets the span count and spacing for whichever tab is
        // checked.
        mLayout = new GridLayoutManager(getContext(), 4);
        mDgrRlv.setLayoutManager(mLayout);
        mDecor = new GridSpacingItemDecoration(4, SizeUtils.dp2px(20), false);
        mDgrRlv.addItemDecoration(mDecor);
    }

    @Override
    protected void initData() {
        // Adapters are created once, with no data, and survive repeated initData calls; updateUI
        // fills them when lists arrive.
        if (null == mVirtualGiftAdapter) {
            mVirtualGiftAdapter = new VirtualGiftListAdapter(R.layout.item_virtual_gift, null);
        }
        if (null == mGoldGiftAdapter) {
            mGoldGiftAdapter = new GoldGiftListAdapter(R.layout.item_gold_gift, null);
        }
    }

    @Override
    protected void initListener() {
        mDgrBtCommit.setOnClickListener(v -> {
            if (check()) {
                showLoadingDialog();
                commit();
            }
        });
        mDgrRg.setOnCheckedChangeListener((group, checkedId) -> {
            changeUI();
        });
        mDgrGoldRecharge.setOnClickListener(v -> {
            // The recharge screen opens only when ClickUtil.hasExecute() returns true.
            if (!ClickUtil.hasExecute())
                return;
            getContext().startActivity(new Intent(getContext(), GoldServiceActivity.class));
        });
    }

    /**
     * 改变当前显示的列表
     */
    private void changeUI() {
        // Virtual tab: 4 columns, coin count shown, recharge link hidden. Real tab: 3 columns,
        // coin count hidden, recharge link shown. Each branch also fetches its list if it is still
        // empty.
        if (getType() == 0) {
            //虚拟礼物类型
            mDgr8CoinImg.setVisibility(View.VISIBLE);
            mDgr8CoinNumber.setVisibility(View.VISIBLE);
            mDgrGoldRecharge.setVisibility(View.GONE);
            mLayout.setSpanCount(4);
            mDecor.setPar(4, SizeUtils.dp2px(15), SizeUtils.dp2px(10), true);
            mDgrRlv.setAdapter(mVirtualGiftAdapter);
            if (ListUtil.isEmpty(fictitiousGiftList)) {
                getFictitiousGiftList();
            }
        } else {
            //实物礼物类型
            mLayout.setSpanCount(3);
            mDecor.setPar(3, SizeUtils.dp2px(20), SizeUtils.dp2px(10), true);
            mDgr8CoinImg.setVisibility(View.GONE);
            mDgr8CoinNumber.setVisibility(View.GONE);
            mDgrGoldRecharge.setVisibility(View.VISIBLE);
            mDgrRlv.setAdapter(mGoldGiftAdapter);
            if (ListUtil.isEmpty(realGiftList)) {
                getRealGiftList();
            }
        }
    }

    /**
     * 返回当前选择的礼物类型: 0 虚拟礼物  1 实物卡券
     */
    private int getType() {
        return mDgrRbGift.isChecked() ? 0 : 1;
    }


    /**
     * 提交
     */
    private void commit() {
        // Cancelling the previous request first keeps a single reward request tracked in
        // mSubscribe, so repeated taps do not leave an earlier one delivering results.
        if (null != mSubscribe) {
            mSubscribe.unsubscribe();
        }
        GiftInfo giftInfo = getGiftInfo();
        if (giftInfo == null)
            return;
        // giveType 0 rewards a production through reward, which returns a list of Reward records.
        // Any other value sends a gift from the current user through rewardGift, and no data from
        // its response is used here.
        if (giveReward.giveType == 0) {
            mSubscribe = HttpRequest.getInstance().reward(giveReward.beRewardPersonId, giveReward.productionId, getNumber(), giftInfo.getRewardType(), giftInfo.getGiftId()).compose(RxUtil.rxSchedulerHelper()).subscribe(new HttpSubscriber<Response<List<Reward>>>() {

                @Override
                protected void onError(ApiHttpException e) {
                    ToastUtil.toastS(e.getMessage());
                    hideLoadingDialog();
                }

                @Override
                public void onNext(Response<List<Reward>> response) {
                    hideLoadingDialog();
                    if (response.isSuccess()) {
                        // The success listener is called without a null check, so
                        // setOnGiveRewardSuccessListener must be called before a reward can
                        // succeed.
                        mOnGiveRewardSuccessListener.onGiveRewardSuccess(response.data);
                        // Observers of GiveRewardObserver receive the production id together with
                        // the returned rewards.
                        GiveRewardObserver.getInstance().notifyAllSubject(new GiveRewardObserver.RewardObserverInfo(giveReward.productionId, response.data));
                        dismiss();
                    } else {
                        // An unsuccessful response is routed to onError, so the message toast and
                        // hiding the loading dialog happen in one place.
                        onError(ApiHttpException.createError(response));
                    }
                }
            });
        } else {
            mSubscribe = HttpRequest.getInstance().rewardGift(JApplication.getInstance().getUserInfo().userId, giveReward.beRewardPersonId, giftInfo.getRewardType(), giftInfo.getGiftId(), getNumber()).compose(RxUtil.rxSchedulerHelper()).
                    subscribe(new HttpSubscriber<Response>() {

                        @Override
                        protected void onError(ApiHttpException e) {
                            ToastUtil.toastS(e.getMessage());
                            hideLoadingDialog();
                        }

                        @Override
                        public void onNext(Response response) {
                            hideLoadingDialog();
                            if (response.isSuccess()) {
                                // Return gifts report null instead of a reward list, and notify
                                // BackRewardObserver instead of GiveRewardObserver.
                                mOnGiveRewardSuccessListener.onGiveRewardSuccess(null);
                                BackRewardObserver.getInstance().notifyAllSubject();
                                dismiss();
                            } else {
                                onError(ApiHttpException.createError(response));
                            }
                        }
                    });
        }
    }

    /**
     * 返回选择的礼物
     */
    @Nullable
    private GiftInfo getGiftInfo() {
        GiftInfo giftInfo;
        // The selection is read from the adapter of the currently checked tab; null means nothing
        // is selected there.
        if (getType() == 0) {
            giftInfo = mVirtualGiftAdapter.getCurrentGift();
        } else {
            giftInfo = mGoldGiftAdapter.getCurrentGift();
        }
        if (giftInfo == null)
            return null;
        return giftInfo;
    }

    @Override
    public void dismiss() {
        // All three requests are cancelled so no callback reaches the dialog after it closes; the
        // PayManage and StatManage calls undo those made in showData.
        super.dismiss();
        if (null != mSubscribe) {
            mSubscribe.unsubscribe();
        }
        if (null != mGiftSubscribe) {
            mGiftSubscribe.unsubscribe();
        }
        if (null != mRealGiftSubscribe) {
            mRealGiftSubscribe.unsubscribe();
        }
        PayManage.getInstance().remotePayResultListener(this);
        StatManage.giftPageEnd();
    }

    /**
     * 校验可行性
     *
     * @return boolean
     */
    private boolean check() {
        // Without a UserProperty from a list response, submission is refused silently.
        if (null == mUserProperty)
            return false;
        int number = getNumber();
        if (number <= 0) {
            ToastUtil.toastS("赠送数量不能为0");
            return false;
        }
        GiftInfo giftInfo = getGiftInfo();
        if (giftInfo == null) {
            return false;
        }
        // Stock is enforced only on the real-gift tab: with stock 3 and number 5 the toast reads
        // "库存不足,库存数3", while the same numbers pass on the virtual tab.
        if (number > giftInfo.stock && getType() != 0) {
            ToastUtil.toastS("库存不足,库存数" + giftInfo.stock);
            return false;
        }
        return true;
    }

    /**
     * 获取输入赠送数量
     *
     * @return int
     */
    private int getNumber() {
        return mDgrEtNumber.getNumber();
    }

    @Override
    protected void showData() {
        // The title is the prefix for giveType followed by authorName, e.g. giveType 1 and author
        // "A" gives "回赠A".
        mDgrTitle.setText(String.format("%s%s", giveReward.giveType == 0 ? "打赏支持" : "回赠", giveReward.authorName));
        // changeUI runs first so the grid and adapter match the checked tab before any data
        // arrives.
        changeUI();
        getDataList();
        PayManage.getInstance().addPayResultListener(this);
        StatManage.giftEvent(getContext());
        StatManage.giftPageStart();
    }

    /**
     * 获取礼物列表
     */
    public void getDataList() {
        // Loading is shown if either list is missing; successful responses and onError callbacks
        // of the fetches hide it again.
        if (ListUtil.isEmpty(fictitiousGiftList) || ListUtil.isEmpty(realGiftList))
            showLoadingDialog();
        if (ListUtil.isEmpty(fictitiousGiftList))
            getFictitiousGiftList();
        if (ListUtil.isEmpty(realGiftList))
            getRealGiftList();


    }

    /**
     * 获取实物礼物列表数据
     */
    private void getRealGiftList() {
        mRealGiftSubscribe = HttpRequest.getInstance().getRealGiftList().compose(RxUtil.rxSchedulerHelper()).subscribe(new HttpSubscriber<Response<List<GiftInfo>>>() {
            @Override
            protected void onError(ApiHttpException e) {
                hideLoadingDialog();
                ToastUtil.toastS(e.getMessage());
            }

            @Override
            public void onNext(Response<List<GiftInfo>> response) {
                if (response.isSuccess()) {
                    hideLoadingDialog();
                    realGiftList = response.data;
                    // response.datas holds the user's balances as JSON; a null parse result keeps
                    // the previous mUserProperty.
                    UserProperty property = GsonAdapter.getGson().fromJson(response.datas, UserProperty.class);
                    if (null != property) {
                        mUserProperty = property;
                    }
                    updateUI();
                }
            }
        });
    }

    /**
     * 获取虚拟礼物列表数据
     */
    private void getFictitiousGiftList() {
        mGiftSubscribe = HttpRequest.getInstance().getFictitiousGiftList().compose(RxUtil.rxSchedulerHelper()).subscribe(new HttpSubscriber<Response<List<GiftInfo>>>() {
            @Override
            protected void onError(ApiHttpException e) {
                hideLoadingDialog();
                ToastUtil.toastS(e.getMessage());
            }

            @Override
            public void onNext(Response<List<GiftInfo>> response) {
                if (response.isSuccess()) {
                    hideLoadingDialog();
                    fictitiousGiftList = response.data;
                    UserProperty property = GsonAdapter.getGson().fromJson(response.datas, UserProperty.class);
                    if (null != property) {
                        mUserProperty = property;
                    }
                    updateUI();
                } else {
                    onError(ApiHttpException.createError(response));
                }
            }
        });
    }

    private void updateUI() {
        // Both adapters are refreshed after every fetch, so a list that has not arrived yet is
        // passed as null data.
        mVirtualGiftAdapter.setNewData(fictitiousGiftList);
        mGoldGiftAdapter.setNewData(realGiftList);
        if (mUserProperty != null) {
            // nowLabourMoney fills the "拥有" coin count shown on the virtual tab, and now8oney
            // fills the "余额" balance text.
            mDgr8CoinNumber.setText(String.format("拥有 %s", mUserProperty.nowLabourMoney));
            mDgrGoldNumber.setText(String.format("余额 %s", mUserProperty.now8oney));
        }
    }

    private OnGiveRewardSuccessListener mOnGiveRewardSuccessListener;


    public void setOnGiveRewardSuccessListener(OnGiveRewardSuccessListener onGiveRewardSuccessListener) {
        this.mOnGiveRewardSuccessListener = onGiveRewardSuccessListener;
    }

    @Override
    public void onResult(int requestCode, int code, String msg, String trade_no) {
        // A pay result with code 0 reloads the real-gift list, whose response also refreshes
        // mUserProperty and the shown balances.
        if (code == 0) {
            getRealGiftList();
        }
    }

    public interface OnGiveRewardSuccessListener {
        /**
         * 打赏成功之后执行
         *
         * @param rewards
         */
        void onGiveRewardSuccess(List<Reward> rewards);
    }

}
