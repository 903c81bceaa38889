/*
 * Loads a user's song list page by page and toggles whether the list is collected. loadData sets
 * the mode, cancels the previous list request, and resets the inherited page counter for modes 0
 * and 1. It then requests a page of 20 and sends the result to one of three view callbacks chosen
 * by mode. The same response carries the song entries in data and the list's collect state in
 * datas.
 */
package com.lorlenia.mile.ui.presenter;

import com.lorlenia.mile.base.RxPresenter;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.entity.SongListCollect;
import com.lorlenia.mile.entity.SongListInfo;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.ui.contract.SongListContract;
import com.lorlenia.mile.utils.ListUtil;
import com.lorlenia.mile.utils.RxUtil;
import com.lorlenia.publiclib.GsonAdapter;

import java.util.List;

import rx.Subscription;

public class SongListPresenter extends RxPresenter<SongListContract.ISongListView>
        implements SongListContract.ISongListPresenter {
    /**
     * Last mode: 0 is a first load with showView states, 1 a refresh, and anything else a
     * next-page load.
     */
    private int loadType;
    private Subscription mSubscribe;

    public SongListPresenter(SongListContract.ISongListView view) {
        super(view);
    }

    @Override
    public void loadData() {
        loadData(loadType);
    }

    @Override
    public void loadData(int loadType) {
        this.loadType = loadType;

        // Cancelling first means a refresh started during a pending load-more drops the older
        // response.
        if (mSubscribe != null) {
            mSubscribe.unsubscribe();
        }

        if (this.loadType == 0 || this.loadType == 1) {
            page = 1;
        }

        if (this.loadType == 0) {
            view.showView(3);
        }

        // Page size is fixed at 20, and the user and list ids are read from the view on every
        // call.
        mSubscribe = HttpRequest.getInstance().getSongListInfo(view.getUserId_2(), view.getListId(), page, 20)
                .compose(RxUtil.<Response<List<SongListInfo>>>rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<List<SongListInfo>>>() {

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
                    public void onNext(Response<List<SongListInfo>> response) {
                        if (response.isSuccess()) {
                            // Parsed before the mode check, so every success callback receives the
                            // collect state.
                            SongListCollect songListCollect = GsonAdapter.getGson()
                                    .fromJson(response.datas, SongListCollect.class);
                            if (loadType == 0) {
                                // For mode 0 an empty or null list leads to showView(2) with no
                                // data; page is still advanced below.
                                if (ListUtil.isEmpty(response.data)) {
                                    view.showView(2);
                                } else {
                                    view.showView(0);
                                    view.loadSuccess(response.data, response.dataCount, songListCollect);
                                }
                            } else if (loadType == 1) {
                                view.freshSuccess(response.data, response.dataCount, songListCollect);
                            } else {
                                view.loadMoreSuccess(response.data, response.dataCount, songListCollect);
                            }
                            // Advances after every successful page, e.g. loadData(0) fetches page
                            // 1, then loadData(2) fetches page 2.
                            page++;
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                });
        addSubscribe(mSubscribe);
    }

    @Override
    public void collectOrUnCollect(final SongListCollect songCollect) {
        // Sends 2 when isCollect is true and 1 when it is false; this request is not cancelled by
        // later calls.
        addSubscribe(HttpRequest.getInstance().collectSongList(songCollect.listId, songCollect.isCollect ? 2 : 1)
                .compose(RxUtil.<Response>rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        view.collectError(e);
                    }

                    @Override
                    public void onNext(Response response) {
                        if (response.isSuccess()) {
                            // The caller's SongListCollect is flipped in place only after the
                            // server accepts, so a failed request leaves its state unchanged.
                            songCollect.isCollect = !songCollect.isCollect;
                            view.collectSuccess(response.message);
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                }));
    }
}
