/*
 * Pages through the videos of one category, ten per request, and toggles a video's call state and
 * the follow state of its author. One method, loadData(int), handles the initial load, refresh and
 * load-more, and picks the view callbacks by loadType. All three share the inherited page counter.
 * Only one list request is live at a time, because each call cancels the previous one held in
 * mSubscribe.
 */
package com.lorlenia.mile.ui.presenter;

import com.lorlenia.mile.base.RxPresenter;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.entity.VideoListEntity;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.ui.contract.VideoListContract;
import com.lorlenia.mile.utils.ListUtil;
import com.lorlenia.mile.utils.RxUtil;

import java.util.List;

import rx.Subscription;

public class VideoListPresenter extends RxPresenter<VideoListContract.IVideoListView>
        implements VideoListContract.IVideoListPresenter {
    /**
     * Holds whichever list request is in flight, of any type. Starting a load of any type cancels
     * it, so a refresh supersedes a pending load-more and the reverse.
     */
    private Subscription mSubscribe;
    /**
     * Remembers the last requested type so that the no-argument loadData repeats it.
     */
    private int loadType;

    public VideoListPresenter(VideoListContract.IVideoListView view) {
        super(view);
    }

    @Override
    public void loadData() {
        loadData(loadType);
    }

    /**
     * loadType 0: initial load, 1: refresh, anything else: load more.
     */
    @Override
    public void loadData(int loadType) {
        this.loadType = loadType;
        if (loadType == 0)
            view.showView(3);
        // Initial load and refresh restart from page 1; any other value continues from the page
        // left by the last success. For example, after a first load succeeds page is 2, so a
        // load-more fetches rows 11 to 20.
        if (loadType == 0
                ||
                loadType == 1)
            page = 1;
        if (mSubscribe != null) mSubscribe.unsubscribe();
        mSubscribe = HttpRequest.getInstance()
                .getVideoList(10, page, view.getCategoryId())
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<List<VideoListEntity>>>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        // These callbacks read the method parameter, which shadows the field. Each
                        // reply is therefore handled by the type it was started with, even if
                        // loadData is called again with another type before it arrives.
                        if (loadType == 0) {
                            view.showView(1, e);
                        } else if (loadType == 1) {
                            view.freshError(e);
                        } else {
                            view.loadMoreError(e);
                        }
                    }

                    @Override
                    public void onNext(Response<List<VideoListEntity>> response) {
                        if (response.isSuccess()) {
                            // Only the initial load changes the page state; a refresh replaces the
                            // list through loadSuccess without touching it.
                            if (loadType == 0) {
                                if (ListUtil.isEmpty(response.data))
                                    view.showView(2);
                                else
                                    view.showView(0);
                            }
                            if (loadType == 0
                                    ||
                                    loadType == 1) {
                                view.loadSuccess(response.data, response.dataCount);
                            } else {
                                view.loadMoreSuccess(response.data, response.dataCount);
                            }
                            page++;
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                });
        addSubscribe(mSubscribe);
    }

    @Override
    public void callOrUnCall(VideoListEntity videoListEntity) {
        addSubscribe(HttpRequest.getInstance()
                .videoCall(videoListEntity.videoId, videoListEntity.isCall() ? 0 : 1)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        view.callError(e);
                    }

                    @Override
                    public void onNext(Response response) {
                        if (response.isSuccess()) {
                            // Flips isCall, then reads isCall() again to move callNum. For a video
                            // with isCall 0 and callNum 5, the request sends 1, and on success the
                            // entity is expected to hold isCall 1 and callNum 6. The entity is
                            // changed only after the server accepts.
                            videoListEntity.isCall = videoListEntity.isCall() ? 0 : 1;
                            if(videoListEntity.isCall()){
                                videoListEntity.callNum++;
                            }else{
                                videoListEntity.callNum--;
                            }
                            view.callSuccess(response.message, videoListEntity);
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                }));
    }

    @Override
    public void attentionOrUnAttention(VideoListEntity videoListEntity) {
        HttpRequest.getInstance()
                .attention(videoListEntity.userId, videoListEntity.isAttention() ? 0 : 1)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        view.focusError(e);
                    }

                    @Override
                    public void onNext(Response response) {
                        if (response.isSuccess()) {
                            // The request sends 0 when the author is currently followed and 1
                            // otherwise. The flag on the entity is flipped only once the reply
                            // reports success.
                            videoListEntity.isAttention = videoListEntity.isAttention() ? 0 : 1;
                            view.focusSuccess(response.message, videoListEntity);
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                });
    }
}
