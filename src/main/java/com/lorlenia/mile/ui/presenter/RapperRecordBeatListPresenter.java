/*
 * Loads the beat list in pages and searches beats by keyword, reporting each outcome to the view.
 * loadData and search share one Subscription in mSubscribe and cancel it before starting, so only
 * the latest request can reach the view. The inherited page counter is reset to 1 on a first load,
 * a refresh or a search, and advances after each successful paged load. loadType decides which
 * view callbacks receive the result.
 */
package com.lorlenia.mile.ui.presenter;

import com.lorlenia.mile.base.RxPresenter;
import com.lorlenia.mile.entity.RapperBeatInfo;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.ui.contract.RapperRecordBeatListContract;
import com.lorlenia.mile.utils.ListUtil;
import com.lorlenia.mile.utils.RxUtil;

import java.util.List;

import rx.Subscription;

public class RapperRecordBeatListPresenter extends RxPresenter<RapperRecordBeatListContract.IRapperRecordBeatListView> implements RapperRecordBeatListContract.IRapperRecordBeatListPresenter {
    private Subscription mSubscribe;
    /**
     * Holds the last type passed to loadData(int). It starts at 0, and loadData() repeats
     * whichever type was used last.
     */
    private int loadType;

    public RapperRecordBeatListPresenter(RapperRecordBeatListContract.IRapperRecordBeatListView view) {
        super(view);
    }

    @Override
    public void loadData() {
        loadData(loadType);
    }

    @Override
    public void loadData(final int loadType) {
        this.loadType = loadType;
        // Cancelling first stops a slower earlier reply from arriving after the new one and
        // overwriting its list.
        if (mSubscribe != null) {
            mSubscribe.unsubscribe();
        }
        // Types 0 and 1 start from page 1, and any other value continues from the current page.
        // For example, after one successful load page is 2, so the next load requests page 2.
        if (loadType == 0 || loadType == 1) {
            page = 1;
        }
        if (loadType == 0) {
            view.showView(3);
        }
        mSubscribe = HttpRequest.getInstance().getRapperBeatInfoList(page, 999)
                .compose(RxUtil.<Response<List<RapperBeatInfo>>>rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<List<RapperBeatInfo>>>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        // Type 0 reports through showView(1, e), type 1 through freshError, and
                        // every other type through loadMoreError.
                        if (loadType == 0) {
                            view.showView(1, e);
                        } else if (loadType == 1) {
                            view.freshError(e);
                        } else {
                            view.loadMoreError(e);
                        }
                    }

                    @Override
                    public void onNext(Response<List<RapperBeatInfo>> response) {
                        if (response.isSuccess()) {
                            if (loadType == 0) {
                                // Only type 0 reports an empty list, using showView(2). Refresh
                                // and load more pass the list on as it is.
                                if (ListUtil.isEmpty(response.data)) {
                                    view.showView(2);
                                } else {
                                    view.showView(0);
                                    view.loadSuccess(response.data, response.dataCount);
                                }
                            } else if (loadType == 1) {
                                view.freshSuccess(response.data, response.dataCount);
                            } else {
                                view.loadMoreSuccess(response.data, response.dataCount);
                            }
                            // page advances only on success, so a failed load more leaves page
                            // unchanged and a retry asks for the same page.
                            page++;
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                });
        addSubscribe(mSubscribe);
    }

    @Override
    public void search(String keyword) {
        // search resets page but never advances it, so a later loadData with a type other than 0
        // or 1 requests page 1.
        page = 1;
        view.showView(3);
        if (mSubscribe != null) {
            mSubscribe.unsubscribe();
        }
        mSubscribe = HttpRequest.getInstance().searchBeats(keyword)
                .compose(RxUtil.<Response<List<RapperBeatInfo>>>rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<List<RapperBeatInfo>>>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        view.showView(1, e);
                    }

                    @Override
                    public void onNext(Response<List<RapperBeatInfo>> response) {
                        if (response.isSuccess()) {
                            if (ListUtil.isEmpty(response.data)) {
                                view.showView(2);
                            } else {
                                view.showView(0);
                            }
                            // loadSuccess is called for both empty and non-empty results, after
                            // showView(2) or showView(0).
                            view.loadSuccess(response.data, response.dataCount);
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                });
        addSubscribe(mSubscribe);
    }
}
