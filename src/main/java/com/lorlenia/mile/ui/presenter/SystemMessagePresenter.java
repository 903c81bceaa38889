/*
 * Fetches system messages in pages and routes each result to the view according to the load mode.
 * Every call to loadData cancels the previous request. Modes 0 and 1 restart from page 1, and only
 * mode 0 switches view states through showView. A successful page advances the inherited page
 * counter, so the next load-more asks for the following page.
 */
package com.lorlenia.mile.ui.presenter;

import com.lorlenia.mile.base.RxPresenter;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.entity.SystemMessage;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.ui.contract.SystemMessageContract;
import com.lorlenia.mile.utils.ListUtil;
import com.lorlenia.mile.utils.RxUtil;

import java.util.List;

import rx.Subscription;

public class SystemMessagePresenter extends RxPresenter<SystemMessageContract.ISystemMessageView>
        implements SystemMessageContract.ISystemMessagePresenter {
    /**
     * Defaults to 0, so the no-argument loadData first behaves as an initial load and afterwards
     * repeats the last mode.
     */
    private int loadType;
    private Subscription mSubscribe;

    public SystemMessagePresenter(SystemMessageContract.ISystemMessageView view) {
        super(view);
    }

    @Override
    public void loadData() {
        loadData(loadType);
    }

    @Override
    public void loadData(int loadType) {
        this.loadType = loadType;
        if (mSubscribe != null) {
            mSubscribe.unsubscribe();
        }
        if (this.loadType == 0 || this.loadType == 1) {
            page = 1;
        }
        if (this.loadType == 0) {
            view.showView(3);
        }
        // page is read here, when the request is built, after any reset above.
        mSubscribe = HttpRequest.getInstance().getSystemMessage(page)
                .compose(RxUtil.<Response<List<SystemMessage>>>rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<List<SystemMessage>>>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        // Errors follow the same three-way split as successes: initial load,
                        // refresh or load more.
                        if (loadType == 0) {
                            view.showView(1, e);
                        } else if (loadType == 1) {
                            view.freshError(e);
                        } else {
                            view.loadMoreError(e);
                        }
                    }

                    @Override
                    public void onNext(Response<List<SystemMessage>> systemMessageResponse) {
                        if (systemMessageResponse.isSuccess()) {
                            if (loadType == 0) {
                                // Only the initial load checks for an empty result; a refresh or
                                // load-more passes an empty list straight to the view.
                                if (ListUtil.isEmpty(systemMessageResponse.data)) {
                                    view.showView(2);
                                } else {
                                    view.showView(0);
                                    view.loadSuccess(systemMessageResponse.data, systemMessageResponse.dataCount);
                                }
                            } else if (loadType == 1) {
                                view.freshSuccess(systemMessageResponse.data, systemMessageResponse.dataCount);
                            } else {
                                view.loadMoreSuccess(systemMessageResponse.data, systemMessageResponse.dataCount);
                            }
                            // E.g. loadData(1) asks for page 1 and leaves page at 2 on success;
                            // loadData(2) then asks for page 2.
                            page++;
                        } else {
                            // An unsuccessful status uses the mode-dependent error handling above.
                            onError(ApiHttpException.createError(systemMessageResponse));
                        }
                    }
                });
        addSubscribe(mSubscribe);
    }
}
