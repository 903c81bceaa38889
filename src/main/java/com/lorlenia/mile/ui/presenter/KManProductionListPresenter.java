/*
 * Loads a paged list of AuthorMatchProduction items for the keywords the view supplies, and
 * fetches share data for one item. loadData(int) handles first loads and refreshes, which restart
 * at page 1, and load-more calls, which continue from the inherited page counter. That counter
 * advances only after a successful response. Each new list request cancels the one still held in
 * mSubscribe, so only the latest request reports to the view. Results and errors go to separate
 * view callbacks chosen by the loadType passed in.
 */
package com.lorlenia.mile.ui.presenter;

import com.lorlenia.mile.base.RxPresenter;
import com.lorlenia.mile.entity.AuthorMatchProduction;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.manage.ShareManage;
import com.lorlenia.mile.ui.contract.KManProductionListContract;
import com.lorlenia.mile.ui.dialog.ShareDialog;
import com.lorlenia.mile.utils.ListUtil;
import com.lorlenia.mile.utils.RxUtil;

import java.util.List;

import rx.Subscription;

public class KManProductionListPresenter extends RxPresenter<KManProductionListContract.IKManProductionListView> implements KManProductionListContract.IKManProductionListPresenter {

    /**
     * Last load type passed to loadData(int); the callbacks below use the captured parameter, not
     * this field.
     */
    private int loadType;
    /**
     * The list request currently in flight, kept so the next loadData call can cancel it.
     */
    private Subscription mSubscribe;

    public KManProductionListPresenter(KManProductionListContract.IKManProductionListView view) {
        super(view);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void loadData(final int loadType) {
        this.loadType = loadType;
        // Cancelling first stops an older request from calling the view or bumping page after a
        // newer one has started.
        if (mSubscribe != null) mSubscribe.unsubscribe();
        if (loadType == 0) {
            view.showView(3);
        }
        // Types 0 and 1 restart from page 1; any other value continues at the current page.
        if (loadType == 0 || loadType == 1) {
            page = 1;
        }
        mSubscribe = HttpRequest.getInstance()
                .getActivityNoKeyProductionList(view.getKeyWords(), page, 15)
                .compose(RxUtil.<Response<List<AuthorMatchProduction>>>rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<List<AuthorMatchProduction>>>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        // Errors are routed by the type of this request: 0 goes to showView(1, e),
                        // 1 to freshError, anything else to loadMoreError.
                        if (loadType == 0) {
                            view.showView(1, e);
                        } else if (loadType == 1) {
                            view.freshError(e);
                        } else {
                            view.loadMoreError(e);
                        }
                    }

                    @Override
                    public void onNext(Response<List<AuthorMatchProduction>> response) {
                        if (response.isSuccess()) {
                            if (loadType == 1) {
                                view.freshSuccess(response.data, response.dataCount);
                            } else if (loadType == 0) {
                                // For a first load, an empty result calls showView(2) instead of
                                // passing an empty list to loadSuccess.
                                if (ListUtil.isEmpty(response.data)) {
                                    view.showView(2);
                                } else {
                                    view.showView(0);
                                    view.loadSuccess(response.data, response.dataCount);
                                }
                            } else {
                                view.loadMoreSuccess(response.data, response.dataCount);
                            }
                            // Advancing only on success means a failed load-more retries the same
                            // page: after page 1 loads, page is 2, and a failed load-more leaves
                            // it at 2.
                            page++;
                        } else {
                            // A response not marked successful is turned into an exception and
                            // routed exactly like a transport error.
                            onError(ApiHttpException.createError(response));
                        }
                    }
                });
        addSubscribe(mSubscribe);
    }

    @Override
    public void getShareInfo(AuthorMatchProduction production) {
        // The first argument to getKManMatchShare is fixed at 1, and the item's userId selects the
        // user.
        addSubscribe(HttpRequest.getInstance().getKManMatchShare(1, production.userId)
                .compose(RxUtil.<Response>rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        view.getShareInfoError(e);
                    }

                    @Override
                    public void onNext(Response response) {
                        if (response.isSuccess()) {
                            // The share image address is read as a string from the url field of
                            // the response datas object.
                            String img = response.datas.get("url").getAsString();
                            // Builds a share with type 1, the fetched image as its icon,
                            // needCreate false and the friend target.
                            ShareDialog.ShareInfo shareInfo = new ShareDialog.ShareInfo();
                            shareInfo.shareType = 1;
                            shareInfo.needCreate = false;
                            shareInfo.iconUrl = img;
                            shareInfo.mSHARETargetType = ShareManage.SHARE_TARGET_TYPE.TYPE_FRIEND;
                            view.getShareInfoSuccess(shareInfo);
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                }));
    }
}
