/*
 * Backs the beat mall screen with six independent requests: recommended beats, a filtered and
 * paged beat list, the style list, an attention request for a user, the shopping cart count and
 * one beat's detail. Each request goes through the shared scheduler transformer, is registered
 * with addSubscribe and reports to its own success and error view callbacks. The cart count is the
 * exception, because its errors produce no callback. No state is shared between the requests, so
 * their order does not matter to this class.
 */
package com.lorlenia.mile.ui.presenter.newversion;

import com.lorlenia.mile.base.RxPresenter;
import com.lorlenia.mile.entity.BeatFilterBean;
import com.lorlenia.mile.entity.BeatMerchandiseBean;
import com.lorlenia.mile.entity.BeatsMallRecommendBean;
import com.lorlenia.mile.entity.ProductionInfoBean;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.entity.ShoppingCartNumberBean;
import com.lorlenia.mile.entity.StyleClass;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.ui.contract.newversion.BeatMallContract;
import com.lorlenia.mile.utils.RxUtil;
import com.lorlenia.publiclib.GsonAdapter;

import java.util.ArrayList;

public class BeatMallPresenter extends RxPresenter<BeatMallContract.IBeatShopListView> implements BeatMallContract.IBeatShopListPresenter {

    public BeatMallPresenter(BeatMallContract.IBeatShopListView view) {
        super(view);
    }

    /**
     * Empty, because the view starts each request itself.
     */
    @Override
    public void loadData() {

    }

    @Override
    public void loadRecommend() {
        addSubscribe(HttpRequest.getInstance().getExcellentBeatsMore()
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<ArrayList<BeatsMallRecommendBean>>>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        view.loadRecommendError(e);
                    }

                    @Override
                    public void onNext(Response<ArrayList<BeatsMallRecommendBean>> response) {
                        // Null data becomes an error built from the response, but an empty list is
                        // still a success. loadBeats and loadStyleList apply the same rule.
                        if (response.isSuccess() && response.data != null) {
                            view.loadRecommendSuccess(response.data);
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                }));
    }

    @Override
    public void loadBeats(BeatFilterBean bean, int page, int pageSize) {
        // The four filter strings come straight from the bean in this order, so a null bean throws
        // a NullPointerException before any request is made. page and pageSize are passed through
        // unchanged.
        addSubscribe(HttpRequest.getInstance().getBeatList(bean.copyrightTypeStr, bean.styleIdStr, bean.costTypeStr,
                bean.priceSrotStr, page, pageSize)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<ArrayList<BeatMerchandiseBean>>>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        view.loadBeatsError(e);
                    }

                    @Override
                    public void onNext(Response<ArrayList<BeatMerchandiseBean>> response) {
                        if (response.isSuccess() && response.data != null) {
                            view.loadBeatsSuccess(response.data);
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                }));
    }

    @Override
    public void loadStyleList() {
        addSubscribe(HttpRequest.getInstance().getBeatStyleIdList()
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<ArrayList<StyleClass>>>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        view.loadStyleError(e);
                    }

                    @Override
                    public void onNext(Response<ArrayList<StyleClass>> response) {
                        if (response.isSuccess() && response.data != null) {
                            view.loadStyleSuccess(response.data);
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                }));
    }

    @Override
    public void attention(final String userId, final int type) {
        // type is sent to the request unchanged. userId is captured as final so the success
        // callback can tell the view which user the request was for.
        addSubscribe(HttpRequest.getInstance().attentionNew(userId, type)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        view.attentionError(e);
                    }

                    @Override
                    public void onNext(Response response) {
                        // Only the success flag matters, because this request reads no data.
                        if (response.isSuccess()) {
                            view.attentionSuccess(userId);
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                }));
    }

    @Override
    public void getCarCount() {
        addSubscribe(HttpRequest.getInstance().getBeatMallShoppingTrolleyNum()
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<ShoppingCartNumberBean>>() {
                    @Override
                    public void onNext(Response<ShoppingCartNumberBean> response) {
                        if (response.isSuccess() && response.data != null) {
                            // Only the shoppingTrolleyNum field of the response reaches the view.
                            view.getCarCountSuccess(response.data.shoppingTrolleyNum);
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }

                    // Left empty, so a failed or rejected count request gives the view no callback
                    // at all.
                    @Override
                    protected void onError(ApiHttpException e) {

                    }
                }));
    }

    @Override
    public void getBeatDetail(String beatId) {
        addSubscribe(HttpRequest.getInstance().getSongDetail(beatId)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<ProductionInfoBean>>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        view.getBeatDetailError(e);
                    }

                    @Override
                    public void onNext(Response<ProductionInfoBean> response) {
                        // Only the success flag is checked. The bean is parsed from response.datas
                        // with the shared Gson instance instead of being taken from response.data.
                        if (response.isSuccess()) {
                            ProductionInfoBean information = GsonAdapter.getGson().fromJson(response.datas, ProductionInfoBean.class);
                            view.getBeatDetailSuccess(information);
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                }));
    }
}
