/*
 * Backs a contact-settings screen. loadData fetches the user whose id the view supplies and hands
 * the first record of the result to the view. attentionOrUnAttention flips the follow state of a
 * MyInfo on the server. After a successful change, the same MyInfo object is updated in place, and
 * an AuthorInfo built from it is broadcast through FocusOrUnFocusObserver so other listeners see
 * the new follow state.
 */
package com.lorlenia.mile.ui.presenter;

import com.lorlenia.mile.base.RxPresenter;
import com.lorlenia.mile.entity.AuthorInfo;
import com.lorlenia.mile.entity.MyInfo;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.observer.FocusOrUnFocusObserver;
import com.lorlenia.mile.ui.contract.ContactSettingContract;
import com.lorlenia.mile.utils.ListUtil;
import com.lorlenia.mile.utils.RxUtil;

import java.util.List;

public class ContactSettingPresenter extends RxPresenter<ContactSettingContract.IContactSettingView> implements ContactSettingContract.IContactSettingPresenter {

    public ContactSettingPresenter(ContactSettingContract.IContactSettingView view) {
        super(view);
    }

    @Override
    public void loadData() {
        addSubscribe(HttpRequest.getInstance().getUserInfo(view.getUserId())
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<List<MyInfo>>>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        view.getUserInfoError(e);
                    }

                    @Override
                    public void onNext(Response<List<MyInfo>> response) {
                        // A successful response with an empty list is also reported through
                        // getUserInfoError, since there is no record to pass on; only the first
                        // element is ever used.
                        if (response.isSuccess() && !ListUtil.isEmpty(response.data)) {
                            view.getUserInfoSuccess(response.data.get(0));
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                }));
    }

    @Override
    public void addBlackOrRemoveBlack(String userId, boolean isBlack) {
    }

    @Override
    public void attentionOrUnAttention(final MyInfo myInfo) {

        // The requested status is the opposite of the current one: isAttention 0 sends 1, and any
        // other value sends 0.
        final int status;
        if (myInfo.isAttention == 0) {
            status = 1;
        } else {
            status = 0;
        }
        addSubscribe(HttpRequest.getInstance().attention(myInfo.userId, status)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        view.attentionError(e);
                    }

                    @Override
                    public void onNext(Response response) {
                        if (response.isSuccess()) {
                            // The local flag is written only after the server confirms, so a
                            // failed or rejected request leaves myInfo unchanged.
                            myInfo.isAttention = status;
                            // 关注或取消关注时后，通知所有相关内容
                            FocusOrUnFocusObserver.getInstance().notifyAllSubject(new AuthorInfo(myInfo.isAttention, myInfo.iconImg, myInfo.userId, myInfo.account));
                            view.attentionSuccess(response.message);
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                }));
    }

    @Override
    public void unSubscribe() {
        super.unSubscribe();
    }
}
