/*
 * Lists the user's withdrawal records, 15 per page, for the type the view supplies. loadData
 * cancels any list request still held in the shared subscription field, resets the page counter
 * from RxPresenter to 1 and sets the view's state. loadMore then requests the page after the last
 * one received. Success on either path advances page, and failure leaves it unchanged.
 */
package com.lorlenia.mile.ui.presenter;

import com.lorlenia.mile.base.RxPresenter;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.entity.WithdrawRecordInfo;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.ui.contract.WithdrawRecordContract;
import com.lorlenia.mile.utils.ListUtil;
import com.lorlenia.mile.utils.RxUtil;

import java.util.List;

import rx.Subscription;

/**
 * @desc: 提现记录
 */

public class WithdrawRecordPresenter extends RxPresenter<WithdrawRecordContract.IWithdrawRecordView>
    implements WithdrawRecordContract.IWithdrawRecordPresenter {

    private Subscription mSubscribe;

    public WithdrawRecordPresenter(WithdrawRecordContract.IWithdrawRecordView view) {
        super(view);
    }

    @Override
    public void loadData() {
        if(mSubscribe != null) {
            mSubscribe.unsubscribe();
        }

        page = 1;
        // State 3 is set before the request. The reply then sets 0 with the records, 2 when
        // ListUtil reports the list empty, or 1 together with the error.
        view.showView(3);
        mSubscribe = HttpRequest.getInstance().getWithdrawInfoList(view.getType(), page, 15)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<List<WithdrawRecordInfo>>>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        view.showView(1, e);
                    }

                    @Override
                    public void onNext(Response<List<WithdrawRecordInfo>> response) {
                        if(response.isSuccess()) {
                            if(!ListUtil.isEmpty(response.data)) {
                                view.showView(0);
                                view.loadSuccess(response.data);
                            } else {
                                view.showView(2);
                            }
                            // Page advances even when the first page is empty, so a following
                            // loadMore asks for page 2.
                            page++;
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }

                });
         addSubscribe(mSubscribe);
    }

    @Override
    public void loadMore() {
        // Storing this request in the shared field lets a later loadData cancel it.
        mSubscribe = HttpRequest.getInstance().getWithdrawInfoList(view.getType(), page, 15)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<List<WithdrawRecordInfo>>>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        view.loadMoreError(e);
                    }

                    @Override
                    public void onNext(Response<List<WithdrawRecordInfo>> response) {
                        if(response.isSuccess()) {
                            // Records are passed on as received, with no empty check and no state
                            // switch.
                            view.loadMoreSuccess(response.data);
                            page++;
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }

                });

        addSubscribe(mSubscribe);
    }

}
