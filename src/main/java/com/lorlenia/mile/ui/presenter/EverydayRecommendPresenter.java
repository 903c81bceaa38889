/*
 * Loads a recommended or ranked list for the view and lets the user collect it. loadData reads the
 * view's type and list id and picks one of three requests: types 1 and 2 fetch a recommended song
 * list, 3 and 4 a ranking production, and 5 a song list's details. Each success parses the
 * response's datas JSON into an extra object and hands it to a view callback that depends on the
 * type. collect posts a collect request for the same list id. In every request a non-success reply
 * becomes an ApiHttpException and goes to the same error callback as a failed call.
 */
package com.lorlenia.mile.ui.presenter;

import com.lorlenia.mile.base.RxPresenter;
import com.lorlenia.mile.entity.RankProductionInfo;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.entity.SongListCollect;
import com.lorlenia.mile.entity.SongListInfo;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.ui.contract.EverydayRecommendContract;
import com.lorlenia.mile.utils.RxUtil;
import com.lorlenia.publiclib.GsonAdapter;

import java.util.List;

import rx.Subscription;

/**
 * 每日推荐
 */
public class EverydayRecommendPresenter extends RxPresenter<EverydayRecommendContract.IEverydayRecommendView>
        implements EverydayRecommendContract.IEverydayRecommendPresenter {
    public EverydayRecommendPresenter(EverydayRecommendContract.IEverydayRecommendView view) {
        super(view);
    }

    @Override
    public void loadData() {
        // Stays null for any type outside 1 to 5, so no request is made and nothing is registered.
        Subscription subscription = null;
        // Types 1 and 2 share one path; view.getType() is read again and sent with the request, so
        // the server tells them apart.
        switch (view.getType()){
            case 1:
            case 2:
                subscription = HttpRequest.getInstance().everydayRecommend(view.getType(),view.getListId())
                        .compose(RxUtil.rxSchedulerHelper())
                        .subscribe(new HttpSubscriber<Response<List<SongListInfo>>>() {
                            @Override
                            protected void onError(ApiHttpException error) {
                                view.loadError(error);
                            }

                            @Override
                            public void onNext(Response<List<SongListInfo>> response) {
                                if(response.isSuccess()){
                                    // response.data carries the song list, while the separate
                                    // datas JSON string is parsed into the collect info passed
                                    // alongside it.
                                    SongListCollect listCollect = GsonAdapter.getGson().fromJson(response.datas, SongListCollect.class);
                                    view.loadSuccess(response.data,listCollect);
                                }else{
                                    // A non-success reply is rerouted through onError, so the view
                                    // gets loadError for both failed calls and rejected requests.
                                    onError(ApiHttpException.createError(response));
                                }
                            }
                        });
                break;
            case 3:
            case 4:
                 subscription = HttpRequest.getInstance().getRankingProduction(view.getListId())
                        .compose(RxUtil.rxSchedulerHelper())
                        .subscribe(new HttpSubscriber<Response>() {
                            @Override
                            protected void onError(ApiHttpException error) {
                                view.loadError(error);
                            }

                            @Override
                            public void onNext(Response response) {
                                if(response.isSuccess()){
                                    RankProductionInfo rankInfo = GsonAdapter.getGson().fromJson(response.datas, RankProductionInfo.class);
                                    view.loadRankingProductionSuccess(rankInfo);
                                }else{
                                    onError(ApiHttpException.createError(response));
                                }
                            }
                        });
                break;
            case 5:
                // An empty first argument, page 1 and page size 999 fetch up to 999 entries of the
                // list in a single page.
                subscription = HttpRequest.getInstance().getSongListInfo("",view.getListId(),1,999)
                        .compose(RxUtil.rxSchedulerHelper())
                        .subscribe(new HttpSubscriber<Response<List<SongListInfo>>>() {
                            @Override
                            protected void onError(ApiHttpException error) {
                                view.loadError(error);
                            }

                            @Override
                            public void onNext(Response<List<SongListInfo>> response) {
                                if(response.isSuccess()){
                                    SongListCollect listCollect = GsonAdapter.getGson().fromJson(response.datas, SongListCollect.class);
                                    view.loadSongListInfoSuccess(response.data,listCollect);
                                }else{
                                    onError(ApiHttpException.createError(response));
                                }
                            }
                        });
                break;
        }

        // Guards against types that matched no case.
        if (subscription != null) {
            addSubscribe(subscription);
        }
    }

    @Override
    public void collect() {
        // Sends the list id with a fixed second argument of 1; on success the server's message
        // text goes to collectSuccess, and any failure, including a non-success reply, goes to
        // collectError.
        addSubscribe(HttpRequest.getInstance().collectSongList(view.getListId(),1)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response>() {
                    @Override
                    protected void onError(ApiHttpException error) {
                        view.collectError(error);
                    }

                    @Override
                    public void onNext(Response response) {
                        if(response.isSuccess()){
                            view.collectSuccess(response.message);
                        }else{
                            onError(ApiHttpException.createError(response));
                        }
                    }
                }));
    }
}
