/*
 * Submits an application's productions to the server and reports the outcome. commit sends the
 * ApplyInfo through uploadProduction. The view then gets commitSuccess with the server message and
 * the returned production list, or commitError. loadData does nothing, so commit is the only call
 * that starts a request.
 */
package com.lorlenia.mile.ui.presenter;

import com.lorlenia.mile.base.RxPresenter;
import com.lorlenia.mile.entity.ApplyInfo;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.ui.contract.RapperApplyRecordContract;
import com.lorlenia.mile.utils.RxUtil;

import java.util.List;

public class RapperApplyRecordPresenter extends RxPresenter<RapperApplyRecordContract.IRapperApplyRecordView> implements RapperApplyRecordContract.IRapperApplyRecordPresenter {
    public RapperApplyRecordPresenter(RapperApplyRecordContract.IRapperApplyRecordView view) {
        super(view);
    }

    @Override
    public void loadData() {
    }

    @Override
    public void commit(ApplyInfo applyInfo) {
        // Each commit starts its own request and registers it through addSubscribe. Earlier
        // requests are not cancelled, so two quick commits send two uploads.
        addSubscribe(HttpRequest.getInstance().uploadProduction(applyInfo)
                .compose(RxUtil.<Response<List<ApplyInfo.ProductionEntity>>>rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<List<ApplyInfo.ProductionEntity>>>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        view.commitError(e);
                    }

                    @Override
                    public void onNext(Response<List<ApplyInfo.ProductionEntity>> response) {
                        if (response.isSuccess()) {
                            view.commitSuccess(response.message, response.data);
                        } else {
                            // A non-success reply is wrapped by ApiHttpException.createError and
                            // routed to onError, so the view gets a single commitError path for
                            // every failure.
                            onError(ApiHttpException.createError(response));
                        }
                    }
                }));
    }
}
