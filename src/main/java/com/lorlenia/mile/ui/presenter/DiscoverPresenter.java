/*
 * Fills a discover screen from five independent requests that loadData starts together: banners,
 * authors, recommended beats, the first page of new beats, and a single shopping entry. Each
 * request kind has its own Subscription field, so reloading one section cancels only its own
 * earlier call. Every result or error goes to a dedicated view callback. New beats are paged
 * through the inherited page counter: loadNewBeats resets it to 1, and loadNewBeatsMore requests
 * whatever page it holds. Both advance the counter only on success, so load-more continues from
 * the last successful new-beats response.
 */
package com.lorlenia.mile.ui.presenter;

import com.lorlenia.mile.base.RxPresenter;
import com.lorlenia.mile.entity.AuthorInfo;
import com.lorlenia.mile.entity.BannerInfo;
import com.lorlenia.mile.entity.ProductionInfo;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.entity.ShoppingInfo;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.ui.contract.DiscoverContract;
import com.lorlenia.mile.utils.RxUtil;
import com.lorlenia.publiclib.GsonAdapter;

import java.util.List;

import rx.Subscription;

public class DiscoverPresenter extends RxPresenter<DiscoverContract.IDiscoverView> implements DiscoverContract.IDiscoverPresenter {

    /**
     * One handle per request kind; each loader cancels the previous handle before replacing it.
     */
    private Subscription mRecdBeatsSubscribe;
    private Subscription mNewBeatsSubscribe;
    private Subscription mLoadNewBeatsMoreSubscribe;
    private Subscription mBannerSubscribe;
    private Subscription mAuthorSubscribe;
    private Subscription mTicketSubscribe;

    public DiscoverPresenter(DiscoverContract.IDiscoverView view) {
        super(view);
    }

    @Override
    public void loadData() {
        // No request waits for another, so the view callbacks for these sections can arrive in any
        // order.
        loadBanner();
        loadAuthorInfo();
        loadRecdBeats();
        loadNewBeats();
        loadTicket();
    }

    /**
     * 加载最新节拍数据
     */
    private void loadNewBeats() {
        if (mNewBeatsSubscribe != null) {
            mNewBeatsSubscribe.unsubscribe();
        }
        // A pending load-more is cancelled too, because its response would append a page computed
        // against the old counter and increment page after the reset.
        if (mLoadNewBeatsMoreSubscribe != null) {
            mLoadNewBeatsMoreSubscribe.unsubscribe();
        }
        // Example: after two successful load-more calls page is 4; a reload sets it back to 1, its
        // response makes it 2, and the next loadNewBeatsMore asks for page 2.
        page = 1;
        mNewBeatsSubscribe = HttpRequest.getInstance().getProductionInfo(2, 0, page)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<List<ProductionInfo>>>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        view.loadNewBeatsError(e);
                    }

                    @Override
                    public void onNext(Response<List<ProductionInfo>> response) {
                        if (response.isSuccess()) {
                            view.loadNewBeatsSuccess(response.data, response.dataCount);
                            page++;
                        } else {
                            // Non-success responses are converted with
                            // ApiHttpException.createError, so loadNewBeatsError covers both
                            // server and transport failures.
                            onError(ApiHttpException.createError(response));
                        }
                    }
                });
        addSubscribe(mNewBeatsSubscribe);
    }

    /**
     * 加载推荐节拍数据
     */
    private void loadRecdBeats() {
        if (mRecdBeatsSubscribe != null) {
            mRecdBeatsSubscribe.unsubscribe();
        }
        // Recommended beats always request page 1 with a literal argument and never touch the
        // shared page counter.
        mRecdBeatsSubscribe = HttpRequest.getInstance().getProductionInfo(1, 0, 1)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<List<ProductionInfo>>>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        view.loadRecdBeatsError(e);
                    }

                    @Override
                    public void onNext(Response<List<ProductionInfo>> response) {
                        if (response.isSuccess()) {
                            view.loadRecdBeatsSuccess(response.data);
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                });
        addSubscribe(mRecdBeatsSubscribe);
    }

    private void loadBanner() {
        if (mBannerSubscribe != null) {
            mBannerSubscribe.unsubscribe();
        }

        mBannerSubscribe = HttpRequest.getInstance().getBanner(2)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<List<BannerInfo>>>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        view.loadBannerError(e);
                    }

                    @Override
                    public void onNext(Response<List<BannerInfo>> response) {
                        if (response.isSuccess()) {
                            view.loadBannerSuccess(response.data);
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                });
        addSubscribe(mBannerSubscribe);
    }

    /**
     * 加载作者
     */
    private void loadAuthorInfo() {
        if (mAuthorSubscribe != null) {
            mAuthorSubscribe.unsubscribe();
        }

        mAuthorSubscribe = HttpRequest.getInstance().getProducerInfo(1, 1)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<List<AuthorInfo>>>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        view.loadAuthorError(e);
                    }

                    @Override
                    public void onNext(Response<List<AuthorInfo>> response) {
                        if (response.isSuccess()) {
                            view.loadAuthorSuccess(response.data);
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                });
        addSubscribe(mAuthorSubscribe);
    }

    /**
     * 加载更多最新节拍
     */
    @Override
    public void loadNewBeatsMore() {
        // Cancels only a previous load-more, so rapid repeated calls leave a single request for
        // the current page.
        if (mLoadNewBeatsMoreSubscribe != null) {
            mLoadNewBeatsMoreSubscribe.unsubscribe();
        }
        mLoadNewBeatsMoreSubscribe = HttpRequest.getInstance().getProductionInfo(2, 0, page)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<List<ProductionInfo>>>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        view.loadNewBeatsMoreError(e);
                    }

                    @Override
                    public void onNext(Response<List<ProductionInfo>> response) {
                        if (response.isSuccess()) {
                            view.loadNewBeatsMoreSuccess(response.data, response.dataCount);
                            // Incrementing only on success lets a failed load-more be retried with
                            // the same page number.
                            page++;
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                });
        addSubscribe(mLoadNewBeatsMoreSubscribe);
    }

    /**
     * 加载商品信息
     */
    private void loadTicket() {
        if (mTicketSubscribe != null) {
            mTicketSubscribe.unsubscribe();
        }
        mTicketSubscribe = HttpRequest.getInstance().getShoppingInfo(3, "", "0", 1, 1)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response>() {
                    @Override
                    public void onNext(Response response) {
                        if (response.isSuccess()) {
                            // The untyped response carries its payload in datas, which is
                            // converted to ShoppingInfo with the shared Gson instance before
                            // reaching the view.
                            ShoppingInfo shoppingInfo = GsonAdapter.getGson().fromJson(response.datas, ShoppingInfo.class);
                            view.loadTicketSuccess(shoppingInfo);
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }

                    // Errors for this entry are not passed to the view, so a failed or non-success
                    // shopping request leaves that part of the screen unchanged.
                    @Override
                    protected void onError(ApiHttpException e) {

                    }
                });
        addSubscribe(mTicketSubscribe);
    }
}
