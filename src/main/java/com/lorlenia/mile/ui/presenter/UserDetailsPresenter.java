/*
 * Loads one user's profile for a details screen and sends follow or unfollow requests for a user.
 * Each of the two operations keeps its own Subscription and cancels its previous request when
 * called again. So at most one profile load and one follow request are active at a time.
 */
package com.lorlenia.mile.ui.presenter;

import com.google.gson.JsonElement;
import com.lorlenia.mile.base.RxPresenter;
import com.lorlenia.mile.entity.MyInfo;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.ui.contract.UserDetailsContract;
import com.lorlenia.mile.utils.ListUtil;
import com.lorlenia.mile.utils.RxUtil;

import java.util.List;

import rx.Subscription;

public class UserDetailsPresenter extends RxPresenter<UserDetailsContract.IUserDetailsView>
        implements UserDetailsContract.IUserDetailsPresenter {

    private Subscription mSubscribe;
    private Subscription mFocusSubscribe;

    public UserDetailsPresenter(UserDetailsContract.IUserDetailsView view) {
        super(view);
    }

    @Override
    public void loadData() {
        if (mSubscribe != null) {
            mSubscribe.unsubscribe();
        }

        // The user id is taken from the view on each load.
        mSubscribe = HttpRequest.getInstance().getUserInfo(view.getUserId_2())
                .compose(RxUtil.<Response<List<MyInfo>>>rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<List<MyInfo>>>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        view.loadError(e);
                    }

                    @Override
                    public void onNext(Response<List<MyInfo>> myInfoResponse) {
                        // Success requires both an accepted status and at least one entry; an
                        // accepted response with an empty list goes to loadError through the same
                        // error path.
                        if (myInfoResponse.isSuccess() && !ListUtil.isEmpty(myInfoResponse.data)) {
                            // hasMatchProduction is read from the raw datas object and copied onto
                            // the first MyInfo; when the key is absent, the value parsed into
                            // MyInfo is kept.
                            JsonElement je = myInfoResponse.datas.get("hasMatchProduction");
                            MyInfo myInfo = myInfoResponse.data.get(0);
                            if (je != null) {
                                myInfo.hasMatchProduction = je.getAsInt();
                            }
                            view.loadSuccess(myInfo);
                        } else {
                            onError(ApiHttpException.createError(myInfoResponse));
                        }
                    }
                });
        addSubscribe(mSubscribe);
    }

    @Override
    public void focus(boolean isFocused, String userId) {
        if (mFocusSubscribe != null) {
            mFocusSubscribe.unsubscribe();
        }

        // Sends 0 when isFocused is true and 1 when it is false.
        mFocusSubscribe = HttpRequest.getInstance().attention(userId, isFocused ? 0 : 1)
                .compose(RxUtil.<Response>rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response>() {

                    @Override
                    protected void onError(ApiHttpException e) {
                        view.focusError(e);
                    }

                    @Override
                    public void onNext(Response response) {
                        if (response.isSuccess()) {
                            // No follow state is stored here; the view receives only the server
                            // message.
                            view.focusSuccess(response.message);
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                });
        addSubscribe(mFocusSubscribe);
    }
}
