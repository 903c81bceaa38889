/*
 * Loads the message-comment list fifteen items per page and sends each result to the view by load
 * type: 0 is the first load with full view states, 1 is refresh, and any other value is load-more.
 * loadData(int) records the type, cancels the request still running, resets the inherited page
 * counter for types 0 and 1, then requests the current page. page advances only after a success,
 * so a failed load-more retries the same page.
 */
package com.lorlenia.mile.ui.presenter;

import com.lorlenia.mile.base.RxPresenter;
import com.lorlenia.mile.entity.MessageComment;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.ui.contract.CommentListContract;
import com.lorlenia.mile.utils.ListUtil;
import com.lorlenia.mile.utils.RxUtil;

import java.util.List;

import rx.Subscription;

public class CommentListPresenter extends RxPresenter<CommentListContract.ICommentListView> implements CommentListContract.ICommentListPresenter {

    /**
     * Read by the callbacks when the response arrives, and reused by the no-argument loadData.
     */
    private int loadType = 0;
    private Subscription mSubscribe;

    public CommentListPresenter(CommentListContract.ICommentListView view) {
        super(view);
    }

    @Override
    public void loadData() {
        loadData(loadType);
    }

    @Override
    public void loadData(int loadType) {
        this.loadType = loadType;
        // Cancelling first keeps an older response from arriving late and advancing page a second
        // time.
        if (mSubscribe != null) {
            mSubscribe.unsubscribe();
        }
        // 0: first load, 1: refresh, otherwise: load more
        if (this.loadType == 0 || this.loadType == 1) {
            page = 1;
        }
        if (this.loadType == 0) {
            // Only the first load sets view state 3 before the request; refresh and load-more keep
            // the current content on screen.
            view.showView(3);
        }

        mSubscribe = HttpRequest.getInstance().getMessageCommentList(page, 15)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<List<MessageComment>>>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        if (CommentListPresenter.this.loadType == 0) {
                            view.showView(1, e);
                        } else if (CommentListPresenter.this.loadType == 1) {
                            view.freshError(e);
                        } else {
                            view.loadMoreError(e);
                        }
                    }

                    @Override
                    public void onNext(Response<List<MessageComment>> response) {

                        if (response.isSuccess()) {
                            if (CommentListPresenter.this.loadType == 0) {
                                if (ListUtil.isEmpty(response.data)) {
                                    view.showView(2);
                                } else {
                                    view.showView(0);
                                    view.loadSuccess(response.data, response.dataCount);
                                }
                            } else if (CommentListPresenter.this.loadType == 1) {
                                view.freshSuccess(response.data, response.dataCount);
                            } else {
                                view.loadMoreSuccess(response.data, response.dataCount);
                            }
                            // Example: a first load fetches page 1 and leaves page at 2 for the
                            // next load-more.
                            page++;
                        } else {
                            // Non-success responses take the same onError path as transport
                            // failures, so the view handles both through one callback per load
                            // type.
                            onError(ApiHttpException.createError(response));
                        }
                    }
                });
        addSubscribe(mSubscribe);
    }

}
