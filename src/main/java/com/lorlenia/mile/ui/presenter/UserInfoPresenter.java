/*
 * Edits the profile held in the application's user info. It checks identity-card status, uploads a
 * picture file, and updates city, birthday, sex or icon one field at a time. Each update method
 * builds a map of userId plus one field and passes it to update. update sends the map as JSON,
 * parses the returned userInfo, stores it through save and then notifies the view. Requests are
 * registered with addSubscribe and are not cancelled by later calls.
 */
package com.lorlenia.mile.ui.presenter;

import com.lorlenia.mile.base.RxPresenter;
import com.lorlenia.mile.config.JApplication;
import com.lorlenia.mile.entity.MyInfo;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.entity.UploadFile;
import com.lorlenia.mile.entity.UserInfo;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.ui.contract.UserInfoContract;
import com.lorlenia.mile.utils.RxUtil;
import com.lorlenia.publiclib.GsonAdapter;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class UserInfoPresenter extends RxPresenter<UserInfoContract.IUserInfoView>
        implements UserInfoContract.IUserInfoPresenter {

    public UserInfoPresenter(UserInfoContract.IUserInfoView view) {
        super(view);
    }

    @Override
    public void loadData() {
        // Errors are ignored, and every response, successful or not, goes to loadAuthInfoSuccess,
        // leaving the status check to the view.
        addSubscribe(HttpRequest.getInstance().checkIdCard()
                .compose(RxUtil.<Response>rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response>() {

                    @Override
                    protected void onError(ApiHttpException e) {

                    }

                    @Override
                    public void onNext(Response info) {
                        view.loadAuthInfoSuccess(info);
                    }
                }));
    }

    @Override
    public void updateCity(MyInfo item) {
        // Only userId and the changed field are sent, e.g. keys userId and region; other profile
        // fields are left out of the request.
        Map<Object, Object> params = new HashMap<>();
        params.put("userId", item.userId);
        params.put("region", item.region);
        update(params);
    }

    @Override
    public void updateAge(MyInfo item) {
        Map<Object, Object> params = new HashMap<>();
        params.put("userId", item.userId);
        params.put("birthday", item.birthday);
        update(params);
    }

    @Override
    public void updateSex(MyInfo item) {
        Map<Object, Object> params = new HashMap<>();
        params.put("userId", item.userId);
        params.put("sex", item.sex);
        update(params);
    }

    @Override
    public void uploadFile(final File mCutFile) {
        // The second argument is fixed at 1 for this upload.
        addSubscribe(HttpRequest.getInstance().uploadFile(mCutFile, 1)
                .compose(RxUtil.<Response<String>>rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<String>>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        view.uploadError(e);
                    }

                    @Override
                    public void onNext(Response<String> uploadInfo) {
                        if (uploadInfo.isSuccess()) {
                            UploadFile uploadFile = GsonAdapter.getGson().fromJson(uploadInfo.datas, UploadFile.class);
                            // The original File is handed back with the parsed UploadFile, so the
                            // view gets both the result and the picture it sent.
                            view.uploadSuccess(uploadFile, mCutFile);
                        } else {
                            onError(ApiHttpException.createError(uploadInfo));
                        }
                    }
                }));
    }

    @Override
    public void updateIcon(MyInfo item) {
        Map<Object, Object> params = new HashMap<>();
        params.put("userId", item.userId);
        params.put("iconImg", item.iconImg);
        update(params);
    }

    private void update(Map<Object, Object> params) {
        // Gson serializes the map into a JSON string, which is the only argument updateUserInfo
        // receives.
        addSubscribe(HttpRequest.getInstance().updateUserInfo(GsonAdapter.getGson().toJson(params))
                .compose(RxUtil.<Response>rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response>() {

                    @Override
                    protected void onError(ApiHttpException e) {
                        view.updateError(e);
                    }

                    @Override
                    public void onNext(Response info) {
                        if (info.isSuccess()) {
                            MyInfo newInfo = GsonAdapter.getGson().
                                    fromJson(info.datas.getAsJsonObject("userInfo"), MyInfo.class);
                            // Saved before updateSuccess, so anything the view reads from the
                            // application's user info already holds the new values.
                            save(newInfo);
                            view.updateSuccess(newInfo);
                        } else {
                            onError(ApiHttpException.createError(info));
                        }
                    }
                }));
    }

    private void save(MyInfo newInfo) {
        // Reads the shared user info, sets its newInfo field and writes it back with setUserInfo.
        UserInfo userInfo = JApplication.getInstance().getUserInfo();
        userInfo.newInfo = newInfo;
        JApplication.getInstance().setUserInfo(userInfo);
    }
}
