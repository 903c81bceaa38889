/*
 * Fetches a user's paged list of songs or beats and passes each result to the view according to a
 * load mode kept in loadType. Mode 0 drives showView and the load callbacks, mode 1 the fresh
 * callbacks, and any other value the loadMore callbacks. loadData cancels the request held in
 * mSubscribe, resets the inherited page counter for modes 0 and 1, and picks the song or beat
 * request from view.getType(). Each subscriber advances page only after a successful response. A
 * response that is not successful becomes an ApiHttpException and takes the same mode-based error
 * branch.
 */
package com.lorlenia.mile.ui.presenter;

import com.blankj.utilcode.util.StringUtils;
import com.lorlenia.mile.base.RxPresenter;
import com.lorlenia.mile.entity.MyProduction;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.entity.UserSongList;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.ui.contract.MySongOrBeatContract;
import com.lorlenia.mile.utils.ListUtil;
import com.lorlenia.mile.utils.RxUtil;

import java.util.List;

import rx.Subscription;

public class MySongOrBeatPresenter extends RxPresenter<MySongOrBeatContract.IMySongOrBeatView>
        implements MySongOrBeatContract.IMySongOrBeatPresenter {
    /**
     * Holds the current list request so that the next loadData can cancel it; it is also
     * registered through addSubscribe.
     */
    private Subscription mSubscribe;
    /**
     * Mode from the last loadData(int) call. The subscribers read this field when their result
     * arrives, and the no-argument loadData reuses it.
     */
    private int loadType;

    public MySongOrBeatPresenter(MySongOrBeatContract.IMySongOrBeatView view) {
        super(view);
    }

    @Override
    public void loadData() {
        // Repeats the last stored mode, which is 0 if loadData(int) has not run yet.
        loadData(loadType);
    }

    @Override
    public void loadData(int loadType) {
        this.loadType = loadType;
        // Cancelling first stops an older response from arriving after the mode and page have been
        // reset for this call.
        if (mSubscribe != null) {
            mSubscribe.unsubscribe();
        }
        // Modes 0 and 1 restart at page 1; any other mode continues from the page left by the last
        // success.
        if (this.loadType == 0 || this.loadType == 1) {
            page = 1;
        }
        if (this.loadType == 0) {
            view.showView(3);
        }

        // A type of 1 selects the song list; any other value selects the beat list.
        if (view.getType() == 1) {
            loadUserSongLIst();
        } else {
            loadUserBeatList();
        }
    }

    private void loadUserBeatList() {
        // Passes the current page along with the fixed values 2 and 15 and the view's user id.
        mSubscribe = HttpRequest.getInstance().getSongOrBeatList(2, page, 15, view.getUserId())
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<List<MyProduction>>>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        if (loadType == 0) {
                            view.showView(1, e);
                        } else if (loadType == 1) {
                            view.freshError(e);
                        } else {
                            view.loadMoreError(e);
                        }
                    }

                    @Override
                    public void onNext(Response<List<MyProduction>> response) {
                        if (response.isSuccess()) {
                            if (loadType == 0) {
                                // showView(2) is used only when a user id is set and the list is
                                // empty. With an empty user id, an empty list still gets
                                // showView(0), and the list callback runs in both cases.
                                if (!StringUtils.isEmpty(view.getUserId()) && ListUtil.isEmpty(response.data)) {
                                    view.showView(2);
                                } else {
                                    view.showView(0);
                                }
                                view.loadBeatListSuccess(response.data, response.dataCount);
                            } else if (loadType == 1) {
                                view.freshBeatListSuccess(response.data, response.dataCount);
                            } else {
                                view.loadMoreBeatListSuccess(response.data, response.dataCount);
                            }
                            // For example, a first load requests page 1 and leaves page at 2 for
                            // the next load-more.
                            page++;
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                });
        addSubscribe(mSubscribe);
    }

    /**
     * Same flow as loadUserBeatList, but it calls getUserSongList without the leading 2 and uses
     * the song callbacks.
     */
    private void loadUserSongLIst() {
        mSubscribe = HttpRequest.getInstance().getUserSongList(page, 15, view.getUserId())
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<List<UserSongList>>>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        if (loadType == 0) {
                            view.showView(1, e);
                        } else if (loadType == 1) {
                            view.freshError(e);
                        } else {
                            view.loadMoreError(e);
                        }
                    }

                    @Override
                    public void onNext(Response<List<UserSongList>> response) {
                        if (response.isSuccess()) {
                            if (loadType == 0) {
                                if (!StringUtils.isEmpty(view.getUserId()) && ListUtil.isEmpty(response.data)) {
                                    view.showView(2);
                                } else {
                                    view.showView(0);
                                }
                                view.loadSuccess(response.data, response.dataCount);
                            } else if (loadType == 1) {
                                view.freshSuccess(response.data, response.dataCount);
                            } else {
                                view.loadMoreSuccess(response.data, response.dataCount);
                            }
                            // Advancing only on success means a failed load-more retries the same
                            // page.
                            page++;
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                });
        addSubscribe(mSubscribe);
    }
}
