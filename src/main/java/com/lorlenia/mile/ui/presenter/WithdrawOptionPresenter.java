/*
 * Serves the withdrawal amount screen: loadData starts two separate requests, one for the user's
 * bank cards and one for the account balance, and each reports to its own view callbacks.
 * Withdrawal uses two calls that the view triggers. commitWithdraw sends a card and amount to the
 * userWithdraw request and returns a parsed CommitWithdraw. affirmWithdraw sends a card and
 * balance to the commitWithdraw request and returns only the server message. In every request a
 * non-success response becomes an ApiHttpException and goes to the same error callback as a failed
 * call.
 */
package com.lorlenia.mile.ui.presenter;

import com.lorlenia.mile.base.RxPresenter;
import com.lorlenia.mile.entity.CommitWithdraw;
import com.lorlenia.mile.entity.MyBankInfo;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.entity.UserMoney;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.ui.contract.WithdrawOptionContract;
import com.lorlenia.mile.utils.RxUtil;
import com.lorlenia.publiclib.GsonAdapter;

import java.util.List;

import rx.Subscription;

/**
 * @desc: 提现输入金额界面
 */

public class WithdrawOptionPresenter extends RxPresenter<WithdrawOptionContract.IWithdrawOptionView>
        implements WithdrawOptionContract.IWithdrawOptionPresenter {

    public WithdrawOptionPresenter(WithdrawOptionContract.IWithdrawOptionView view) {
        super(view);
    }

    @Override
    public void loadData() {
        // Neither request waits for the other, so the view may receive the balance before the card
        // list.
        loadBankList();
        loadUserMoney();
    }

    private void loadUserMoney() {
        Subscription subscribe = HttpRequest.getInstance().getUserMoney()
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response>() {

                    @Override
                    protected void onError(ApiHttpException e) {
                        view.loadUserMoneyError(e);
                    }

                    @Override
                    public void onNext(Response response) {
                        if (response.isSuccess()) {
                            // The balance is not in the typed data field but in the raw datas
                            // object, which the shared Gson instance maps onto UserMoney.
                            UserMoney userMoney = GsonAdapter.getGson().fromJson(response.datas, UserMoney.class);
                            view.loadUserMoneySuccess(userMoney);
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }

                });

        addSubscribe(subscribe);
    }

    private void loadBankList() {
        Subscription subscribe = HttpRequest.getInstance().getUserBank()
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<List<MyBankInfo>>>() {

                    @Override
                    protected void onError(ApiHttpException e) {
                        // Card list failures use the general loadError callback, which is separate
                        // from the balance error path.
                        view.loadError(e);
                    }

                    @Override
                    public void onNext(Response<List<MyBankInfo>> response) {
                        if (response.isSuccess()) {
                            // The card list is passed to the view as received, without any empty
                            // check.
                            view.loadSuccess(response.data);
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }

                });

        addSubscribe(subscribe);
    }

    @Override
    public void commitWithdraw(MyBankInfo bankInfo, double money) {
        // The amount is sent as text made by String.valueOf, so 100 becomes "100.0" and 0.1 stays
        // "0.1". The last argument is a fixed 1 on every call.
        Subscription subscribe = HttpRequest.getInstance().userWithdraw(bankInfo.id, String.valueOf(money), 1)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response>() {

                    @Override
                    protected void onError(ApiHttpException e) {
                        view.commitError(e);
                    }

                    @Override
                    public void onNext(Response response) {
                        if (response.isSuccess()) {
                            // The reply's datas object is mapped onto CommitWithdraw and passed to
                            // the view whole.
                            CommitWithdraw withdraw = GsonAdapter.getGson().fromJson(response.datas, CommitWithdraw.class);
                            view.commitSuccess(withdraw);
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }

                });

        addSubscribe(subscribe);
    }

    @Override
    public void affirmWithdraw(MyBankInfo bankInfo, double balance) {
        // This step calls the request named commitWithdraw and formats the balance with
        // String.valueOf, the same way as the amount above.
        Subscription subscribe = HttpRequest.getInstance().commitWithdraw(bankInfo.id, String.valueOf(balance), 1)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response>() {

                    @Override
                    protected void onError(ApiHttpException e) {
                        view.affirmWithdrawError(e);
                    }

                    @Override
                    public void onNext(Response response) {
                        if (response.isSuccess()) {
                            // Success here carries no parsed body; the view receives only the
                            // server message.
                            view.affirmWithdrawSuccess(response.message);
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }

                });

        addSubscribe(subscribe);
    }

}
