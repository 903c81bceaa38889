/*
 * Loads paged Money8 records, fifteen per request. The previous request held in mSubscribe is
 * cancelled before a new one starts. loadType 0 and 1 restart at page 1, and other values continue
 * from the current page. Each successful reply hands the view only the first element of data
 * together with dataCount.
 */
package com.lorlenia.mile.ui.presenter;

import com.lorlenia.mile.base.RxPresenter;
import com.lorlenia.mile.entity.Money8;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.ui.contract.Receive8OneyContract;
import com.lorlenia.mile.utils.RxUtil;

import java.util.List;

import rx.Subscription;

public class Receive8OneyPresenter extends RxPresenter<Receive8OneyContract.IReceive8OneyView> implements Receive8OneyContract.IReceive8OneyPresenter {
    private Subscription mSubscribe;
    /**
     * Remembered so that loadData() repeats the last requested type. It is 0 until loadData(int)
     * is first called.
     */
    private int loadType;

    public Receive8OneyPresenter(Receive8OneyContract.IReceive8OneyView view) {
        super(view);
    }

    @Override
    public void loadData() {
        loadData(loadType);
    }

    @Override
    public void loadData(final int loadType) {
        this.loadType = loadType;
        if (mSubscribe != null) {
            mSubscribe.unsubscribe();
        }
        if (loadType == 0 || loadType == 1) {
            page = 1;
        }
        if (loadType == 0) {
            // Only the first load calls showView(3) before requesting. Refresh and load more keep
            // the current screen while the request runs.
            view.showView(3);
        }
        // page and the page size 15 are sent to get8oney. For example, after a first load succeeds
        // page is 2, so a load-more call requests page 2.
        mSubscribe = HttpRequest.getInstance().get8oney(page, 15)
                .compose(RxUtil.<Response<List<Money8>>>rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<List<Money8>>>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        if (loadType == 0) {
                            view.showView(1, e);
                        } else if (loadType == 1) {
                            view.freshError(e);
                        } else {
                            view.loadMoreError(e);
                        }
                    }

                    @Override
                    public void onNext(Response<List<Money8>> response) {
                        if (response.isSuccess()) {
                            if (loadType == 0) {
                                view.showView(0);
                                // Only the first Money8 in data is forwarded; the rest of the list
                                // is not passed to the view.
                                view.loadSuccess(response.data.get(0), response.dataCount);
                            } else if (loadType == 1) {
                                view.freshSuccess(response.data.get(0), response.dataCount);
                            } else {
                                view.loadMoreSuccess(response.data.get(0), response.dataCount);
                            }
                            // Advancing only here keeps page pointing at the next page still to
                            // fetch when a request fails.
                            page++;
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                });
        addSubscribe(mSubscribe);
    }
}
