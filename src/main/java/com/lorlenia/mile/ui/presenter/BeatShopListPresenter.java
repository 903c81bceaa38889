/*
 * Drives the beat shop screen. It loads producer info, a filtered and paged list of beats for
 * sale, and the style list for the filter. It also follows producers and reads the
 * shopping-trolley count. loadBeats() cancels both list requests and starts from page 1.
 * loadMoreBeats() asks for the current page of the inherited counter, so the filter passed to both
 * must match for pages to line up. Each list success advances the page by one. A first-page
 * success also parses the response's datas block into a BuyBeatDescInfo for the view. The other
 * requests are one-off and do not touch the paging state.
 */
package com.lorlenia.mile.ui.presenter;

import com.lorlenia.mile.base.RxPresenter;
import com.lorlenia.mile.entity.AuthorInfo;
import com.lorlenia.mile.entity.BeatFilterInfo;
import com.lorlenia.mile.entity.BuyBeatDescInfo;
import com.lorlenia.mile.entity.PayBeatListInfo;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.entity.StyleClass;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.ui.contract.BeatShopListContract;
import com.lorlenia.mile.utils.ListUtil;
import com.lorlenia.mile.utils.RxUtil;
import com.lorlenia.publiclib.GsonAdapter;

import java.util.List;

import rx.Subscription;

public class BeatShopListPresenter extends RxPresenter<BeatShopListContract.IBeatShopListView> implements BeatShopListContract.IBeatShopListPresenter {

    public BeatShopListPresenter(BeatShopListContract.IBeatShopListView view) {
        super(view);
    }

    /**
     * First-page beat request; cancelled by each new loadBeats() call.
     */
    private Subscription mSubscribe;
    /**
     * Load-more beat request, tracked separately from the first page.
     */
    private Subscription mLoadMoreSubscribe;

    @Override
    public void loadData() {
        // Loads only producer info. Beats, styles and the trolley count are started by separate
        // calls from the view.
        loadAuthor();
    }

    private void loadAuthor() {
        // Never cancelled by the beat requests, so producer info and the beat list load
        // independently.
        Subscription subscribe_2 = HttpRequest.getInstance().getProducerInfo(1, 1)
                .compose(RxUtil.<Response<List<AuthorInfo>>>rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<List<AuthorInfo>>>() {
                    @Override
                    protected void onError(ApiHttpException error) {
                        // Transport errors and unsuccessful responses both reach loadAuthorError.
                        view.loadAuthorError(error);
                    }

                    @Override
                    public void onNext(Response<List<AuthorInfo>> t) {
                        if (t.isSuccess()) {
                            view.loadAuthorSuccess(t.data);
                        } else {
                            onError(ApiHttpException.createError(t));
                        }
                    }
                });
        addSubscribe(subscribe_2);
    }

    @Override
    public void loadBeats(BeatFilterInfo filterInfo) {
        // showView(3) is called before the request; the counter is reset because a new filter
        // starts a new sequence of pages.
        view.showView(3);
        page = 1;
        if (mSubscribe != null) mSubscribe.unsubscribe();
        // Cancelling both means pages from the previous filter cannot arrive after the new first
        // page.
        if (mLoadMoreSubscribe != null) mLoadMoreSubscribe.unsubscribe();
        mSubscribe = HttpRequest.getInstance().sellingBeatsList(
                filterInfo.copyrightType, filterInfo.styleId,
                filterInfo.costType, filterInfo.priceSrot, page, 15)
                .compose(RxUtil.<Response<List<PayBeatListInfo>>>rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<List<PayBeatListInfo>>>() {
                    @Override
                    protected void onError(ApiHttpException error) {
                        view.showView(1, error);
                    }

                    @Override
                    public void onNext(Response<List<PayBeatListInfo>> listResponse) {
                        if (listResponse.isSuccess()) {
                            // An empty list only changes the shown state; the data and description
                            // are still handed to the view below.
                            if (ListUtil.isEmpty(listResponse.data)) {
                                view.showView(2);
                            } else {
                                view.showView(0);
                            }
                            // The description comes from the response's datas element, parsed with
                            // the shared Gson, and is passed along with the list.
                            BuyBeatDescInfo buyBeatDescInfo = GsonAdapter.getGson().fromJson(listResponse.datas, BuyBeatDescInfo.class);
                            view.loadBeatsSuccess(listResponse.data, buyBeatDescInfo);
                            // Advances even when the first page is empty. For example, the counter
                            // goes from 1 to 2, so the next loadMoreBeats() requests page 2.
                            page++;
                        } else {
                            onError(ApiHttpException.createError(listResponse));
                        }
                    }
                });
        addSubscribe(mSubscribe);
    }

