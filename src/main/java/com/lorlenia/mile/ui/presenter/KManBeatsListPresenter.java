/*
 * Loads the rapper beat list and runs beat searches, showing either result in the same list view.
 * loadData(int) covers first load, refresh and load more. It asks for 999 items per page and
 * advances the inherited page counter on each success. search sends only a keyword. Both share one
 * subscription, so starting either cancels any list request still pending.
 */
package com.lorlenia.mile.ui.presenter;

import com.lorlenia.mile.base.RxPresenter;
import com.lorlenia.mile.entity.RapperBeatInfo;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.ui.contract.KManBeatsListContract;
import com.lorlenia.mile.utils.ListUtil;
import com.lorlenia.mile.utils.RxUtil;

import java.util.List;

import rx.Subscription;

/**
 * 节拍列表 Presenter，支持加载、刷新、加载更多与搜索
 */
public class KManBeatsListPresenter extends RxPresenter<KManBeatsListContract.IKManBeatsListView>
        implements KManBeatsListContract.IKManBeatsListPresenter {

    private Subscription mSubscribe;
    /**
     * Holds the last type passed to loadData(int), which loadData() reuses. Its initial value of 0
     * makes the first no-argument call an initial load.
     */
    private int loadType;

    public KManBeatsListPresenter(KManBeatsListContract.IKManBeatsListView view) {
        super(view);
    }

    @Override
    public void loadData() {
        loadData(loadType);
    }

    @Override
    public void loadData(final int loadType) {
        this.loadType = loadType;
        // Cancelling first keeps a slower earlier response, including one from a search, from
        // overwriting the list.
        if (mSubscribe != null) mSubscribe.unsubscribe();
        // 0：首次加载，1：刷新，其他：加载更多
        if (loadType == 0 || loadType == 1) page = 1;
        if (loadType == 0) view.showView(3);
        mSubscribe = HttpRequest.getInstance().getRapperBeatInfoList(page, 999)
                .compose(RxUtil.<Response<List<RapperBeatInfo>>>rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<List<RapperBeatInfo>>>() {
                    @Override
                    protected void onError(ApiHttpException apiError) {
                        // Uses the captured parameter, so each response is routed by the type of
                        // the call that made it.
                        if (loadType == 0) {
                            view.showView(1, apiError);
                        } else if (loadType == 1) {
                            view.freshError(apiError);
                        } else {
                            view.loadMoreError(apiError);
                        }
                    }

                    @Override
                    public void onNext(Response<List<RapperBeatInfo>> response) {
                        if (response.isSuccess()) {
                            if (loadType == 0) {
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
                            // Only a successful response moves the page forward.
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
        // page is reset to 1 and the search response does not advance it, so a load more after a
        // search requests page 1.
        page = 1;
        view.showView(3);
        if (mSubscribe != null) mSubscribe.unsubscribe();
        // The search request carries only the keyword, with no page or size.
        mSubscribe = HttpRequest.getInstance().searchBeats(keyword)
                .compose(RxUtil.<Response<List<RapperBeatInfo>>>rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<List<RapperBeatInfo>>>() {
                    @Override
                    protected void onError(ApiHttpException apiError) {
                        view.showView(1, apiError);
                    }

                    @Override
                    public void onNext(Response<List<RapperBeatInfo>> response) {
                        if (response.isSuccess()) {
                            // An empty result shows state 2 and, unlike loadData, still passes the
                            // list to loadSuccess. A non-empty result shows state 0.
                            if (ListUtil.isEmpty(response.data)) {
                                view.showView(2);
                            } else {
                                view.showView(0);
                            }
                            view.loadSuccess(response.data, response.dataCount);
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                });
        addSubscribe(mSubscribe);
    }

}
