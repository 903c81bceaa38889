/*
 * Loads the current user's beats page by page, 20 per request, for the list type the view
 * supplies. One loadData(int) entry point serves first load, refresh and load more. The remembered
 * loadType and the inherited page counter tie successive calls together. The subscriber sends both
 * success and failure to the view callback that matches the type of the call that started it.
 */
package com.lorlenia.mile.ui.presenter;

import com.lorlenia.mile.base.RxPresenter;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.entity.UserBeats;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.ui.contract.HaveBeatsContract;
import com.lorlenia.mile.utils.ListUtil;
import com.lorlenia.mile.utils.RxUtil;

import java.util.List;

import rx.Subscription;

/**
 * 用户节拍列表 Presenter，按界面给出的类型分页加载
 */
public class HaveBeatsPresenter extends RxPresenter<HaveBeatsContract.IHaveBeatsView>
        implements HaveBeatsContract.IHaveBeatsPresenter {

    private Subscription mSubscribe;
    /**
     * Holds the last type passed to loadData(int). It starts at 0, so a first no-argument
     * loadData() acts as an initial load.
     */
    private int loadType;

    public HaveBeatsPresenter(HaveBeatsContract.IHaveBeatsView view) {
        super(view);
    }

    @Override
    public void loadData() {
        // Repeats the most recent kind of load with the current page.
        loadData(loadType);
    }

    @Override
    public void loadData(final int loadType) {
        this.loadType = loadType;
        // Cancels any request still in flight, so an older response cannot reach the view after a
        // newer one has started.
        if (mSubscribe != null) mSubscribe.unsubscribe();
        // 0：首次加载，1：刷新，其他：加载更多
        if (loadType == 0 || loadType == 1) page = 1;
        if (loadType == 0) view.showView(3);
        // Example: after an initial load, page is 2, so a load-more call asks for page 2 with 20
        // items and, on success, moves page to 3.
        mSubscribe = HttpRequest.getInstance().getUserBeatsList(view.getType(), page, 20)
                .compose(RxUtil.<Response<List<UserBeats>>>rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<List<UserBeats>>>() {
                    @Override
                    protected void onError(ApiHttpException apiError) {
                        // Branches on the final parameter captured for this request, not on the
                        // field, which a later call may have changed.
                        if (loadType == 0) {
                            view.showView(1, apiError);
                        } else if (loadType == 1) {
                            view.freshError(apiError);
                        } else {
                            view.loadMoreError(apiError);
                        }
                    }

                    @Override
                    public void onNext(Response<List<UserBeats>> response) {
                        if (response.isSuccess()) {
                            if (loadType == 0) {
                                if (ListUtil.isEmpty(response.data)) {
                                    view.showView(2);
                                } else {
                                    view.showView(0);
                                    view.loadSuccess(response.data, response.dataCount);
                                }
                            } else if (loadType == 1) {
                                view.freshSuccess(response.data, response.dataCount);
                            } else {
                                view.loadMoreSuccess(response.data, response.dataCount);
                            }
                            // page only advances on a successful response, so a failed load more
                            // asks for the same page next time.
                            page++;
                        } else {
                            // A server-side failure is turned into an ApiHttpException and goes
                            // through the same type-based error branch.
                            onError(ApiHttpException.createError(response));
                        }
                    }
                });
        addSubscribe(mSubscribe);
    }

}
