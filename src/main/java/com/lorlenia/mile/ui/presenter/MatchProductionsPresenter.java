/*
 * Drives a match list screen: paged lists of AuthorMatchProduction from one of two endpoints, the
 * list of match zones, and share data for either the whole match or a single entry. The view
 * supplies the match type, keywords, region and zone id at the moment each request is built, so
 * changed filters take effect on the next loadData call. List loading shares the inherited page
 * counter and a single cancellable subscription. Zones are cached in mMatchZoneData after the
 * first successful fetch. Share requests go through addSubscribe alone and do not cancel one
 * another.
 */
package com.lorlenia.mile.ui.presenter;

import com.lorlenia.mile.base.RxPresenter;
import com.lorlenia.mile.entity.AuthorMatchProduction;
import com.lorlenia.mile.entity.MatchShareInfo;
import com.lorlenia.mile.entity.MatchZone;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.ui.contract.MatchProductionsContract;
import com.lorlenia.mile.ui.dialog.ShareDialog;
import com.lorlenia.mile.utils.ListUtil;
import com.lorlenia.mile.utils.RxUtil;
import com.lorlenia.publiclib.GsonAdapter;

import java.util.List;

import rx.Subscription;

/**
 *
 * 说唱大赛
 *
 * */
public class MatchProductionsPresenter extends RxPresenter<MatchProductionsContract.IMatchProductionsView> implements MatchProductionsContract.IMatchProductionsPresenter {

    private int loadType;
    private Subscription mSubscribe;
    /**
     * Zones from the last successful fetch; null until then, and reused by loadZone instead of
     * asking again.
     */
    private List<MatchZone> mMatchZoneData;

    public MatchProductionsPresenter(MatchProductionsContract.IMatchProductionsView view) {
        super(view);
    }

    @Override
    public void loadData() {
        loadData(loadType);
    }

    @Override
    public void loadData(final int loadType) {
        // Read at call time: 0 selects the producer endpoint with a region filter, and any other
        // value selects the rapper endpoint with a zone id.
        int matchType = view.getType();
        this.loadType = loadType;
        // Cancelling the previous list request keeps a stale response from reaching the view or
        // moving page.
        if (mSubscribe != null) mSubscribe.unsubscribe();
        if (loadType == 0) {
            view.showView(3);
        }
        // Types 0 and 1 start over at page 1; other types load the next page.
        if (loadType == 0 || loadType == 1) {
            page = 1;
        }
        // Both branches ask for 15 items from the current page and apply the same scheduler
        // transformer, so the single subscriber below handles either source.
        mSubscribe = (matchType == 0 ?
                HttpRequest.getInstance()
                        .getMatchProducer(view.getKeyWords(), view.getRegion(), page, 15)
                        .compose(RxUtil.<Response<List<AuthorMatchProduction>>>rxSchedulerHelper()) :
                HttpRequest.getInstance()
                        .getMatchRapper(view.getKeyWords(), view.getZoneId(), page, 15)
                        .compose(RxUtil.<Response<List<AuthorMatchProduction>>>rxSchedulerHelper()))
                .subscribe(new HttpSubscriber<Response<List<AuthorMatchProduction>>>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        // Errors follow the load type: 0 to showView(1, e), 1 to freshError,
                        // others to loadMoreError.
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
                                // An empty first page calls showView(2) instead of passing an
                                // empty list on.
                                if (ListUtil.isEmpty(response.data)) {
                                    view.showView(2);
                                } else {
                                    view.showView(0);
                                    view.loadSuccess(response.data, response.dataCount);
                                }
                            } else {
                                view.loadMoreSuccess(response.data, response.dataCount);
                            }
                            // Advancing only on success makes a failed load-more retry the same
                            // page.
                            page ++;
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                });
        addSubscribe(mSubscribe);
    }

    @Override
    public void loadZone() {
        // A cached non-empty list is returned at once; a null or empty cache triggers a new
        // request.
        if (!ListUtil.isEmpty(mMatchZoneData)) {
            view.loadZoneSuccess(mMatchZoneData);
            return;
        }
        addSubscribe(HttpRequest.getInstance()
                .getMatchZone()
                .compose(RxUtil.<Response<List<MatchZone>>>rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<List<MatchZone>>>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        view.loadZoneError(e);
                    }

                    @Override
                    public void onNext(Response<List<MatchZone>> response) {
                        if (response.isSuccess()) {
                            // The response list is cached before the view receives it, so later
                            // loadZone calls skip the network.
                            mMatchZoneData = response.data;
                            view.loadZoneSuccess(mMatchZoneData);
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                }));
    }

    @Override
    public void getMatchShare(final AuthorMatchProduction item) {
        int shareType;
        int matchType = view.getType();
        // With no item, match type 1 gives share type 7 and any other type gives 5; with an item,
        // type 1 gives 8 and any other gives 6.
        if (item == null) {
            shareType = matchType == 1 ? 7 : 5;
        } else {
            shareType = matchType == 1 ? 8 : 6;
        }
        // With no item, the userId sent is null.
        String userId = item == null ? null : item.userId;
        addSubscribe(HttpRequest.getInstance().getMatchShare(userId, shareType)
                .compose(RxUtil.<Response>rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        view.getMatchShareError(e);
                    }

                    @Override
                    public void onNext(Response response) {
                        if (response.isSuccess()) {
                            // The whole datas object is mapped to MatchShareInfo, whose title,
                            // content, url and coverUrl become the share title, description, link
                            // and icon.
                            MatchShareInfo info = GsonAdapter.getGson().fromJson(response.datas, MatchShareInfo.class);
                            ShareDialog.ShareInfo shareInfo = new ShareDialog.ShareInfo();
                            // Share type 3 and needCreate false are set here whichever shareType
                            // the request used.
                            shareInfo.shareType = 3;
                            shareInfo.title = info.title;
                            shareInfo.needCreate = false;
                            shareInfo.desc = info.content;
                            shareInfo.linkUrl = info.url;
                            shareInfo.iconUrl = info.coverUrl;
                            // The item the call started with, which may be null, is handed back
                            // together with the share info.
                            view.getMatchSuccess(shareInfo, item);
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                })
        );
    }

    @Override
    public void getRapperShareInfo(AuthorMatchProduction production) {
        // Requests a personal share picture for the entry's user and passes only its url string to
        // the view.
        addSubscribe(HttpRequest.getInstance().matchSharePersonalPicture(production.userId)
                .compose(RxUtil.<Response>rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        // Failures reuse getMatchShareError, so both share requests report errors
                        // through one view callback.
                        view.getMatchShareError(e);
                    }

                    @Override
                    public void onNext(Response response) {
                        if (response.isSuccess()) {
                            String img = response.datas.get("url").getAsString();
                            view.getRapperShareInfoSuccess(img);
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                }));
    }
}
