/*
 * Sends a user's bank card details to the server and reports the outcome to the add-bank-card
 * view. The single request is registered through addSubscribe from the RxPresenter base. A
 * response whose success flag is false is turned into an ApiHttpException and handed to this
 * subscriber's onError, so the view only ever hears commitSuccess or commitError.
 */
package com.lorlenia.mile.ui.presenter;

import com.lorlenia.mile.base.RxPresenter;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.ui.contract.AddBankCardContract;
import com.lorlenia.mile.utils.RxUtil;

public class AddBankCardPresenter extends RxPresenter<AddBankCardContract.IAddBankCardView> implements AddBankCardContract.IAddBankCardPresenter {


    public AddBankCardPresenter(AddBankCardContract.IAddBankCardView view) {
        super(view);
    }

    @Override
    public void commit(String realName, String cardNo, String bankName, String bankBranch) {
        addSubscribe(HttpRequest.getInstance().addUserBank(realName, cardNo, bankName, bankBranch)
                .compose(RxUtil.<Response>rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        view.commitError(e);
                    }

                    @Override
                    public void onNext(Response response) {
                        if (response.isSuccess()) {
                            view.commitSuccess(response.message);
                        } else {
                            // Routing a server-side rejection through onError means it reaches
                            // view.commitError the same way a failed request does.
                            onError(ApiHttpException.createError(response));
                        }
                    }
                }));
    }

    @Override
    public void loadData() {

    }
}
