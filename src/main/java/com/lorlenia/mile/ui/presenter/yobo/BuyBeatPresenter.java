/*
 * Loads one beat's production details, sends an attention request for a user, and sends an
 * addBeatsShoppingTrolley request with a price. queryBeatInfo stores the production id it is given
 * in mProductionId, and loadData re-runs the query with that id, so loadData repeats a real lookup
 * only after queryBeatInfo has been called at least once. Each request reports to the view through
 * a success/fail pair; a response failing isSuccess() becomes an ApiHttpException and goes through
 * the same onError path as a failed request.
 */
package com.lorlenia.mile.ui.presenter.yobo;

import com.lorlenia.mile.base.RxPresenter;
import com.lorlenia.mile.entity.ProductionInfoBean;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.ui.contract.yobo.BuyBeatContract;
import com.lorlenia.mile.utils.RxUtil;
import com.lorlenia.publiclib.GsonAdapter;

public class BuyBeatPresenter extends RxPresenter<BuyBeatContract.IBuyBeatView> implements BuyBeatContract.IBuyBeatPresenter {

    /**
     * Last id passed to queryBeatInfo; it is null until the first call, and in that state loadData
     * queries with null.
     */
    private String mProductionId;

    public BuyBeatPresenter(BuyBeatContract.IBuyBeatView view) {
        super(view);
    }

    @Override
    public void loadData() {
        queryBeatInfo(mProductionId);
    }

    @Override
    public void queryBeatInfo(String productionId) {

        // Stored before the request goes out, so a later loadData repeats this lookup even if this
        // one fails.
        mProductionId = productionId;
        addSubscribe(HttpRequest.getInstance().getSongDetail(productionId)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<ProductionInfoBean>>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        view.queryFail(e);
                    }

                    @Override
                    public void onNext(Response<ProductionInfoBean> response) {
                        // The production is read from datas as raw JSON and converted with Gson;
                        // data is ignored even though the response is typed as ProductionInfoBean.
                        if (response.isSuccess() && response.datas != null) {
                            ProductionInfoBean bean = GsonAdapter.getGson().fromJson(response.datas, ProductionInfoBean.class);
                            view.querySuccess(bean);
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                }));
    }


    @Override
    public void attention(String userId) {

        // The second argument is always 1; no method here sends any other value.
        addSubscribe(HttpRequest.getInstance().attentionNew(userId, 1)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        view.attentionFail(e);
                    }

                    @Override
                    public void onNext(Response response) {
                        if (response.isSuccess()) {
                            view.attentionSuccess();
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                }));
    }

    @Override
    public void addBeatsShoppingTrolley(String productionId, int price) {
        addSubscribe(HttpRequest.getInstance().addBeatsShoppingTrolley(productionId, price)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        view.addBeatsShoppingTrolleyFail(e);
                    }

                    @Override
                    public void onNext(Response response) {
                        if (response.isSuccess()) {
                            // The server's message text is handed to the view as the success
                            // payload.
                            view.addBeatsShoppingTrolleySuccess(response.message);
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                }));
    }
}
