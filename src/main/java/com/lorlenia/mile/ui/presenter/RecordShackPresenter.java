/*
 * Drives the beat shop screen: loadData fires four independent requests (style categories, hot
 * beats, the first page of new beats and the shopping trolley count), and each reports back to the
 * view through its own success or error callback. Every request runs through
 * RxUtil.rxSchedulerHelper and is registered with addSubscribe, and most cancel their earlier
 * request of the same kind first. New beats are paged through the shared page counter, which
 * loadNewBeat resets and loadNewBeatMore advances, so load-more only lines up after a successful
 * first load.
 */
package com.lorlenia.mile.ui.presenter;

import com.blankj.utilcode.util.CacheDiskUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.reflect.TypeToken;
import com.lorlenia.mile.base.RxPresenter;
import com.lorlenia.mile.entity.BuyBeatDescInfo;
import com.lorlenia.mile.entity.PayBeatListInfo;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.entity.SongListInfo;
import com.lorlenia.mile.entity.StyleClass;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.ui.contract.RecordShackContract;
import com.lorlenia.mile.utils.RxUtil;
import com.lorlenia.publiclib.GsonAdapter;

import java.util.List;

import rx.Subscription;

public class RecordShackPresenter extends RxPresenter<RecordShackContract.IRecordShackView> implements RecordShackContract.IRecordShackPresenter {

    /**
     * Keeps the latest subscription per request kind so the next call of that kind can unsubscribe
     * it before starting; mSubscribe holds the trolley count request.
     */
    private Subscription mStyleClassSubscribe, mHotBeatSubscribe, mLoadNewBeatSubscribe, mLoadNewBeatMoreSubscribe, mSubscribe;

    public RecordShackPresenter(RecordShackContract.IRecordShackView view) {
        super(view);
    }

    @Override
    public void loadData() {
        loadStyleClass();
        loadHotBeat();
        loadNewBeat();
        getCarCount();
    }

    private void loadNewBeat() {
        // Both the first-page and the load-more requests are cancelled, so a load-more still in
        // flight cannot append stale items to the refreshed list or bump page after the reset.
        if (mLoadNewBeatSubscribe != null) {
            mLoadNewBeatSubscribe.unsubscribe();
        }
        if (mLoadNewBeatMoreSubscribe != null) {
            mLoadNewBeatMoreSubscribe.unsubscribe();
        }
        page = 1;
        mLoadNewBeatSubscribe = HttpRequest.getInstance().getNewBeatList(page, 20).compose(RxUtil.rxSchedulerHelper()).subscribe(new HttpSubscriber<Response<List<PayBeatListInfo>>>() {
            @Override
            protected void onError(ApiHttpException e) {
                view.loadNewBeatError(e);
            }

            @Override
            public void onNext(Response<List<PayBeatListInfo>> response) {
                if (response.isSuccess()) {
                    // The response's datas element is parsed into a BuyBeatDescInfo and handed to
                    // the view along with the list and the total count.
                    BuyBeatDescInfo payBeatListInfoOut = GsonAdapter.getGson().fromJson(response.datas, BuyBeatDescInfo.class);
                    view.loadNewBeatSuccess(response.data, response.dataCount, payBeatListInfoOut);
                    // page advances only on success, so after a failed first load it stays at 1.
                    // The first 20 items span pages 1 and 2 at the load-more size of 10.
                    page += 2;
                } else {
                    // A non-success response is turned into an ApiHttpException and routed through
                    // the same error path as a network failure.
                    onError(ApiHttpException.createError(response));
                }
            }
        });
        addSubscribe(mLoadNewBeatSubscribe);

    }

    private void loadHotBeat() {
        if (mHotBeatSubscribe != null) {
            mHotBeatSubscribe.unsubscribe();
        }
        mHotBeatSubscribe = HttpRequest.getInstance().getHotBeatList().compose(RxUtil.rxSchedulerHelper()).subscribe(new HttpSubscriber<Response<List<SongListInfo>>>() {
            @Override
            protected void onError(ApiHttpException e) {
                view.loadHotBeatError(e);

            }

            @Override
            public void onNext(Response<List<SongListInfo>> response) {
                if (response.isSuccess()) {
                    view.loadHotBeatSuccess(response.data);
                } else {
                    onError(ApiHttpException.createError(response));
                }
            }
        });
        addSubscribe(mHotBeatSubscribe);

    }

