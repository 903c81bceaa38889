/*
 * Shows a bottom dialog for giving a chosen number of "8币" coins, using a VoteInfo supplied by the
 * caller. show first displays the balance the caller supplied, then fetches the user's current
 * balance. If that fetch fails or the balance is zero or less, a toast appears and the dialog
 * closes. Otherwise the balance is stored in mVoteInfo.totalCoin and shown again. The commit
 * button runs check, which writes the chosen count into mVoteInfo.labourMoney and limits it to
 * between 1 and totalCoin. commit then sends it to one of two endpoints depending on
 * mVoteInfo.type and, on success, notifies the listener and dismisses. dismiss cancels both
 * requests.
 */
package com.lorlenia.mile.ui.dialog;

import android.content.Context;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseBottomDialog;
import com.lorlenia.mile.config.JApplication;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.entity.UserInfo;
import com.lorlenia.mile.entity.UserProperty;
import com.lorlenia.mile.entity.VoteInfo;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.ui.wedget.SubAddEditTextView;
import com.lorlenia.mile.utils.RxUtil;
import com.lorlenia.mile.utils.ToastUtil;
import com.lorlenia.publiclib.GsonAdapter;

import rx.Observable;
import rx.Subscription;

public class VoteDialog extends BaseBottomDialog {
    /**
     * 打赏成功
     */
    public interface OnBackRewardSuccessListener {
        /**
         * Receives the same VoteInfo instance, with labourMoney set to the amount that was just
         * sent.
         */
        void onBackRewardSuccess(VoteInfo voteInfo);
    }
    private TextView mDgrTotalCoin;

    private SubAddEditTextView mDgrEtNumber;


    private TextView mDgrBtCommit;
    private VoteInfo mVoteInfo;

    private Subscription mSubscribe;
    private Subscription mUserPropertySubscribe;

    private OnBackRewardSuccessListener mOnBackRewardSuccessListener;

    public VoteDialog(Context context, VoteInfo voteInfo) {
        super(context, R.style.pop_dialog);
        mVoteInfo = voteInfo;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.dialog_back_reward;
    }

    @Override
    protected void initView() {
        mDgrTotalCoin = findViewById(R.id.dgr_total_coin);
        mDgrEtNumber = findViewById(R.id.dgr_et_number);
        mDgrBtCommit = findViewById(R.id.dgr_bt_commit);
    }

    @Override
    protected void initData() {

        // Starts the counter at 1, so an immediate tap on commit passes check's greater-than-zero
        // test.
        mDgrEtNumber.setNumber(1);
    }

    @Override
    protected void initListener() {
        mDgrBtCommit.setOnClickListener(view -> {
            if (check()) {
                showLoadingDialog();
                commit();
            }
        });
    }

    /**
     * Relies on check having run just before, because labourMoney is only set there.
     */
    private void commit() {
        if (mSubscribe != null) {
            mSubscribe.unsubscribe();
        }
        UserInfo userInfo = JApplication.getInstance().getUserInfo();
        // Type 0 uses userVoteCommit and any other type uses noKManUserVoteCommit; both get the
        // same sender id, receiver id, production id and amount.
        Observable<Response> observable = mVoteInfo.type == 0 ? HttpRequest.getInstance().userVoteCommit(userInfo.getUserId(), mVoteInfo.byUserId,
                mVoteInfo.productionId, mVoteInfo.labourMoney) :
                HttpRequest.getInstance().noKManUserVoteCommit(userInfo.getUserId(), mVoteInfo.byUserId,
                        mVoteInfo.productionId, mVoteInfo.labourMoney);
        mSubscribe = observable.compose(RxUtil.rxSchedulerHelper()).
                subscribe(new HttpSubscriber<Response>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        ToastUtil.toastS(e.getMessage());
                        hideLoadingDialog();
                    }

                    @Override
                    public void onNext(Response response) {
                        // Hides the loading indicator before branching; on failure onError hides
                        // it again, which has no further visible effect.
                        hideLoadingDialog();
                        if (response.isSuccess()) {
                            if (mOnBackRewardSuccessListener != null) {
                                mOnBackRewardSuccessListener.onBackRewardSuccess(mVoteInfo);
                            }
                            ToastUtil.toastS(response.message);
                            dismiss();
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                });

    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Cancels both requests so that a late response does not toast or call the listener after
        // the dialog has closed.
        if (mSubscribe != null) {
            mSubscribe.unsubscribe();
        }
        if (mUserPropertySubscribe != null) {
            mUserPropertySubscribe.unsubscribe();
        }
    }

    private boolean check() {
        int number = getNumber();
        // labourMoney is assigned before validation, so a rejected value also stays in mVoteInfo.
        mVoteInfo.labourMoney = number;
        // With totalCoin 5, an input of 0 gives "赠送数量不能为0", 7 gives "余额不足", and 5 passes.
        if (number <= 0) {
            ToastUtil.toastS("赠送数量不能为0");
            return false;
        } else if (number > mVoteInfo.totalCoin) {
            ToastUtil.toastS("余额不足");
            return false;
        }
        return true;
    }

    private int getNumber() {
        return mDgrEtNumber.getNumber();
    }

    @Override
    protected void showData() {
        // Shows whatever totalCoin holds at that moment: the caller's value at first, then the
        // fetched balance.
        mDgrTotalCoin.setText(String.format("8币余额:%s", mVoteInfo.totalCoin));
    }

    @Override
    public void show() {
        super.show();
        // Posting to the view's queue starts the balance fetch after show returns, once the layout
        // has been built.
        mDgrTotalCoin.post(this::getUserProperty);

    }

    public void getUserProperty() {
        showLoadingDialog();
        // The loading indicator shown above stays up until this request either succeeds or fails.
        mUserPropertySubscribe = HttpRequest.getInstance().getUserProperty()
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        hideLoadingDialog();
                        ToastUtil.toastS(e.getMessage());
                        dismiss();
                    }

                    @Override
                    public void onNext(Response response) {
                        if (response.isSuccess()) {
                            JsonElement userProperty = response.datas.get("userProperty");
                            UserProperty property = GsonAdapter.getGson().fromJson(userProperty,
                                    UserProperty.class);
                            // A balance of zero or less is treated as an error, so onError shows
                            // the message and closes the dialog instead of letting the user pick
                            // an amount.
                            if (property.nowLabourMoney <= 0) {
                                onError(new ApiHttpException("8币余额不足", -999));
                                return;
                            }
                            hideLoadingDialog();
                            // Overwrites the caller's balance with the server value before
                            // redrawing, so check compares against the fetched balance.
                            mVoteInfo.totalCoin = property.nowLabourMoney;
                            showData();
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                });
    }


    public void setOnBackRewardSuccessListener(OnBackRewardSuccessListener onBackRewardSuccessListener) {
        mOnBackRewardSuccessListener = onBackRewardSuccessListener;
    }


}
