/*
 * Presenter for the play screen that sends the screen's HTTP calls through HttpRequest and runs
 * each one through RxUtil.rxSchedulerHelper for threading. It reports results to the view through
 * the success and failure callbacks of YoboPlayContract.IPlayView. Each subscriber treats a
 * response whose isSuccess() is false as an error and builds an ApiHttpException from it, so the
 * view gets one failure path for both network and server errors. loadData, getCommentList,
 * getSongList and getGiftList share mSubscribe, so starting any one of them unsubscribes whichever
 * of them is still pending. Most requests are also registered with RxPresenter through
 * addSubscribe.
 */
package com.lorlenia.mile.ui.presenter.yobo;

import com.lorlenia.mile.base.RxPresenter;
import com.lorlenia.mile.config.JApplication;
import com.lorlenia.mile.entity.CommentInfoBean;
import com.lorlenia.mile.entity.GiftAccountBean;
import com.lorlenia.mile.entity.GiftInfoBean;
import com.lorlenia.mile.entity.ProductionInfoBean;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.entity.SongListInfoBean;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.ui.contract.yobo.YoboPlayContract;
import com.lorlenia.mile.utils.RxUtil;
import com.lorlenia.publiclib.GsonAdapter;

import java.util.ArrayList;

import rx.Subscription;

public class YoboPlayPresenter extends RxPresenter<YoboPlayContract.IPlayView> implements YoboPlayContract.IPlayPresenter {
    /**
     * Holds the one in-flight request among the detail, comment, song-list and gift-list loads.
     * Each of those methods cancels the previous value before replacing it, so the later call wins
     * and the earlier response is dropped.
     */
    private Subscription mSubscribe;
    /**
     * Tracks the favour request on its own, so a repeated favour call cancels the earlier one
     * without touching the loads held in mSubscribe.
     */
    private Subscription mCallSubscribe;

    public YoboPlayPresenter(YoboPlayContract.IPlayView view) {
        super(view);
    }

    @Override
    public void loadData() {
        if (mSubscribe != null) {
            mSubscribe.unsubscribe();
        }
        mSubscribe = HttpRequest.getInstance()
                .getSongDetail(view.getProductionId())
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<ProductionInfoBean>>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        view.loadDataFail(e);
                    }

