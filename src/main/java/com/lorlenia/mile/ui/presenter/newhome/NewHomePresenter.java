/*
 * Drives the new home screen with three requests, home page configuration, a paged guess-like list
 * and one song list's songs, and passes each result or ApiHttpException to the view. Each request
 * goes through the shared scheduler transformer and is registered with addSubscribe. The loadType
 * field is shared state: loadData replays the configuration request with it, and loadGuessLikeList
 * rewrites it, so the mode of a later reload depends on which method ran last. In mode 0 the view
 * also receives page states through showView, while other modes get only the success or fail
 * callbacks.
 */
package com.lorlenia.mile.ui.presenter.newhome;

import com.lorlenia.mile.base.RxPresenter;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.entity.SongInfoBean;
import com.lorlenia.mile.entity.home.GuessLikeBean;
import com.lorlenia.mile.entity.home.NewHomeBean;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.ui.contract.newversion.NewHomeContract;
import com.lorlenia.mile.utils.RxUtil;

import java.util.ArrayList;

public class NewHomePresenter extends RxPresenter<NewHomeContract.INewHomeView> implements NewHomeContract.NewHomePresent {

    /**
     * 加载类型： 0 首次加载（显示整页加载/错误状态），其他值只回调成功或失败
     */
    private int loadType;

    public NewHomePresenter(NewHomeContract.INewHomeView view) {
        super(view);
    }


    /**
     * Reuses the last stored mode. Before any other call the field still holds its default 0, so
     * the first loadData takes the full-page path.
     */
    @Override
    public void loadData() {
        loadHomePageConfig(loadType);
    }

    @Override
    public void loadHomePageConfig(final int loadType) {
        // Stored so a later loadData repeats this mode. The callbacks below read the final
        // parameter, not the field, so later writes to the field do not change this request's
        // branch.
        this.loadType = loadType;
        // State 3 is shown before the request starts. It is then replaced by 0 on success, or by 1
        // with the error.
        if (loadType == 0)
            view.showView(3);
        addSubscribe(HttpRequest.getInstance().getHomePageConfig()
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<ArrayList<NewHomeBean>>>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        if (loadType == 0) {
                            view.showView(1, e);
                        } else {
                            view.loadHomePageConfigFail(e);
                        }
                    }

                    @Override
                    public void onNext(Response<ArrayList<NewHomeBean>> response) {
                        // An empty list counts as a failure, so a success flag with zero items
                        // still reaches onError with an error built from the response.
                        if (response.isSuccess() && response.data != null && response.data.size() > 0) {
                            if (loadType == 0)
                                view.showView(0);
                            ArrayList<NewHomeBean> newHomeBeen = response.data;
                            // The mode travels with the data. For example, after
                            // loadGuessLikeList(page, 2) a loadData call sends 2 here and skips
                            // every showView call.
                            view.loadHomePageConfigSuccess(newHomeBeen, loadType);
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                })
        );
    }

    @Override
    public void loadGuessLikeList(int page, int type) {
        // Only type 1 maps to the full-page mode 0, and any other type, such as 2 or 0, maps to
        // mode 2. The value stays in the field, so a later loadData uses it too.
        if (type == 1) {
            loadType = 0;
        } else {
            loadType = 2;
        }

        addSubscribe(HttpRequest.getInstance().getGuessLikeList(page, type)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<ArrayList<GuessLikeBean>>>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        // Unlike loadHomePageConfig, these callbacks read the field when they run.
                        // A call that changes loadType before this response arrives therefore
                        // changes which branch is taken.
                        if (loadType == 0) {
                            view.showView(1, e);
                        } else {
                            view.loadGuessLikeListFail(e);
                        }
                    }

                    @Override
                    public void onNext(Response<ArrayList<GuessLikeBean>> response) {
                        // There is no size check, so an empty list is delivered as a success.
                        if (response.isSuccess() && response.data != null) {
                            ArrayList<GuessLikeBean> guessLikeBeen = response.data;
                            view.loadGuessLikeListSuccess(guessLikeBeen, loadType);
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                }));

    }


    @Override
    public void getSongListDetail(String songListId) {
        addSubscribe(HttpRequest.getInstance().getSongListInfoNew(songListId)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<ArrayList<SongInfoBean>>>() {
                    // Every failure goes to getSongListDetailFail, including an empty song list.
                    // This request never reads loadType or calls showView.
                    @Override
                    protected void onError(ApiHttpException e) {
                        view.getSongListDetailFail(e);
                    }

                    @Override
                    public void onNext(Response<ArrayList<SongInfoBean>> response) {
                        if (response.isSuccess() && response.data != null && response.data.size() > 0) {
                            ArrayList<SongInfoBean> songs = response.data;
                            view.getSongListDetailSuccess(songs);
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                })
        );
    }
}
