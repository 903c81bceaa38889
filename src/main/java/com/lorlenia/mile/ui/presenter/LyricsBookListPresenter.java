/*
 * Loads the user's lyric books page by page, 20 per page, and deletes single books. loadData(int)
 * handles first loads and refreshes, which restart at page 1, and load-more calls, which continue
 * from the inherited page counter and advance it only on success. Only one list request is live at
 * a time, because a new one cancels the previous subscription. After a delete succeeds the list is
 * refreshed through loadData(1), so deletion and list loading share the same page state.
 */
package com.lorlenia.mile.ui.presenter;

import com.lorlenia.mile.base.RxPresenter;
import com.lorlenia.mile.entity.LyricsBookEntity;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.ui.contract.LyricsBookListContract;
import com.lorlenia.mile.utils.ListUtil;
import com.lorlenia.mile.utils.RxUtil;

import java.util.ArrayList;

import rx.Subscription;

/**
 *
 * 歌词创作本
 *
 * */
public class LyricsBookListPresenter extends RxPresenter<LyricsBookListContract.ILyricsBookListView> implements LyricsBookListContract.ILyricsBookListPresenter {

    /**
     * Remembers the last load type so loadData() can repeat it; it is 0 until the first call.
     */
    private int loadType;
    private Subscription mSubscribe;

    public LyricsBookListPresenter(LyricsBookListContract.ILyricsBookListView view) {
        super(view);
    }

    @Override
    public void loadData() {
        // Repeats the most recent kind of load: a load-more call followed by loadData() asks for
        // the next page again.
        loadData(loadType);
    }

    @Override
    public void loadData(final int loadType) {
        this.loadType = loadType;
        // Cancelling first keeps an older response from reaching the view or incrementing page
        // after a newer request starts.
        if (mSubscribe != null) mSubscribe.unsubscribe();
        // Types 0 and 1 restart at page 1; any other value keeps the current page for loading
        // more.
        if (loadType == 0 || loadType == 1) {
            page = 1;
        }
        if (loadType == 0) {
            view.showView(3);
        }
        mSubscribe = HttpRequest.getInstance()
                .getUserLyricBookListNew(page, 20)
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
                            if (loadType == 0) {
                                // On a first load an empty result calls showView(2) rather than
                                // passing an empty list on.
                                if (ListUtil.isEmpty(response.data)) {
                                    view.showView(2);
                                } else {
                                    view.showView(0);
                                    view.loadSuccess(response.data, response.dataCount);
                                }
                            } else if (loadType == 1) {
                                // A refresh success goes through showView(0) and loadSuccess, the
                                // same path as a non-empty first load, with no empty check.
                                view.showView(0);
                                view.loadSuccess(response.data, response.dataCount);
                            } else {
                                view.loadMoreSuccess(response.data, response.dataCount);
                            }
                            // Only a successful response moves page forward, so a failed load-more
                            // asks for the same page next time.
                            page ++;
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                });
        addSubscribe(mSubscribe);
    }

    @Override
    public void deleteLyricsBook(final LyricsBookEntity item) {
        addSubscribe(HttpRequest.getInstance()
                .removeUserLyricBookNew(item.id)
                .compose(RxUtil.<Response>rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        view.deleteError(e);
                    }

                    @Override
                    public void onNext(Response response) {
                        if (response.isSuccess()) {
                            // The view is told about the removed item first; then loadData(1)
                            // reloads from page 1, cancelling any list request still running.
                            view.deleteSuccess(item, response.message);
                            loadData(1);
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                })
        );
    }
}
