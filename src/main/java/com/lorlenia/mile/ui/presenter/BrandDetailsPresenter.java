/*
 * Loads a brand's details and its goods in pages, using the same first-load, refresh and load-more
 * modes, along with the activity icons. loadData(int) records the mode and cancels the previous
 * page request. For first load and refresh only, it resets the inherited page counter to 1 and
 * starts a separate icon request. The brand arrives as a "goodsBrand" object inside the response's
 * datas. It is parsed with the shared Gson into a ShoppingInfo and passed whole, with the total
 * count, to the view method for the mode.
 */
package com.lorlenia.mile.ui.presenter;

import com.lorlenia.mile.base.RxPresenter;
import com.lorlenia.mile.entity.ActivityIcon;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.entity.ShoppingInfo;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.ui.contract.BrandDetailsContract;
import com.lorlenia.mile.utils.RxUtil;
import com.lorlenia.publiclib.GsonAdapter;

import java.util.List;

import rx.Subscription;

public class BrandDetailsPresenter extends RxPresenter<BrandDetailsContract.IBrandDetailsView> implements BrandDetailsContract.IBrandDetailsPresenter {

    public BrandDetailsPresenter(BrandDetailsContract.IBrandDetailsView view) {
        super(view);
    }

    @Override
    public void loadData() {
        // Re-runs the last recorded mode, which is first load until loadData(int) has been called.
        loadData(loadType);
    }

    // 0 = first load, 1 = refresh, anything else = load more
    private int loadType = 0;
    private Subscription mSubscribe;

    @Override
    public void loadData(final int loadType) {
        this.loadType = loadType;
        if (mSubscribe != null) mSubscribe.unsubscribe();
        if (loadType == 0 || loadType == 1) {
            page = 1;
            // Icons are fetched only on first load and refresh, so paging does not fetch them
            // again. The icon request is not cancelled by later loads.
            loadActivityIcon();
        }
        if (loadType == 0) view.showView(3);
        mSubscribe = HttpRequest.getInstance().getShoppingInfo(2, view.getBrandId(), page)
                .compose(RxUtil.<Response>rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response>() {
                    @Override
                    protected void onError(ApiHttpException error) {
                        // Both callbacks branch on the final parameter captured with this request,
                        // so a response is handled in the mode it was made for.
                        if (loadType == 0) {
                            view.showView(1, error);
                        } else if (loadType == 1) {
                            view.freshError(error);
                        } else {
                            view.loadMoreError(error);
                        }
                    }

                    @Override
                    public void onNext(Response t) {
                        if (t.isSuccess()) {
                            // Parses the nested "goodsBrand" object rather than the whole datas
                            // element.
                            ShoppingInfo info = GsonAdapter.getGson()
                                    .fromJson(t.datas.getAsJsonObject("goodsBrand"), ShoppingInfo.class);
                            List<ShoppingInfo.GoodsSpuListEntity> list = info.goodsSpuList;
                            if (loadType == 0) {
                                // The first load switches to state 0 without checking whether the
                                // brand has any goods.
                                view.showView(0);
                                view.loadSuccess(info, t.dataCount);
                            } else if (loadType == 1) {
                                view.freshSuccess(info, t.dataCount);
                            } else {
                                view.loadMoreSuccess(info, t.dataCount);
                            }
                            // Only a success advances the page. For example, after a refresh the
                            // counter is 2, and the next load-more asks for page 2.
                            page++;
                        } else {
                            onError(ApiHttpException.createError(t));
                        }
                    }
                });
        addSubscribe(mSubscribe);
    }

    private void loadActivityIcon() {
        Subscription subscription = HttpRequest.getInstance().getActivityicon()
                .compose(RxUtil.<Response<List<ActivityIcon>>>rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<List<ActivityIcon>>>() {
                    // Icon failures are ignored, and the view is not told; unsuccessful icon
                    // responses are dropped as well.
                    @Override
                    protected void onError(ApiHttpException error) {

                    }

                    @Override
                    public void onNext(Response<List<ActivityIcon>> listResponse) {
                        if (listResponse.isSuccess()) {
                            view.loadActivityIconSuccess(listResponse.data);
                        }
                    }
                });
        addSubscribe(subscription);
    }
}
