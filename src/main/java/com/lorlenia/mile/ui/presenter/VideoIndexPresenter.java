/*
 * Loads a video home screen from two independent requests started together: a banner list from
 * getOnLineActivity and the video category list. Only the category request drives the page state,
 * moving it from loading to showView(0) on success or showView(1, e) on failure. The banner
 * reports to its own success and error callbacks, so a banner failure does not change the page
 * state. Neither subscription is kept in a field; both are handed to addSubscribe.
 */
package com.lorlenia.mile.ui.presenter;

import com.lorlenia.mile.base.RxPresenter;
import com.lorlenia.mile.entity.OnlineActivityInfo;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.entity.VideoCategoryEntity;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.ui.contract.VideoIndexContract;
import com.lorlenia.mile.utils.RxUtil;

import java.util.List;

public class VideoIndexPresenter extends RxPresenter<VideoIndexContract.IVideoIndexView>
        implements VideoIndexContract.IVideoIndexPresenter {
    public VideoIndexPresenter(VideoIndexContract.IVideoIndexView view) {
        super(view);
    }

    @Override
    public void loadData() {
        // 3: loading state
        view.showView(3);
        // The two requests run concurrently with no ordering between them, so loadBannerSuccess
        // may arrive before or after loadCategorySuccess.
        loadBanner();
        loadCategoryList();
    }

    private void loadBanner() {
        addSubscribe(HttpRequest.getInstance()
                .getOnLineActivity(3, 3)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<List<OnlineActivityInfo>>>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        view.loadBannerError(e);
                    }

                    @Override
                    public void onNext(Response<List<OnlineActivityInfo>> response) {
                        if (response.isSuccess()) {
                            view.loadBannerSuccess(response.data);
                        } else {
                            // A reply marked unsuccessful is converted with
                            // ApiHttpException.createError and sent through the same onError as a
                            // transport failure.
                            onError(ApiHttpException.createError(response));
                        }
                    }
                }));
    }

    private void loadCategoryList() {
        addSubscribe(HttpRequest.getInstance()
                .getVideoCategoryList()
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<List<VideoCategoryEntity>>>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        view.showView(1, e);
                    }

                    @Override
                    public void onNext(Response<List<VideoCategoryEntity>> response) {
                        if (response.isSuccess()) {
                            view.showView(0);
                            view.loadCategorySuccess(response.data);
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                }));
    }
}
