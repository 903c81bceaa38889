/*
 * Loads the current user's song lists in one request and passes them to the view, or passes an
 * ApiHttpException when the request fails or isSuccess() is false.
 */
package com.lorlenia.mile.ui.presenter.newversion;

import com.lorlenia.mile.base.RxPresenter;
import com.lorlenia.mile.config.JApplication;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.entity.SongListInfoBean;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.ui.contract.newversion.SongListSelectMoreContract;
import com.lorlenia.mile.utils.RxUtil;

import java.util.ArrayList;

public class SongListSelectMorePresent extends RxPresenter<SongListSelectMoreContract.ISongListSelectMoreView> implements SongListSelectMoreContract.ISongListSelectMorePresent {

    public SongListSelectMorePresent(SongListSelectMoreContract.ISongListSelectMoreView view) {
        super(view);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void getSongList() {
        // The user id is read from JApplication's user info at call time, so this depends on that
        // info being set; the other arguments are the fixed values 1, 1 and 200, and no further
        // request is made, so that single response is all the view receives.
        addSubscribe(HttpRequest.getInstance().getUserSongListNew(JApplication.getInstance().getUserInfo().getUserId(), 1, 1, 200)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<ArrayList<SongListInfoBean>>>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        view.getSongListFail(e);
                    }

                    @Override
                    public void onNext(Response<ArrayList<SongListInfoBean>> response) {
                        if (response.isSuccess()) {
                            // data is passed on without a null check, unlike the search presenter,
                            // which rejects a null list.
                            view.getSongListSuccess(response.data);
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                }));
    }
}
