/*
 * Backs the gold coin withdrawal screen with two independent requests: getBankList fetches the
 * user's bank cards together with the current coin balance, and submitWithdraw sends a withdrawal
 * of a given amount to a chosen card id. loadData does nothing, so the view must call getBankList
 * itself. Each non-success reply is turned into an ApiHttpException and passed to the same failure
 * callback as a failed call.
 */
package com.lorlenia.mile.ui.presenter;

import com.lorlenia.mile.base.RxPresenter;
import com.lorlenia.mile.entity.BankCardInfoBean;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.ui.contract.GoldCoinWithdrawContract;
import com.lorlenia.mile.utils.RxUtil;
import com.lorlenia.publiclib.GsonAdapter;

import java.util.ArrayList;

public class GoldCoinWithdrawPresenter extends RxPresenter<GoldCoinWithdrawContract.IGoldCoinWithdrawView>
        implements GoldCoinWithdrawContract.IGoldCoinWithdrawPresenter{
    public GoldCoinWithdrawPresenter(GoldCoinWithdrawContract.IGoldCoinWithdrawView view) {
        super(view);
    }

    @Override
    public void submitWithdraw(String bankCardId, int money) {
        // The card id and amount are sent as given; no range check is made here, so zero or
        // negative amounts reach the server unchanged.
        addSubscribe(HttpRequest.getInstance().submitWithdraw(bankCardId,money)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response>() {
                    @Override
                    protected void onError(ApiHttpException error) {
                        view.withdrawFail(error);
                    }

                    @Override
                    public void onNext(Response response) {
                        if(response.isSuccess()){
                            view.withdrawSuccess();
                        }else{
                            onError(ApiHttpException.createError(response));
                        }
                    }
                }));
    }

    @Override
    public void loadData() {

    }

    @Override
    public void getBankList() {
        addSubscribe(HttpRequest.getInstance().getUserBankList()
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<ArrayList<BankCardInfoBean>>>() {
                    @Override
                    protected void onError(ApiHttpException error) {
                        view.getBankListFail(error);
                    }

                    @Override
                    public void onNext(Response<ArrayList<BankCardInfoBean>> response) {
                        // Both the card list and the datas JSON must be present; datas is parsed
                        // into a CoinBean whose nowCoin is sent with the cards, and if either part
                        // is missing the result is reported through getBankListFail.
                        if (response.isSuccess() && response.data != null && response.datas !=null) {
                            BankCardInfoBean.CoinBean coinBean = GsonAdapter.getGson().fromJson(response.datas,BankCardInfoBean.CoinBean.class);
                            view.getBankListSuccess(response.data,coinBean.nowCoin);
                        }else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                }));
    }
}
