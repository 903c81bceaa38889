/*
 * Loads, 15 per page, the match productions for the user id the view supplies, through
 * getPersonalCenterMatch. Type 0 starts with showView(3), types 0 and 1 restart at page 1, and
 * other types continue from the inherited page counter. That counter grows only after a successful
 * response. A new call cancels the request still held in mSubscribe before starting another.
 */
package com.lorlenia.mile.ui.presenter;

import com.lorlenia.mile.base.RxPresenter;
import com.lorlenia.mile.entity.MatchProduction;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.ui.contract.MatchProductionContract;
import com.lorlenia.mile.utils.ListUtil;
import com.lorlenia.mile.utils.RxUtil;

import java.util.List;

import rx.Subscription;

/***
 * 个人中心
 *
 * */
public class MatchProductionPresenter extends RxPresenter<MatchProductionContract.IMatchProductionView> implements MatchProductionContract.IMatchProductionPresenter {

    /**
     * Latest load type; the callbacks in this class read this field rather than the method
     * parameter.
     */
    private int loadType;
    private Subscription mSubscribe;

    public MatchProductionPresenter(MatchProductionContract.IMatchProductionView view) {
        super(view);
    }

    @Override
    public void loadData() {
        // Repeats the last load type, which is 0 before any explicit call.
        loadData(loadType);
    }

    @Override
    public void loadData(final int loadType) {
        this.loadType = loadType;
        // The previous request is cancelled right after the field is overwritten, so the only
        // callbacks left to read the field belong to the request started below.
        if (mSubscribe != null) mSubscribe.unsubscribe();
        if (this.loadType == 0) view.showView(3);
        if (this.loadType == 0 || this.loadType == 1) page = 1;
        mSubscribe = HttpRequest.getInstance()
                .getPersonalCenterMatch(page, 15, view.getUserId())
                .compose(RxUtil.<Response<List<MatchProduction>>>rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<List<MatchProduction>>>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        // Errors map by load type: 0 to showView(1, e), 1 to freshError, anything
                        // else to loadMoreError.
                        if (MatchProductionPresenter.this.loadType == 0) {
                            view.showView(1, e);
                        } else if (MatchProductionPresenter.this.loadType == 1) {
                            view.freshError(e);
                        } else {
                            view.loadMoreError(e);
                        }
                    }

                    @Override
                    public void onNext(Response<List<MatchProduction>> response) {
                        if (response.isSuccess()) {
                            if (MatchProductionPresenter.this.loadType == 1) {
                                view.freshSuccess(response.data, response.dataCount);
                            } else if (MatchProductionPresenter.this.loadType == 0) {
                                // An empty first page calls showView(2); a non-empty one calls
                                // showView(0) and passes the list to loadSuccess.
                                if (ListUtil.isEmpty(response.data)) {
                                    view.showView(2);
                                } else {
                                    view.showView(0);
                                    view.loadSuccess(response.data, response.dataCount);
                                }
                            } else {
                                view.loadMoreSuccess(response.data, response.dataCount);
                            }
                            // On failure page stays where it is, so the next load-more repeats the
                            // same page.
                            page++;

                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                });
        addSubscribe(mSubscribe);
    }

}
