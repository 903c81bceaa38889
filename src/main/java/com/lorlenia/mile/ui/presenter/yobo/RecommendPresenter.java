/*
 * Fetches recommendations and album membership for a production, plus a user's profile. The
 * production id is never passed in: queryRecommend and queryBelongAlbum read it from
 * view.getProductionId() when they run, so the view must already hold it. loadData and
 * refreshUserBeat both just call queryBelongAlbum, so the initial load and a refresh send the same
 * request and report to the same callbacks. Several responses carry two payloads, a typed data
 * list and a raw datas JSON value that is parsed with the shared Gson instance.
 */
package com.lorlenia.mile.ui.presenter.yobo;

import com.google.gson.reflect.TypeToken;
import com.lorlenia.mile.base.RxPresenter;
import com.lorlenia.mile.entity.BelongAlbumBean;
import com.lorlenia.mile.entity.ProfileBean;
import com.lorlenia.mile.entity.RecommendSingerBean;
import com.lorlenia.mile.entity.RecommendSongBean;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.entity.SpecialResponse;
import com.lorlenia.mile.entity.UseBeatBean;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.ui.contract.yobo.RecommendContract;
import com.lorlenia.mile.utils.RxUtil;
import com.lorlenia.publiclib.GsonAdapter;

import java.util.ArrayList;
import java.util.List;

public class RecommendPresenter extends RxPresenter<RecommendContract.IRecommendView> implements RecommendContract.IRecommendPresenter {

    public RecommendPresenter(RecommendContract.IRecommendView view) {
        super(view);
    }

    @Override
    public void loadData() {
        queryBelongAlbum();
    }

    @Override
    public void queryProfile(String identityId) {
        addSubscribe(HttpRequest.getInstance().getUserInfoNew(identityId)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<ProfileBean>>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        view.queryProfileFail(e);
                    }

                    @Override
                    public void onNext(Response<ProfileBean> response) {
                        // Only queryProfile rejects a null data; the other two requests here pass
                        // data on unchecked.
                        if (response.isSuccess() && response.data != null) {
                            view.queryProfileSuccess(response.data);
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                }));
    }

    @Override
    public void queryRecommend() {

        // Unlike the other requests, this one uses SpecialResponse, whose data holds the singers
        // and whose datas holds the songs.
        addSubscribe(HttpRequest.getInstance().queryRecommend(view.getProductionId())
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<SpecialResponse<ArrayList<RecommendSingerBean>>>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        view.queryRecommendFail(e);
                    }

                    @Override
                    public void onNext(SpecialResponse<ArrayList<RecommendSingerBean>> response) {
                        if (response.isSuccess()) {

                            // A TypeToken is needed because a generic list type cannot be given as
                            // a class literal; Gson builds an ArrayList for a List target, so the
                            // result can be assigned to an ArrayList.
                            ArrayList<RecommendSongBean> hotSongList = GsonAdapter.getGson().fromJson(response.datas,
                                    new TypeToken<List<RecommendSongBean>>() {
                                    }.getType());

                            view.queryRecommendSuccess(response.data, hotSongList);
                        } else {
                            // Builds the exception directly from the response's message and code
                            // instead of going through createError.
                            view.queryRecommendFail(new ApiHttpException(response.message, response.code));
                        }
                    }
                }));
    }

    @Override
    public void queryBelongAlbum() {

        addSubscribe(HttpRequest.getInstance().queryBelongAlbum(view.getProductionId())
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<ArrayList<UseBeatBean>>>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        // Failures go to refreshFail because loadData and refreshUserBeat both run
                        // this method.
                        view.refreshFail(e);
                    }

                    @Override
                    public void onNext(Response<ArrayList<UseBeatBean>> response) {
                        if (response.isSuccess()) {
                            // The album header is parsed from datas and the beat list comes from
                            // data; both reach the view together in one callback.
                            BelongAlbumBean bannerBean = GsonAdapter.getGson().fromJson(response.datas, BelongAlbumBean.class);
                            view.queryBelongAlbumSuccess(response.data, bannerBean);
                        } else {
                            view.refreshFail(ApiHttpException.createError(response));
                        }
                    }
                }));
    }

    @Override
    public void refreshUserBeat() {
        queryBelongAlbum();
    }
}