    private void loadStyleClass() {
        if (mStyleClassSubscribe != null) {
            mStyleClassSubscribe.unsubscribe();
        }

        // Any cached category list is shown at once, before the network answers; when the request
        // succeeds the view gets loadStyleClassSuccess a second time with the fresh data.
        getCache();

        mStyleClassSubscribe = HttpRequest.getInstance().getStyleInfo().compose(RxUtil.rxSchedulerHelper()).subscribe(new HttpSubscriber<Response<List<StyleClass>>>() {
            @Override
            protected void onError(ApiHttpException e) {
                view.loadStyleClassError(e);
            }

            @Override
            public void onNext(Response<List<StyleClass>> response) {
                if (response.isSuccess()) {

                    // The fresh list is stored as JSON under "song_style", the key getCache reads,
                    // so the next load can show it immediately.
                    CacheDiskUtils.getInstance().put("song_style", GsonAdapter.getGson().toJson(response.data));
                    view.loadStyleClassSuccess(response.data);
                } else {
                    onError(ApiHttpException.createError(response));
                }

            }
        });
        addSubscribe(mStyleClassSubscribe);

    }

    private void getCache() {
        String listStr = CacheDiskUtils.getInstance().getString("song_style");
        // Nothing is shown when the cache is empty or missing; the TypeToken lets Gson build a
        // List of StyleClass rather than a list of untyped maps.
        if (!StringUtils.isEmpty(listStr)) {
            List<StyleClass> receiveModelList = GsonAdapter.getGson().fromJson(listStr, new TypeToken<List<StyleClass>>() {
            }.getType());
            view.loadStyleClassSuccess(receiveModelList);
        }
    }


    @Override
    public void loadNewBeatMore() {
        if (mLoadNewBeatMoreSubscribe != null) {
            mLoadNewBeatMoreSubscribe.unsubscribe();
        }
        // Requests 10 items at the current page. After a successful first load page is 3, so this
        // fetches items 21 to 30 and then moves page to 4; a failed request leaves page unchanged,
        // so a retry asks for the same page.
        mLoadNewBeatMoreSubscribe = HttpRequest.getInstance().getNewBeatList(page, 10).compose(RxUtil.rxSchedulerHelper()).subscribe(new HttpSubscriber<Response<List<PayBeatListInfo>>>() {
            @Override
            protected void onError(ApiHttpException e) {
                view.loadNewBeatMoreError(e);
            }

            @Override
            public void onNext(Response<List<PayBeatListInfo>> response) {
                if (response.isSuccess()) {
                    view.loadNewBeatMoreSuccess(response.data, response.dataCount);
                    page++;
                } else {
                    onError(ApiHttpException.createError(response));
                }
            }
        });
        addSubscribe(mLoadNewBeatMoreSubscribe);
    }

    @Override
    public void getCarCount() {
        // Not cancelled before starting: a new call just overwrites mSubscribe, and the callbacks
        // remove whatever mSubscribe holds at that moment.
        mSubscribe = HttpRequest.getInstance().getShoppingTrolleyNum().compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        removeSubscribe(mSubscribe);
                    }

                    @Override
                    public void onNext(Response response) {
                        if (response.isSuccess()) {
                            int count = response.datas.get("shoppingTrolleyNum").getAsInt();
                            String countStr = String.valueOf(count);
                            // Formats the badge text: 150 becomes "99+", 42 stays "42", and 0 or a
                            // negative count becomes an empty string.
                            if (count > 99) {
                                countStr = "99+";
                            } else if (count <= 0) {
                                countStr = "";
                            }
                            view.getCarCountSuccess(countStr);

                        }
                        // The subscription is dropped from the presenter's set after any response,
                        // success or not; a non-success response shows nothing to the view.
                        removeSubscribe(mSubscribe);
                    }
                });
        addSubscribe(mSubscribe);
    }
}
