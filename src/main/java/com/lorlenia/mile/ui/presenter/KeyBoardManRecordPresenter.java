/*
 * Submits an ApplyInfo through kManUploadProduction and reports the outcome to the view: the
 * server's message on success, or an ApiHttpException on failure.
 */
package com.lorlenia.mile.ui.presenter;

import com.lorlenia.mile.base.RxPresenter;
import com.lorlenia.mile.entity.ApplyInfo;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.ui.contract.KeyBoardManRecordContract;
import com.lorlenia.mile.utils.RxUtil;

/**
 *
 * 键盘侠 报名提交成功
 *
 * */
public class KeyBoardManRecordPresenter extends RxPresenter<KeyBoardManRecordContract.IKeyBoardManRecordView> implements KeyBoardManRecordContract.IKeyBoardManRecordPresenter {

    public KeyBoardManRecordPresenter(KeyBoardManRecordContract.IKeyBoardManRecordView view) {
        super(view);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void commit(ApplyInfo info) {
        // The subscription is handed to addSubscribe so the base presenter tracks it along with
        // its other requests.
        addSubscribe(HttpRequest.getInstance()
                .kManUploadProduction(info)
                .compose(RxUtil.<Response>rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        view.commitError(e);
                    }

                    @Override
                    public void onNext(Response response) {
                        // Only a success flag counts as done; otherwise the response becomes an
                        // ApiHttpException and goes through the same commitError path as network
                        // errors.
                        if (response.isSuccess()) {
                            view.commitSuccess(response.message);
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                })
        );
    }
}
