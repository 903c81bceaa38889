/*
 * Drives an author's page: loadData starts two separate requests, one for the author's account
 * details and one for the first page of their videos, and loadMoreVideoList then fetches later
 * pages, 15 videos at a time. The page counter comes from RxPresenter and is shared by both list
 * paths. The first-page load sets it to 1, and each successful list response advances it, so
 * load-more asks for the page after the last one received. In every request a non-success response
 * becomes an ApiHttpException and goes to the same error callback as a failed call, and each
 * subscription is passed to addSubscribe.
 */
package com.lorlenia.mile.ui.presenter;

import com.google.gson.JsonObject;
import com.lorlenia.mile.base.RxPresenter;
import com.lorlenia.mile.entity.AuthorInfo;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.entity.VideoAuthorInfo;
import com.lorlenia.mile.entity.VideoListEntity;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.ui.contract.VideoUserIndexContract;
import com.lorlenia.mile.utils.RxUtil;
import com.lorlenia.publiclib.GsonAdapter;

import java.util.List;

import rx.Subscription;

/**
 * @desc: 视频作者页
 */

public class VideoUserIndexPresenter extends RxPresenter<VideoUserIndexContract.IVideoUserIndexView>
        implements VideoUserIndexContract.IVideoUserIndexPresenter {

    /**
     * Holds the latest load-more request so that a fresh first-page load can cancel it.
     */
    private Subscription mLoadMoreSubscription;

    public VideoUserIndexPresenter(VideoUserIndexContract.IVideoUserIndexView view) {
        super(view);
    }

    @Override
    public void loadData() {
        // The two requests are not chained: either may finish first, and a failure in one does not
        // stop the other.
        loadUserInfo();
        loadVideoList();
    }

    private void loadVideoList() {
        // The pending load-more is cancelled before page is reset. Otherwise its late response
        // could append to the refreshed list or move page past the new first page.
        if (mLoadMoreSubscription != null) {
            mLoadMoreSubscription.unsubscribe();
        }
        page = 1;
        Subscription subscribe = HttpRequest.getInstance().getUserVideoList(view.getUserId_2(), 15, page)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<List<VideoListEntity>>>() {

                    @Override
                    protected void onError(ApiHttpException e) {
                        view.loadVideoListError(e);
                    }

                    @Override
                    public void onNext(Response<List<VideoListEntity>> response) {
                        if (response.isSuccess()) {
                            view.loadVideoListSuccess(response.data, response.dataCount);
                            // After page 1 arrives, page becomes 2, which is the page the next
                            // loadMoreVideoList requests.
                            page++;
                        } else {
                            // Because this goes through onError, the view sees a server refusal
                            // the same way it sees a network failure.
                            onError(ApiHttpException.createError(response));
                        }
                    }

                });

        addSubscribe(subscribe);
    }

    private void loadUserInfo() {
        Subscription subscribe = HttpRequest.getInstance().getPersonalCenter(view.getUserId_2())
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response>() {

                    @Override
                    protected void onError(ApiHttpException e) {
                        view.loadUserInfoError(e);
                    }

                    @Override
                    public void onNext(Response response) {
                        if (response.isSuccess()) {
                            // The author fields sit under the accountInfo object inside datas, not
                            // in the typed data field, so they are parsed here with the shared
                            // Gson instance.
                            JsonObject datas = response.datas.getAsJsonObject("accountInfo");
                            VideoAuthorInfo authorInfo = GsonAdapter.getGson().fromJson(datas, VideoAuthorInfo.class);
                            view.loadUserInfoSuccess(authorInfo);
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }

                });

        addSubscribe(subscribe);
    }

    @Override
    public void loadMoreVideoList() {
        Subscription subscribe = HttpRequest.getInstance().getUserVideoList(view.getUserId_2(), 15, page)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<List<VideoListEntity>>>() {

                    @Override
                    protected void onError(ApiHttpException e) {
                        view.loadMoreVideoListError(e);
                    }

                    @Override
                    public void onNext(Response<List<VideoListEntity>> response) {
                        if (response.isSuccess()) {
                            view.loadMoreVideoListSuccess(response.data, response.dataCount);
                            // A failed page leaves page unchanged, so retrying load-more asks for
                            // the same page again.
                            page++;
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }

                });

        mLoadMoreSubscription = subscribe;
        addSubscribe(subscribe);
    }

    @Override
    public void focusOrUnFocus(final AuthorInfo authorInfo) {
        // The second argument is the target state: 0 when the author is currently followed
        // (isFocus true) and 1 when not.
        Subscription subscribe = HttpRequest.getInstance().attention(authorInfo.userId, authorInfo.isFocus() ? 0 : 1)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response>() {

                    @Override
                    protected void onError(ApiHttpException e) {
                        view.focusError(e);
                    }

                    @Override
                    public void onNext(Response response) {
                        if (response.isSuccess()) {
                            // The local flag changes only after the server accepts. It gets the
                            // same value that was sent, computed from isFocus() before the change,
                            // and the view then receives the server message.
                            authorInfo.isAttention = authorInfo.isFocus() ? 0 : 1;
                            view.focusSuccess(response.message);
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }

                });

        addSubscribe(subscribe);
    }

}
