/*
 * Pages through one of three video lists, 16 at a time, chosen by the view's type. loadData
 * cancels any running request, resets the inherited page counter for an initial load or refresh,
 * and picks the endpoint. It then reports to the initial/refresh or load-more callbacks, and the
 * no-argument loadData repeats the last load type. The page counter advances after each successful
 * response.
 */
package com.lorlenia.mile.ui.presenter;

import com.lorlenia.mile.base.RxPresenter;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.entity.VideoListEntity;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.ui.contract.CollectVideoListContract;
import com.lorlenia.mile.utils.ListUtil;
import com.lorlenia.mile.utils.RxUtil;

import java.util.List;

import rx.Observable;
import rx.Subscription;

public class CollectVideoListPresenter extends RxPresenter<CollectVideoListContract.ICollectVideoListView>
        implements CollectVideoListContract.ICollectVideoListPresenter {

    private Subscription mSubscribe;
    private int loadType;

    public CollectVideoListPresenter(CollectVideoListContract.ICollectVideoListView view) {
        super(view);
    }

    @Override
    public void loadData() {
        loadData(loadType);
    }

    @Override
    public void loadData(final int i) {
        loadType = i;
        if (mSubscribe != null) {
            mSubscribe.unsubscribe();
        }

        // load types: 0 initial load, 1 refresh, otherwise load more
        if (loadType == 1 || loadType == 0) {
            page = 1;
        }
        if (loadType == 0) {
            view.showView(3);
        }
        // 0: collected videos, 1: played videos, otherwise the user's own videos
        int type = view.getType();
        Observable<Response<List<VideoListEntity>>> response;
        if (type == 0) {
            // The collected and played lists pass null as the user id, while the own-videos list
            // passes the view's user id.
            response = HttpRequest.getInstance().getUserVideoCollectList(null, 16, page);
        } else if (type == 1) {
            response = HttpRequest.getInstance().getUserVideoPlayList(null, 16, page);
        } else {
            response = HttpRequest.getInstance().getUserVideoList(view.getUserId(), 16, page);
        }

        // Whichever endpoint was picked, one subscriber handles the result, since all three return
        // the same response type.
        mSubscribe = response.compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<List<VideoListEntity>>>() {
                    @Override
                    protected void onError(ApiHttpException ex) {
                        // Branches on the captured argument i, which matches the loadType field
                        // because the previous request was cancelled.
                        if (i == 0) {
                            view.showView(1, ex);
                        } else if (i == 1) {
                            view.freshError(ex);
                        } else {
                            view.loadMoreError(ex);
                        }
                    }

                    @Override
                    public void onNext(Response<List<VideoListEntity>> response) {
                        if (response.isSuccess()) {
                            // Initial load and refresh share one path: the state becomes no-data
                            // (2) or normal (0), and loadSuccess receives the list in both cases,
                            // even when it is empty.
                            if (i == 0 || i == 1) {
                                if (ListUtil.isEmpty(response.data)) {
                                    view.showView(2);
                                } else {
                                    view.showView(0);
                                }
                                view.loadSuccess(response.data, response.dataCount);
                            } else {
                                view.loadMoreSuccess(response.data, response.dataCount);
                            }
                            // For example, with type 0 an initial load asks for page 1 of 16 and
                            // moves the counter to 2, so a load-more then asks for page 2.
                            page++;

                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                });
        addSubscribe(mSubscribe);
    }
}
