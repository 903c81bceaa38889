/*
 * Pages through updates from accounts the user follows, and can mark all of them as read. It keeps
 * the last loadType and the in-flight list Subscription between calls, cancelling an earlier list
 * request before a new one starts. page is reset to 1 for a first load or refresh. Each successful
 * page also carries a MessageCount parsed from the response's datas field, which is passed to the
 * view with the list.
 */
package com.lorlenia.mile.ui.presenter;

import com.lorlenia.mile.base.RxPresenter;
import com.lorlenia.mile.entity.AttentionAccount;
import com.lorlenia.mile.entity.MessageCount;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.ui.contract.AttentionDynamicContract;
import com.lorlenia.mile.utils.ListUtil;
import com.lorlenia.mile.utils.RxUtil;
import com.lorlenia.publiclib.GsonAdapter;

import java.util.List;

import rx.Subscription;

public class AttentionDynamicPresenter extends RxPresenter<AttentionDynamicContract.IAttentionDynamicView> implements AttentionDynamicContract.IAttentionDynamicPresenter {


    /**
     * Starts at 0, so a no-argument loadData before any other call behaves as a first load.
     */
    private int loadType;
    private Subscription mSubscribe;

    public AttentionDynamicPresenter(AttentionDynamicContract.IAttentionDynamicView view) {
        super(view);
    }


    @Override
    public void loadData() {
        loadData(loadType);
    }

    @Override
    public void loadData(int loadType) {
        AttentionDynamicPresenter.this.loadType = loadType;
        if (mSubscribe != null) {
            mSubscribe.unsubscribe();
        }
        // 0: first load, 1: refresh, 2: load more
        if (loadType == 0 || loadType == 1) {
            // Pages hold 30 items. Load-more leaves page as the last success advanced it.
            page = 1;
        }
        if (loadType == 0) {
            view.showView(3);
        }
        mSubscribe = HttpRequest.getInstance().getAttentionProduction(page, 30)
                .compose(RxUtil.<Response<List<AttentionAccount>>>rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<List<AttentionAccount>>>() {

                    @Override
                    protected void onError(ApiHttpException e) {
                        // Unlike the success path, any type other than 1 or 2 is treated here as a
                        // first-load failure.
                        if (loadType == 1) {
                            view.freshError(e);
                        } else if (loadType == 2) {
                            view.loadMoreError(e);
                        } else {
                            view.showView(1, e);
                        }
                    }

                    @Override
                    public void onNext(Response<List<AttentionAccount>> response) {
                        if (response.isSuccess()) {
                            // datas is parsed on every successful page, whether or not the list is
                            // empty.
                            MessageCount messageCount = GsonAdapter.getGson().fromJson(response.datas, MessageCount.class);
                            // An empty first load shows the empty state and still calls
                            // loadSuccess below with the empty list, since that check does not
                            // depend on emptiness.
                            if (loadType == 0 && ListUtil.isEmpty(response.data)) {
                                view.showView(2);
                            } else if (loadType == 0) {
                                view.showView(0);
                            }
                            // Refresh shares loadSuccess with first load, and any other type, not
                            // only 2, goes to loadMoreSuccess.
                            if (loadType == 1 || loadType == 0) {
                                view.loadSuccess(response.data, response.dataCount, messageCount);
                            } else {
                                view.loadMoreSuccess(response.data, response.dataCount, messageCount);
                            }
                            // Advancing only after success means a failed load-more asks for the
                            // same page next time.
                            page++;
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                });
        addSubscribe(mSubscribe);
    }

    @Override
    public void markReadAll() {
        // Does not touch page, loadType or mSubscribe, so it does not affect paging.
        addSubscribe(HttpRequest.getInstance().setAttentionProIsRead()
                .compose(RxUtil.<Response>rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        view.markReadAllError(e);
                    }

                    @Override
                    public void onNext(Response response) {
                        if (response.isSuccess()) {
                            view.markReadAllSuccess(response.message);
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                }));
    }
}
