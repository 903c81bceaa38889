/*
 * Sends single-field profile updates. Each public updater builds a one-entry request body and
 * passes it to update, together with a type code and the submitted value. On success, the view
 * receives that code (1 birthday, 2 gender, 3 area, 4 nickname) and the value, so it can refresh
 * the matching field without reloading the profile. Failures and non-success responses both go to
 * updateFail.
 */
package com.lorlenia.mile.ui.presenter;

import com.lorlenia.mile.base.RxPresenter;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.ui.contract.EditProfileContract;
import com.lorlenia.mile.utils.RxUtil;

import okhttp3.RequestBody;

public class EditProfilePresenter extends RxPresenter<EditProfileContract.IEditProfileView> implements EditProfileContract.IEditProfilePresenter {

    public EditProfilePresenter(EditProfileContract.IEditProfileView view) {
        super(view);
    }

    @Override
    public void updateBirthday(String birthday) {
        update(HttpRequest.BodyBuilder.Builder()
                .put("birthday", birthday)
                .toBody(), 1, birthday);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void updateGender(int sex) {
        update(HttpRequest.BodyBuilder.Builder()
                .put("sex", sex)
                .toBody(), 2, String.valueOf(sex));
    }

    @Override
    public void updateArea(String region) {
        update(HttpRequest.BodyBuilder.Builder()
                .put("region", region)
                .toBody(), 3, region);
    }

    @Override
    public void updateNickName(String nickname) {
        update(HttpRequest.BodyBuilder.Builder()
                .put("nickname", nickname)
                .toBody(), 4, nickname);
    }

    /**
     * returnData is echoed back rather than read from the response, so the view shows the value
     * that was sent once the server reports success.
     */
    private void update(final RequestBody body, final int type, final String returnData) {
        addSubscribe(HttpRequest.getInstance().updateProfile(body)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        view.updateFail(e);
                    }

                    @Override
                    public void onNext(Response response) {
                        if (response.isSuccess()) {
                            view.updateSuccess(type, returnData);
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                }));
    }
}
