/*
 * Drives a song-list screen. It loads, refreshes and pages songs for the view's current type, ten
 * at a time. It also loads the banner and its settings, and toggles a song's call state for the
 * current user. loadData and fresh share mSubscribe and cancel each other's pending request.
 * loadBanner and callOrUnCall each cancel their own previous request, while loadMore only
 * registers its subscription. The inherited page counter is reset to 1 by loadData and fresh,
 * advanced after each successful list reply, and exposed through getCount.
 */
package com.lorlenia.mile.ui.presenter;

import com.lorlenia.mile.base.RxPresenter;
import com.lorlenia.mile.config.Config;
import com.lorlenia.mile.config.JApplication;
import com.lorlenia.mile.entity.DayRecommendBanner;
import com.lorlenia.mile.entity.OnlineActivityInfo;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.entity.SongListInfo;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.ui.contract.RecommendContract;
import com.lorlenia.mile.utils.RxUtil;
import com.lorlenia.publiclib.GsonAdapter;

import java.util.List;

import rx.Subscription;

public class RecommendPresenter extends RxPresenter<RecommendContract.IRecommendView> implements RecommendContract.IRecommendPresenter {
    /**
     * Shared by loadData and fresh, so starting either one cancels a list request the other left
     * pending.
     */
    private Subscription mSubscribe;
    private Subscription mLoadBannerSubscribe;
    private Subscription mCallSubscribe;
    private Subscription mUserPropertySubscribe;

    public RecommendPresenter(RecommendContract.IRecommendView view) {
        super(view);
    }

    @Override
    public void loadData() {
        if (mSubscribe != null) {
            mSubscribe.unsubscribe();
        }
        page = 1;
        // Unlike fresh, a full load calls showView(3) before the request, then showView(0) or
        // showView(1, e) when it completes.
        view.showView(3);
        mSubscribe = HttpRequest.getInstance().getSongList(view.getType(), page, 10)
                .compose(RxUtil.<Response<List<SongListInfo>>>rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<List<SongListInfo>>>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        view.showView(1, e);
                    }

                    @Override
                    public void onNext(Response<List<SongListInfo>> response) {
                        if (response.isSuccess()) {
                            view.showView(0);
                            view.loadSuccess(response.data, response.dataCount);
                            page++;
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                });
        addSubscribe(mSubscribe);
    }

    @Override
    public void fresh() {
        if (mSubscribe != null) {
            mSubscribe.unsubscribe();
        }
        page = 1;
        // The view's type is read on each call, so if the view changes its type, a refresh fetches
        // the new list from page 1.
        mSubscribe = HttpRequest.getInstance().getSongList(view.getType(), page, 10)
                .compose(RxUtil.<Response<List<SongListInfo>>>rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<List<SongListInfo>>>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        view.freshError(e);
                    }

                    @Override
                    public void onNext(Response<List<SongListInfo>> response) {
                        if (response.isSuccess()) {
                            // A successful refresh reports through loadSuccess, while a failure
                            // goes to freshError.
                            view.loadSuccess(response.data, response.dataCount);
                            page++;
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                });
        addSubscribe(mSubscribe);
        // The banner request starts right after the list request, so the two run side by side and
        // may finish in either order.
        loadBanner();
    }

    @Override
    public void loadBanner() {
        if (mLoadBannerSubscribe != null) {
            mLoadBannerSubscribe.unsubscribe();
        }
        int type = view.getType();
        // The view's type is passed as both arguments to getOnLineActivity.
        mLoadBannerSubscribe = HttpRequest.getInstance().getOnLineActivity(type, type)
                .compose(RxUtil.<Response<List<OnlineActivityInfo>>>rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<List<OnlineActivityInfo>>>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        view.loadBannerError(e);
                    }

                    @Override
                    public void onNext(Response<List<OnlineActivityInfo>> response) {
                        if (response.isSuccess()) {
                            // Stays null when the reply carries no datas, and loadBannerSuccess
                            // then receives null for the banner along with the activity list.
                            DayRecommendBanner dayRecommendBanner = null;
                            if (response.datas != null) {
                                dayRecommendBanner = GsonAdapter.getGson().fromJson(response.datas, DayRecommendBanner.class);
                                // vIcon is stored in both JApplication and Config, and
                                // videoNumSwitch in Config, before the view is notified. Code that
                                // reads these settings inside loadBannerSuccess therefore sees the
                                // new values.
                                JApplication.getInstance().putVIcon(dayRecommendBanner.vIcon);

                                Config.getInstance().setVideoNumSwitch(dayRecommendBanner.videoNumSwitch);
                                Config.getInstance().setVIcon(dayRecommendBanner.vIcon);
                            }
                            view.loadBannerSuccess(response.data, dayRecommendBanner);
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                });
        addSubscribe(mLoadBannerSubscribe);
    }

    @Override
    public void loadMore() {
        // Uses the current page without resetting it. For example, after loadData succeeds page is
        // 2, so this requests page 2 and on success moves page to 3.
        addSubscribe(HttpRequest.getInstance().getSongList(view.getType(), page, 10)
                .compose(RxUtil.<Response<List<SongListInfo>>>rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<List<SongListInfo>>>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        view.loadMoreError(e);
                    }

                    @Override
                    public void onNext(Response<List<SongListInfo>> response) {
                        if (response.isSuccess()) {
                            view.loadMoreSuccess(response.data, response.dataCount);
                            page++;
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                }));
    }

    @Override
    public void callOrUnCall(final SongListInfo item) {
        if (mCallSubscribe != null) {
            mCallSubscribe.unsubscribe();
        }
        // The user id is read from JApplication's current user info at call time and sent with the
        // song's productionId.
        String userId = JApplication.getInstance().getUserInfo().getUserId();
        // The requested state is the opposite of isCall: 0 sends 1, and any other value, such as
        // 1, sends 0.
        mCallSubscribe = HttpRequest.getInstance().call(userId, item.productionId, item.isCall == 0 ? 1 : 0)
                .compose(RxUtil.<Response>rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        view.callError(e);
                    }

                    @Override
                    public void onNext(Response response) {
                        if (response.isSuccess()) {
                            // The item is flipped locally only after the server confirms, using
                            // the same rule as the request. A failed call leaves isCall unchanged,
                            // and on success the view gets the updated item in callSuccess.
                            item.isCall = item.isCall == 0 ? 1 : 0;
                            view.callSuccess(response.message, item);
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                });
        addSubscribe(mCallSubscribe);
    }

    @Override
    public int getCount() {
        // Returns the next page to be requested, not a count of items. After two successful list
        // replies since the last reset it is 3.
        return page;
    }
}
