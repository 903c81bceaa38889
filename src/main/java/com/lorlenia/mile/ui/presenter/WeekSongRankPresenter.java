/*
 * Backs the song ranking list: loadData fetches the first page of 20 songs for the view's type and
 * switches the view's state, and loadMore fetches later pages. collectList sends the view's list
 * id to the collect request. Both list loads read the same two-part reply, a song list in data and
 * a SongCollect object in datas, and both advance the page counter from RxPresenter on success.
 * They share one subscription field, so starting either load cancels whichever list request is
 * still pending.
 */
package com.lorlenia.mile.ui.presenter;

import com.lorlenia.mile.base.RxPresenter;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.entity.SongCollect;
import com.lorlenia.mile.entity.SongListInfo;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.ui.contract.WeekSongRankContract;
import com.lorlenia.mile.utils.RxUtil;
import com.lorlenia.publiclib.GsonAdapter;

import java.util.List;

import rx.Subscription;

/**
 * @desc: 歌曲排行界面
 */

public class WeekSongRankPresenter extends RxPresenter<WeekSongRankContract.IWeekSongRankView>
        implements WeekSongRankContract.IWeekSongRankPresenter {

    /**
     * The single in-flight list request, whether it is the first page or a load-more.
     */
    private Subscription mSubscribe;

    public WeekSongRankPresenter(WeekSongRankContract.IWeekSongRankView view) {
        super(view);
    }

    @Override
    public void loadData() {
        if(mSubscribe != null) {
            mSubscribe.unsubscribe();
        }

        page = 1;
        // State 3 is shown before the request; the callbacks then switch it to 0 on success or 1
        // on failure.
        view.showView(3);
        mSubscribe = HttpRequest.getInstance().getSongList(view.getType(), page, 20)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<List<SongListInfo>>>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        view.showView(1);
                        view.loadError(e);
                    }

                    @Override
                    public void onNext(Response<List<SongListInfo>> response) {
                        if(response.isSuccess()) {
                            view.showView(0);
                            // Besides the list, each reply carries collection details in datas.
                            // These are parsed separately and passed to the view with the list and
                            // the total count.
                            SongCollect collect = GsonAdapter.getGson().fromJson(response.datas, SongCollect.class);
                            view.loadSuccess(response.data, collect, response.dataCount);
                            // Page goes from 1 to 2 here, so the next loadMore requests page 2.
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
        // Cancelling here means a load-more started during a refresh drops the refresh reply. This
        // path makes no state switch and reports only through the load-more callbacks.
        if(mSubscribe != null) {
            mSubscribe.unsubscribe();
        }

        mSubscribe = HttpRequest.getInstance().getSongList(view.getType(), page, 20)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<List<SongListInfo>>>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        view.loadMoreError(e);
                    }

                    @Override
                    public void onNext(Response<List<SongListInfo>> response) {
                        if(response.isSuccess()) {
                            SongCollect collect = GsonAdapter.getGson().fromJson(response.datas, SongCollect.class);
                            view.loadMoreSuccess(response.data, collect, response.dataCount);
                            page++;
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }

                });

        addSubscribe(mSubscribe);
    }

    @Override
    public void collectList() {
        // The second argument is a fixed 1 on every call, and the view receives only the server
        // message.
        Subscription subscribe = HttpRequest.getInstance().collectSongList(view.getListId(), 1)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response>() {

                    @Override
                    protected void onError(ApiHttpException e) {
                        view.collectError(e);
                    }

                    @Override
                    public void onNext(Response response) {
                        if (response.isSuccess()) {
                            view.collectSuccess(response.message);
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }

                });

        addSubscribe(subscribe);
    }

}
