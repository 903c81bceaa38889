/*
 * Runs keyword searches over a user's productions and reports each page of results to the view.
 * getProductionList forwards every filter unchanged to HttpRequest, and a response counts as
 * success only when isSuccess() holds and data is non-null; anything else becomes an
 * ApiHttpException routed to getProductionListFail.
 */
package com.lorlenia.mile.ui.presenter.newversion;

import com.lorlenia.mile.base.RxPresenter;
import com.lorlenia.mile.entity.ProductionSearchResultBean;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.ui.contract.newversion.ProductionSearchContract;
import com.lorlenia.mile.utils.RxUtil;

import java.util.ArrayList;

public class ProductionSearchPresenter extends RxPresenter<ProductionSearchContract.IProductionSearchView>
        implements ProductionSearchContract.IProductionSearchPresenter {

    public ProductionSearchPresenter(ProductionSearchContract.IProductionSearchView view) {
        super(view);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void getProductionList(String userId, int page, int pageSize, final String searchKey, int type, int category) {
        addSubscribe(HttpRequest.getInstance().getUserProductionListByKeyWord(userId, page, pageSize, searchKey, type, category)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<ArrayList<ProductionSearchResultBean>>>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        view.getProductionListFail(e);
                    }

                    @Override
                    public void onNext(Response<ArrayList<ProductionSearchResultBean>> response) {
                        if (response.isSuccess() && response.data != null) {
                            // searchKey is final and captured by the subscriber, so results arrive
                            // paired with the key that produced them; when searches overlap, the
                            // view can compare it with its current query.
                            view.getProductionListSuccess(searchKey, response.data);
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                }));
    }
}
