/*
 * Drives the shopping screen by firing independent network requests for a top section, a paged
 * list, brands, hot goods, an activity and activity icons, and forwarding each result to the view.
 * loadData chooses between a full reload and a next-page load. A full reload resets the shared
 * page counter to 1 and starts every request; a next-page load repeats only the list request. Each
 * section except the icons keeps its own Subscription, so a repeat call cancels the earlier
 * request for that section before starting a new one. loadType is stored on the presenter and read
 * again when responses arrive, so callbacks follow the most recent call.
 */
package com.lorlenia.mile.ui.presenter;

import com.lorlenia.mile.base.RxPresenter;
import com.lorlenia.mile.entity.ActivityIcon;
import com.lorlenia.mile.entity.Brand;
import com.lorlenia.mile.entity.GoodsHotInfo;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.entity.ShopActivity;
import com.lorlenia.mile.entity.ShoppingInfo;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.ui.contract.ShoppingContract;
import com.lorlenia.mile.utils.ListUtil;
import com.lorlenia.mile.utils.RxUtil;
import com.lorlenia.publiclib.GsonAdapter;

import java.util.List;

import rx.Subscription;

public class ShoppingPresenter extends RxPresenter<ShoppingContract.IShoppingView>
        implements ShoppingContract.IShoppingPresenter {
    /**
     * Mode of the last loadData call; it starts at 0, so a first no-argument loadData does a full
     * reload.
     */
    private int loadType;
    /**
     * One handle per section, kept so the next load can unsubscribe the earlier request and only
     * the newest one reaches the view.
     */
    private Subscription mBrandSubscribe;
    private Subscription mListSubscribe;
    private Subscription mTopSubscribe;
    private Subscription mActivitySubscribe;
    private Subscription mGoodsHotSubscribe;

    public ShoppingPresenter(ShoppingContract.IShoppingView view) {
        super(view);
    }

    @Override
    public void loadData() {
        // Repeats the last mode, e.g. after loadData(2) this fetches the next list page again.
        loadData(loadType);
    }

    @Override
    public void loadData(int loadType) {
        this.loadType = loadType;
        // 0 and 1 reload every section from the first page; any other value only loads the next list page
        if (this.loadType == 0 || this.loadType == 1) {
            // Must be reset before loadTopData and loadListData, which both read page when
            // building their requests. After loadData(0) both ask for page 1, a successful list
            // response moves page to 2, and a following loadData(2) asks for page 2.
            page = 1;
            loadTopData();
            loadListData();
            loadBrandData();
            loadGoodsHot();
            loadActivity();
            loadActivityIcon();
            return;
        }
        loadListData();
    }

    private void loadActivityIcon() {
        // Not kept in a field, so an earlier icon request is not cancelled; errors and
        // unsuccessful responses leave the view unchanged.
        addSubscribe(HttpRequest.getInstance().getActivityicon()
                .compose(RxUtil.<Response<List<ActivityIcon>>>rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<List<ActivityIcon>>>() {
                    @Override
                    protected void onError(ApiHttpException e) {

                    }

                    @Override
                    public void onNext(Response<List<ActivityIcon>> response) {
                        if (response.isSuccess()) {
                            view.loadActivityIconSuccess(response.data);
                        }
                    }
                }));
    }

    private void loadActivity() {
        if (mActivitySubscribe != null) {
            mActivitySubscribe.unsubscribe();
        }
        mActivitySubscribe = HttpRequest.getInstance().getActivity()
                .compose(RxUtil.<Response<List<ShopActivity>>>rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<List<ShopActivity>>>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        view.loadActivityError(e);
                    }

                    @Override
                    public void onNext(Response<List<ShopActivity>> response) {
                        if (response.isSuccess()) {
                            // Only the first activity is passed on, and an empty or null list is
                            // passed as null. An unsuccessful status is not forwarded to
                            // loadActivityError; only errors raised through the subscriber reach
                            // it.
                            if (ListUtil.isEmpty(response.data)) {
                                view.loadActivitySuccess(null);
                            } else {
                                view.loadActivitySuccess(response.data.get(0));
                            }
                        }
                    }
                });
        addSubscribe(mActivitySubscribe);
    }

    private void loadGoodsHot() {
        if (mGoodsHotSubscribe != null) {
            mGoodsHotSubscribe.unsubscribe();
        }
        mGoodsHotSubscribe = HttpRequest.getInstance().getGoodsHot()
                .compose(RxUtil.<Response<List<GoodsHotInfo>>>rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<List<GoodsHotInfo>>>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        view.loadGoodsHotError(e);
                    }

                    @Override
                    public void onNext(Response<List<GoodsHotInfo>> response) {
                        if (response.isSuccess()) {
                            GoodsHotInfo goodsHotInfo;
                            if (ListUtil.isEmpty(response.data)) {
                                // An empty or null list becomes a fresh default GoodsHotInfo, so
                                // the view never receives null here.
                                goodsHotInfo = new GoodsHotInfo();
                            } else {
                                goodsHotInfo = response.data.get(0);
                            }
                            view.loadGoodsHotSuccess(goodsHotInfo);
                        } else {
                            // Routes an unsuccessful status through the same error path as a
                            // transport failure.
                            onError(ApiHttpException.createError(response));
                        }
                    }
                });
        addSubscribe(mGoodsHotSubscribe);
    }

    private void loadBrandData() {
        if (mBrandSubscribe != null) {
            mBrandSubscribe.unsubscribe();
        }
        mBrandSubscribe = HttpRequest.getInstance().getBrand()
                .compose(RxUtil.<Response<List<Brand>>>rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<List<Brand>>>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        view.loadBrandError(e);
                    }

                    @Override
                    public void onNext(Response<List<Brand>> response) {
                        if (response.isSuccess()) {
                            view.loadBrandSuccess(response.data);
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                });
        addSubscribe(mBrandSubscribe);
    }


    private void loadListData() {
        if (mListSubscribe != null) {
            mListSubscribe.unsubscribe();
        }
        // Asks for list data at the current page; the body arrives in response.datas as JSON and
        // is parsed into ShoppingInfo.
        mListSubscribe = HttpRequest.getInstance().getShoppingInfo(3, "", page)
                .compose(RxUtil.<Response>rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response>() {

                    @Override
                    protected void onError(ApiHttpException e) {
                        view.loadListError(e);
                    }

                    @Override
                    public void onNext(Response response) {
                        if (response.isSuccess()) {
                            ShoppingInfo shoppingInfo = GsonAdapter.getGson().
                                    fromJson(response.datas, ShoppingInfo.class);
                            // loadType is read when the response arrives: modes 0 and 1 replace
                            // the list, and any other mode appends a page.
                            if (loadType == 0 || loadType == 1) {
                                view.loadListSuccess(shoppingInfo, response.dataCount);
                            } else {
                                view.loadMoreSuccess(shoppingInfo, response.dataCount);
                            }
                            // Only the list request advances the page; the top request in the same
                            // reload uses page without changing it.
                            page++;
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                });
        addSubscribe(mListSubscribe);
    }

    private void loadTopData() {
        if (mTopSubscribe != null) {
            mTopSubscribe.unsubscribe();
        }
        // Only a mode-0 load calls showView, here before the request and again on success or
        // error; mode 1 updates the data without these calls.
        if (loadType == 0) {
            view.showView(3);
        }
        mTopSubscribe = HttpRequest.getInstance().getShoppingInfo(1, "", page)
                .compose(RxUtil.<Response>rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response>() {

                    @Override
                    protected void onError(ApiHttpException e) {
                        if (loadType == 0) {
                            view.showView(1);
                        }
                        view.loadTopError(e);
                    }

                    @Override
                    public void onNext(Response response) {
                        if (response.isSuccess()) {
                            if (loadType == 0) {
                                view.showView(0);
                            }
                            ShoppingInfo shoppingInfo = GsonAdapter.getGson().
                                    fromJson(response.datas, ShoppingInfo.class);
                            view.loadTopSuccess(shoppingInfo);
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                });
        addSubscribe(mTopSubscribe);
    }

}
