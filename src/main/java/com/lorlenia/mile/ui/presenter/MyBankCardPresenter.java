/*
 * Loads the user's bank cards as one unpaged list and deletes a card. loadData cancels any running
 * load and, for type 0, puts the view in state 3 while loading. It then moves the view to state 1
 * on error, state 2 on an empty list, or state 0 with the data. Any other type skips the state
 * changes and reports errors through freshError. Deletion is not tracked in a field, so
 * overlapping deletes are not cancelled and each reports on its own.
 */
package com.lorlenia.mile.ui.presenter;

import com.lorlenia.mile.base.RxPresenter;
import com.lorlenia.mile.entity.MyBankInfo;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.ui.contract.MybankCardContract;
import com.lorlenia.mile.utils.ListUtil;
import com.lorlenia.mile.utils.RxUtil;

import java.util.List;

import rx.Subscription;

public class MyBankCardPresenter extends RxPresenter<MybankCardContract.IMybankCardView> implements MybankCardContract.IMybankCardPresenter {

    private Subscription mSubscribe;
    private int loadType;

    public MyBankCardPresenter(MybankCardContract.IMybankCardView view) {
        super(view);
    }

    @Override
    public void loadData() {
        // Repeats the last load type, which is 0 until loadData(int) is first called.
        loadData(loadType);
    }

    @Override
    public void loadData(final int loadType) {
        if (mSubscribe != null) {
            mSubscribe.unsubscribe();
        }
        // There is no page counter here: every call fetches the full card list.
        this.loadType = loadType;
        if (loadType == 0) {
            view.showView(3);
        }
        mSubscribe = HttpRequest.getInstance().getUserBank()
                .compose(RxUtil.<Response<List<MyBankInfo>>>rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<List<MyBankInfo>>>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        if (loadType == 0) {
                            view.showView(1, e);
                        } else {
                            view.freshError(e);
                        }
                    }
                    @Override
                    public void onNext(Response<List<MyBankInfo>> response) {
                        if (response.isSuccess()) {
                            if (loadType == 0) {
                                // Only a first load treats an empty list specially; a reload
                                // passes even an empty list to loadSuccess.
                                if (ListUtil.isEmpty(response.data)) {
                                    view.showView(2);
                                } else {
                                    view.showView(0);
                                    view.loadSuccess(response.data);
                                }
                            } else {
                                view.loadSuccess(response.data);
                            }
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                });
        addSubscribe(mSubscribe);
    }

    @Override
    public void deleteBankCard(final MyBankInfo info) {
        // Deletes by the card's id; the success callback gets only the server message, not the
        // card.
        addSubscribe(HttpRequest.getInstance().deleteUserBank(info.id)
                .compose(RxUtil.<Response>rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        view.deleteBankError(e);
                    }

                    @Override
                    public void onNext(Response response) {
                            if (response.isSuccess()) {
                                view.deleteBankSuccess(response.message);
                            } else {
                                // A non-success response becomes an ApiHttpException and reaches
                                // deleteBankError like any other failure.
                                onError(ApiHttpException.createError(response));
                            }
                        }
                }));
    }
}
