/*
 * Shows a paged list of user accounts and lets the user follow or unfollow one of them. Three list
 * requests share the inherited page counter, and each asks for 15 accounts using the view's
 * getType() and getUserId_2(). loadData and fresh reset the counter to 1, loadMore continues from
 * it, and every successful reply advances it by one. loadData reports through showView and
 * loadSuccess, fresh through freshSuccess or freshError, and loadMore through loadMoreSuccess or
 * loadMoreError.
 */
package com.lorlenia.mile.ui.presenter;

import com.lorlenia.mile.base.RxPresenter;
import com.lorlenia.mile.entity.AccountInfo;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.ui.contract.UserListContract;
import com.lorlenia.mile.utils.ListUtil;
import com.lorlenia.mile.utils.RxUtil;

import java.util.List;

import rx.Subscription;

public class UserListPresenter extends RxPresenter<UserListContract.IUserListView>
        implements UserListContract.IUserListPresenter {
    /**
     * Each subscription is kept so that calling the same method again cancels its earlier request.
     * loadData and fresh also cancel mLoadMoreSubscribe, because a late load-more reply would
     * otherwise append an old page and bump page after the reset.
     */
    private Subscription mLoadDataSubscribe;
    private Subscription mFreshSubscribe;
    private Subscription mLoadMoreSubscribe;

    public UserListPresenter(UserListContract.IUserListView view) {
        super(view);
    }

    @Override
    public void loadData() {
        if (mLoadDataSubscribe != null) {
            mLoadDataSubscribe.unsubscribe();
        }
        if (mLoadMoreSubscribe != null) {
            mLoadMoreSubscribe.unsubscribe();
        }
        // Resets the inherited page counter. After a successful first page it becomes 2, so the
        // next loadMore asks for page 2 with 15 rows.
        page = 1;
        // 3: loading state
        view.showView(3);
        mLoadDataSubscribe = HttpRequest.getInstance()
                .getUserInfoList(view.getType(), page, 15, view.getUserId_2())
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<List<AccountInfo>>>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        view.showView(1, e);
                    }

                    @Override
                    public void onNext(Response<List<AccountInfo>> response) {
                        // A reply whose isSuccess() is false is turned into an ApiHttpException
                        // and routed through onError, so server rejections and network failures
                        // reach the view the same way.
                        if (response.isSuccess()) {
                            // When ListUtil.isEmpty reports no rows, the showView(2) branch runs
                            // and loadSuccess is skipped, but page is still advanced.
                            if (ListUtil.isEmpty(response.data)) {
                                view.showView(2);
                            } else {
                                view.showView(0);
                                view.loadSuccess(response.data, response.dataCount);
                            }
                            page++;
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                });
        addSubscribe(mLoadDataSubscribe);
    }

    @Override
    public void fresh() {
        if (mFreshSubscribe != null) {
            mFreshSubscribe.unsubscribe();
        }
        if (mLoadMoreSubscribe != null) {
            mLoadMoreSubscribe.unsubscribe();
        }
        // Unlike loadData, a refresh shows no loading state, and errors go to freshError instead
        // of showView.
        page = 1;
        mFreshSubscribe = HttpRequest.getInstance()
                .getUserInfoList(view.getType(), page, 15, view.getUserId_2())
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<List<AccountInfo>>>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        view.freshError(e);
                    }

                    @Override
                    public void onNext(Response<List<AccountInfo>> response) {
                        if (response.isSuccess()) {
                            view.freshSuccess(response.data, response.dataCount);
                            page++;
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                });
        addSubscribe(mFreshSubscribe);
    }

    @Override
    public void loadMore() {
        // loadMore does not reset page; it reuses the value left by the last successful load.
        // Because page only advances on success, a failed page is requested again on the next try.
        if (mLoadMoreSubscribe != null) {
            mLoadMoreSubscribe.unsubscribe();
        }
        mLoadMoreSubscribe = HttpRequest.getInstance()
                .getUserInfoList(view.getType(), page, 15, view.getUserId_2())
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<List<AccountInfo>>>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        view.loadMoreError(e);
                    }

                    @Override
                    public void onNext(Response<List<AccountInfo>> response) {
                        if (response.isSuccess()) {
                            view.loadMoreSuccess(response.data, response.dataCount);
                            page++;
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                });
        addSubscribe(mLoadMoreSubscribe);
    }

    @Override
    public void focusOrUn(AccountInfo item) {
        // Sends the opposite of the item's current isFocus() state: 0 when it is set, 1 otherwise.
        // The item is not changed here and is passed as is to focusSuccess together with the
        // reply.
        addSubscribe(HttpRequest.getInstance()
                .attention(item.userId, item.isFocus() ? 0 : 1)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        view.focusError(e);
                    }

                    @Override
                    public void onNext(Response response) {
                        if (response.isSuccess()) {
                            view.focusSuccess(item, response);
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                }));
    }

}