                    @Override
                    public void onNext(Response<ProductionInfoBean> info) {
                        if (info.isSuccess()) {
                            // The production detail comes from the raw datas field rather than the
                            // typed data field, so it is parsed here with the shared Gson instance
                            // before it reaches the view.
                            ProductionInfoBean mInfoBean = GsonAdapter.getGson().fromJson(info.datas, ProductionInfoBean.class);
                            view.loadDataSuccess(mInfoBean);
                        } else {
                            // A response that arrived but reports failure is turned into an
                            // ApiHttpException and sent through the same onError path, so the view
                            // sees loadDataFail for both network and server failures.
                            onError(ApiHttpException.createError(info));
                        }
                    }
                });
        addSubscribe(mSubscribe);
    }

    @Override
    public void favour(String userId, int isCollect) {
        if (mCallSubscribe != null) {
            mCallSubscribe.unsubscribe();
        }
        mCallSubscribe = HttpRequest.getInstance()
                .favour(userId, isCollect)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        view.changeFavourStatusFail(e);
                    }

                    @Override
                    public void onNext(Response info) {
                        if (info.isSuccess()) {
                            view.changeFavourStatusSuccess();
                        } else {
                            // Passes the converted error straight to the view instead of going
                            // through onError; the result is the same changeFavourStatusFail call.
                            view.changeFavourStatusFail(ApiHttpException.createError(info));
                        }
                    }
                });
        addSubscribe(mCallSubscribe);
    }

    @Override
    public void getCommentList(String sort, String lastId, int status, int pageIndex) {
        if (mSubscribe != null) {
            mSubscribe.unsubscribe();
        }
        // The arguments are forwarded unchanged, but the HTTP call takes pageIndex before status,
        // the reverse of this method's parameter order.
        mSubscribe = HttpRequest.getInstance()
                .getCommentListNew(view.getProductionId(), sort, lastId, pageIndex, status)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<ArrayList<CommentInfoBean>>>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        view.getCommentListFail(e);
                    }

                    @Override
                    public void onNext(Response<ArrayList<CommentInfoBean>> info) {
                        if (info.isSuccess()) {
                            // The typed data field carries the comment list directly, unlike
                            // loadData, which parses datas.
                            view.getCommentListSuccess(info.data);
                        } else {
                            onError(ApiHttpException.createError(info));
                        }
                    }
                });
        addSubscribe(mSubscribe);
    }

    @Override
    public void getSongList(int status, int pageIndex) {
        if (mSubscribe != null) {
            mSubscribe.unsubscribe();
        }
        mSubscribe = HttpRequest.getInstance()
                .getUserSongListNew(JApplication.getInstance().getUserInfo().getUserId(), 1, status, pageIndex)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<ArrayList<SongListInfoBean>>>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        view.getSongListFail(e);
                    }

                    @Override
                    public void onNext(Response<ArrayList<SongListInfoBean>> info) {
                        if (info.isSuccess()) {
                            view.getSongListSuccess(info.data);
                        } else {
                            onError(ApiHttpException.createError(info));
                        }
                    }
                });
        addSubscribe(mSubscribe);
    }

    @Override
    public void getGiftList() {
        if (mSubscribe != null) {
            mSubscribe.unsubscribe();
        }
        mSubscribe = HttpRequest.getInstance()
                .getGiftList()
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<ArrayList<GiftInfoBean>>>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        view.getGiftListFail(e);
                    }

                    @Override
                    public void onNext(Response<ArrayList<GiftInfoBean>> info) {
                        if (info.isSuccess()) {
                            // One response carries two payloads: the gift list in data and the
                            // account summary in datas, parsed here as GiftAccountBean. Both go to
                            // the view in one call.
                            GiftAccountBean bean = GsonAdapter.getGson().fromJson(info.datas, GiftAccountBean.class);
                            view.getGiftListSuccess(bean, info.data);
                        } else {
                            onError(ApiHttpException.createError(info));
                        }
                    }
                });
        addSubscribe(mSubscribe);
    }

    @Override
    public void deleteSongFromList(String songId) {
        // This request is not stored in mSubscribe, so it runs alongside any pending load instead
        // of cancelling it.
        HttpRequest.getInstance()
                .updateSongToListNew(songId, view.getProductionId(), 1)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        view.deleteCollectFail(e);
                    }

                    @Override
                    public void onNext(Response info) {
                        if (info.isSuccess()) {
                            view.deleteCollectSuccess();
                        } else {
                            onError(ApiHttpException.createError(info));
                        }
                    }
                });
    }

    @Override
    public void submitDownSingleSong(String songId) {
        // Both outcomes are ignored, and the view gets no callback for this request.
        addSubscribe(HttpRequest.getInstance()
                .submitDownSingleSong(songId)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response>() {
                    @Override
                    protected void onError(ApiHttpException e) {

                    }

                    @Override
                    public void onNext(Response info) {

                    }
                }));
    }

    @Override
    public void reward(String belongUserId, String btrackId, String productionId, String giftIds, int type, int costCredit) {
        addSubscribe(HttpRequest.getInstance()
                .rewardNew(belongUserId, btrackId, productionId, giftIds, type, costCredit)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        view.rewardFail(e);
                    }

                    @Override
                    public void onNext(Response info) {
                        if (info.isSuccess()) {
                            // On success the view is told first, then getGiftList runs again to
                            // refresh the gifts and account. Because getGiftList reuses
                            // mSubscribe, this cancels any detail, comment or song-list load still
                            // pending.
                            view.rewardSuccess();
                            //刷新礼物列表
                            getGiftList();
                        } else {
                            onError(ApiHttpException.createError(info));
                        }
                    }
                }));
    }

    @Override
    public void collect(int status) {
        // Changes the collect state of the whole production by calling updateSongToListNew with an
        // empty song id and the given status. Failures of either kind go to
        // changeCollectStatusFail.
        addSubscribe(HttpRequest.getInstance().updateSongToListNew("", view.getProductionId(), status)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        view.changeCollectStatusFail(e);
                    }

                    @Override
                    public void onNext(Response info) {
                        if (info.isSuccess()) {
                            view.changeCollectStatusSuccess();
                        } else {
                            view.changeCollectStatusFail(ApiHttpException.createError(info));
                        }
                    }
                }));
    }

}
