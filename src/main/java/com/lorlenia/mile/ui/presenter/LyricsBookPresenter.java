/*
 * Loads the user's lyric books 20 per page through getUserLyricBookList and exposes the page
 * counter through getPage. First loads (type 0) and refreshes (type 1) restart at page 1, other
 * types continue from the current page, and each new request cancels the previous one held in
 * mSubscribe. Results go to showView, loadSuccess or loadMoreSuccess depending on the type, and
 * errors go to showView(1, e), freshError or loadMoreError.
 */
package com.lorlenia.mile.ui.presenter;

import com.lorlenia.mile.base.RxPresenter;
import com.lorlenia.mile.entity.LyricsBookEntity;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.ui.contract.LyricsBookContract;
import com.lorlenia.mile.utils.RxUtil;

import java.util.ArrayList;

import rx.Subscription;

/**
 *
 * 创作本页面
 *
 * */
public class LyricsBookPresenter extends RxPresenter<LyricsBookContract.ILyricsBookView> implements LyricsBookContract.ILyricsBookPresenter {

    private int loadType;
    private Subscription mSubscribe;

    public LyricsBookPresenter(LyricsBookContract.ILyricsBookView view) {
        super(view);
    }

    @Override
    public void loadData() {
        // Reruns the last load type, which stays 0 until loadData(int) is first called.
        loadData(loadType);
    }

    @Override
    public void loadData(final int loadType) {
        this.loadType = loadType;
        // Dropping the earlier request stops its callbacks from touching the view or page once a
        // new load has begun.
        if (mSubscribe != null) mSubscribe.unsubscribe();
        if (loadType == 0 || loadType == 1) {
            page = 1;
        }
        if (loadType == 0) {
            view.showView(3);
        }
        mSubscribe = HttpRequest.getInstance()
                .getUserLyricBookList(page, 20)
                .compose(RxUtil.<Response<ArrayList<LyricsBookEntity>>>rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<ArrayList<LyricsBookEntity>>>() {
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
                    public void onNext(Response<ArrayList<LyricsBookEntity>> response) {
                        if (response.isSuccess()) {
                            // A first load always calls showView(0) and passes the data on, with
                            // no separate branch for an empty list.
                            if (loadType == 0) {
                                view.showView(0);
                                view.loadSuccess(response.data, response.dataCount);
                            } else if (loadType == 1) {
                                view.loadSuccess(response.data, response.dataCount);
                            } else {
                                view.loadMoreSuccess(response.data, response.dataCount);
                            }
                            // page advances only after a successful response.
                            page ++;
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                });
        addSubscribe(mSubscribe);
    }

    @Override
    public int getPage() {
        // After a successful load this is one past the last page fetched, so after the first page
        // of 20 it returns 2.
        return page;
    }
}
