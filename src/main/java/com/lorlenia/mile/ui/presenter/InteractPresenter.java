/*
 * Drives the comment list of one production, whose id the view supplies, along with liking and
 * deleting single comments. loadData and fresh both restart at page 1 with 15 comments per request
 * and share one subscription, so either cancels the other's pending request. loadMore keeps its
 * own subscription and continues from the inherited page counter. Every call reports its outcome
 * through a view callback specific to that action. Server-side failures are converted into
 * ApiHttpException and handled like network errors.
 */
package com.lorlenia.mile.ui.presenter;

import com.blankj.utilcode.util.StringUtils;
import com.lorlenia.mile.base.RxPresenter;
import com.lorlenia.mile.entity.CommentInfo;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.ui.contract.InteractContract;
import com.lorlenia.mile.utils.ListUtil;
import com.lorlenia.mile.utils.RxUtil;

import java.util.List;

import rx.Subscription;

/**
 * 互动界面Presenter
 */
public class InteractPresenter extends RxPresenter<InteractContract.IInteractView>
        implements InteractContract.IInteractPresenter {

    /**
     * Shared by loadData and fresh, so only the newest full reload can deliver results.
     */
    private Subscription mSubscribe;
    /**
     * Kept separate from mSubscribe, so a load more cancels only an earlier load more.
     */
    private Subscription mLoadMoreSubscribe;

    public InteractPresenter(InteractContract.IInteractView view) {
        super(view);
    }

    @Override
    public void loadData() { // 首次进来加载列表
        // Cancelling and resetting page happen before the id check. With no production id, any
        // pending reload is dropped and nothing new is requested.
        if (mSubscribe != null) mSubscribe.unsubscribe();
        page = 1;
        if (StringUtils.isEmpty(view.getProductionId())) return;
        // The view goes into state 3 before the request. The response then sets 1 on error, 2 for
        // an empty first page, or 0 together with the data.
        view.showView(3);
        mSubscribe = HttpRequest.getInstance().getCommentList(view.getProductionId(), page, 15)
                .compose(RxUtil.<Response<List<CommentInfo>>>rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<List<CommentInfo>>>() {
                    @Override
                    protected void onError(ApiHttpException apiError) {
                        view.showView(1, apiError);
                    }

                    @Override
                    public void onNext(Response<List<CommentInfo>> response) {
                        if (response.isSuccess()) {
                            if (ListUtil.isEmpty(response.data)) {
                                view.showView(2);
                            } else {
                                view.showView(0);
                                view.loadCommentSuccess(response.data, response.dataCount);
                            }
                            // Example: after a successful first page, page becomes 2, which
                            // loadMore then requests.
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
        if (mSubscribe != null) mSubscribe.unsubscribe();
        page = 1;
        // Unlike loadData, fresh leaves the view state as it is and reports through freshSuccess
        // or freshError.
        if (StringUtils.isEmpty(view.getProductionId())) return;
        mSubscribe = HttpRequest.getInstance().getCommentList(view.getProductionId(), page, 15)
                .compose(RxUtil.<Response<List<CommentInfo>>>rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<List<CommentInfo>>>() {
                    @Override
                    protected void onError(ApiHttpException apiError) {
                        view.freshError(apiError);
                    }

                    @Override
                    public void onNext(Response<List<CommentInfo>> response) {
                        if (response.isSuccess()) {
                            view.freshSuccess(response.data, response.dataCount);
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
        if (mLoadMoreSubscribe != null) mLoadMoreSubscribe.unsubscribe();
        // There is no production id check here. The request uses page as left by the last
        // successful call.
        mLoadMoreSubscribe = HttpRequest.getInstance().getCommentList(view.getProductionId(), page, 15)
                .compose(RxUtil.<Response<List<CommentInfo>>>rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<List<CommentInfo>>>() {
                    @Override
                    protected void onError(ApiHttpException apiError) {
                        view.loadCommentMoreError(apiError);
                    }

                    @Override
                    public void onNext(Response<List<CommentInfo>> response) {
                        if (response.isSuccess()) {
                            view.loadCommentMoreSuccess(response.data, response.dataCount);
                            // page advances only on success, so a failed load more asks for the
                            // same page next time.
                            page++;
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                });
        addSubscribe(mLoadMoreSubscribe);
    }

    @Override
    public void callOrUnCall(final CommentInfo info) {
        // Sends 1 to like when the comment is not yet liked, and 0 to unlike when it is.
        addSubscribe(HttpRequest.getInstance().callComment(info.commentId, !info.isCall() ? 1 : 0)
                .compose(RxUtil.<Response>rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response>() {
                    @Override
                    protected void onError(ApiHttpException apiError) {
                        view.callError(apiError);
                    }

                    @Override
                    public void onNext(Response response) {
                        if (response.isSuccess()) {
                            // The count is adjusted before the flag flips, because both read the
                            // old state through isCall(). Example: an unliked comment with likeNum
                            // 5 becomes liked with likeNum 6.
                            info.likeNum = info.isCall() ? info.likeNum - 1 : info.likeNum + 1;
                            info.isCall = !info.isCall() ? 1 : 0;
                            // The same CommentInfo instance is changed in place and passed back,
                            // so the view can refresh that item.
                            view.callSuccess(response.message, info);
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                }));

    }

    @Override
    public void deleteComment(final CommentInfo info) {
        addSubscribe(HttpRequest.getInstance().deleteComment(info.commentId)
                .compose(RxUtil.<Response>rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response>() {
                    @Override
                    protected void onError(ApiHttpException apiError) {
                        view.deleteCommentError(apiError);
                    }

                    @Override
                    public void onNext(Response response) {
                        if (response.isSuccess()) {
                            // The deleted comment is passed back so the view can remove it from
                            // its list; nothing changes locally here.
                            view.deleteCommentSuccess(response.message, info);
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                }));

    }

}
