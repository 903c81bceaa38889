/*
 * Pages through gold change records of the type given by the view, 15 per page, in three modes
 * chosen by loadType: 0 is a first load with full-screen states, 1 a refresh, and any other value
 * a load more. Modes 0 and 1 reset the inherited page to 1, and each successful reply then
 * advances it by one, so the next load more asks for the following page. The last mode is stored
 * so the no-argument loadData repeats it, and starting any load cancels the one still pending.
 */
package com.lorlenia.mile.ui.presenter;

import com.lorlenia.mile.base.RxPresenter;
import com.lorlenia.mile.entity.GoldDetail;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.ui.contract.GoldChangeDetailsContract;
import com.lorlenia.mile.utils.ListUtil;
import com.lorlenia.mile.utils.RxUtil;

import java.util.List;

import rx.Subscription;

public class GoldChangeDetailsPresenter extends RxPresenter<GoldChangeDetailsContract.IGoldChangeDetailsView>
        implements GoldChangeDetailsContract.IGoldChangeDetailsPresenter {
    private Subscription mSubscribe;
    /**
     * Mode of the latest call; it defaults to 0, so the first loadData() is a first load.
     */
    private int loadType;

    public GoldChangeDetailsPresenter(GoldChangeDetailsContract.IGoldChangeDetailsView view) {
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
        // Example: loadType 0 requests page 1 and leaves page at 2; a following loadType 2
        // requests page 2 and leaves 3, while loadType 1 goes back to page 1.
        if (loadType == 0 || loadType == 1) {
            page = 1;
        }
        if (loadType == 0) {
            view.showView(3);
        }
        mSubscribe = HttpRequest.getInstance().getGoldDetails(view.getType(),page, 15)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<List<GoldDetail>>>() {
                    // The callbacks read the loadType parameter captured at this call, not the
                    // field.
                    @Override
                    protected void onError(ApiHttpException error) {
                        if (loadType == 0) {
                            view.showView(1, error);
                        } else if (loadType == 1) {
                            view.freshError(error);
                        } else {
                            view.loadMoreError(error);
                        }
                    }

                    @Override
                    public void onNext(Response<List<GoldDetail>> response) {
                        if (response.isSuccess()) {
                            if (loadType == 0) {
                                // An empty first page shows the empty state 2 instead of passing
                                // an empty list; refresh and load more pass whatever arrives,
                                // together with dataCount.
                                if (ListUtil.isEmpty(response.data)) {
                                    view.showView(2);
                                } else {
                                    view.showView(0);
                                    view.loadSuccess(response.data,response.dataCount);
                                }
                            } else if (loadType == 1) {
                                view.freshSuccess(response.data,response.dataCount);
                            } else {
                                view.loadMoreSuccess(response.data,response.dataCount);
                            }
                            // Advances only on success, so after a failed load more the next one
                            // asks for the same page again.
                            page++;
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                });
        addSubscribe(mSubscribe);
    }
}