    @Override
    public void loadMoreBeats(BeatFilterInfo filterInfo) {
        // Only an earlier load-more is cancelled; a first-page request in flight continues.
        if (mLoadMoreSubscribe != null) mLoadMoreSubscribe.unsubscribe();
        mLoadMoreSubscribe = HttpRequest.getInstance().sellingBeatsList(
                filterInfo.copyrightType, filterInfo.styleId,
                filterInfo.costType, filterInfo.priceSrot, page, 15)
                .compose(RxUtil.<Response<List<PayBeatListInfo>>>rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<List<PayBeatListInfo>>>() {
                    @Override
                    protected void onError(ApiHttpException error) {
                        view.loadMoreError(error);
                    }

                    @Override
                    public void onNext(Response<List<PayBeatListInfo>> listResponse) {
                        if (listResponse.isSuccess()) {
                            view.loadMoreSuccess(listResponse.data);
                            // Advances on every success, including an empty page, so repeated
                            // calls walk forward through the pages.
                            page++;
                        } else {
                            onError(ApiHttpException.createError(listResponse));
                        }
                    }
                });
        addSubscribe(mLoadMoreSubscribe);
    }

    @Override
    public void loadStyleList() {
        Subscription subscribe = HttpRequest.getInstance().getStyleInfo()
                .compose(RxUtil.<Response<List<StyleClass>>>rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<List<StyleClass>>>() {
                    @Override
                    protected void onError(ApiHttpException error) {
                        // Transport errors and unsuccessful responses both reach getStyleError.
                        view.getStyleError(error);
                    }

                    @Override
                    public void onNext(Response<List<StyleClass>> listResponse) {
                        if (listResponse.isSuccess()) {
                            view.loadStyleSuccess(listResponse.data);
                        } else {
                            onError(ApiHttpException.createError(listResponse));
                        }
                    }
                });
        addSubscribe(subscribe);
    }

    @Override
    public void attention(final AuthorInfo item) {
        Subscription subscribe = HttpRequest.getInstance()
                .attention(item.userId, 1)
                .compose(RxUtil.<Response>rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response>() {
                    @Override
                    protected void onError(ApiHttpException error) {
                        view.attentionError(error);
                    }

                    @Override
                    public void onNext(Response response) {
                        if (response.isSuccess()) {
                            // Sets isAttention to 1 on the same object the caller passed in, so
                            // the view's item reflects the follow without a reload.
                            item.isAttention = 1;
                            view.attentionSuccess(response.message);
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                });
        addSubscribe(subscribe);
    }

    /**
     * Stored in a field so the callbacks can remove their own subscription from the base
     * presenter.
     */
    private Subscription mNumSubscription;

    @Override
    public void getCarCount() {
        mNumSubscription =
                HttpRequest.getInstance().getShoppingTrolleyNum()
                        .compose(RxUtil.<Response>rxSchedulerHelper())
                        .subscribe(new HttpSubscriber<Response>() {
                            @Override
                            protected void onError(ApiHttpException error) {
                                // Failures are not reported to the view; the subscription is only
                                // removed.
                                removeSubscribe(mNumSubscription);
                            }

                            @Override
                            public void onNext(Response response) {
                                if (response.isSuccess()) {
                                    // Reads shoppingTrolleyNum from the datas object as an int.
                                    int shoppingTrolleyNum = response.datas.get("shoppingTrolleyNum").getAsInt();
                                    String num = String.valueOf(shoppingTrolleyNum);
                                    // Turns the count into a label. For example, 120 becomes
                                    // "99+", 42 becomes "42", and 0 or any negative count becomes
                                    // "".
                                    if (shoppingTrolleyNum > 99) {
                                        num = "99+";
                                    } else if (shoppingTrolleyNum <= 0) {
                                        num = "";
                                    }
                                    view.getCarCountSuccess(num);
                                }
                                // Runs for both successful and unsuccessful responses; in the
                                // unsuccessful case the view is not called.
                                removeSubscribe(mNumSubscription);
                            }
                        });
        addSubscribe(mNumSubscription);
    }
}
