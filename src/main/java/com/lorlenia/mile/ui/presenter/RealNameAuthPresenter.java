/*
 * Uploads identity card images and submits real-name authentication data. uploadImg sends a file
 * tagged with the image info's type. On success it parses the reply's datas JSON into an
 * UploadFile and writes the returned URL, local path and card number back into the caller's
 * ApplyAuthImgInfo before notifying the view. commit sends the assembled RealNameAuthInfo. Each
 * method reports failure through its own error callback.
 */
package com.lorlenia.mile.ui.presenter;

import com.lorlenia.mile.base.RxPresenter;
import com.lorlenia.mile.entity.ApplyAuthImgInfo;
import com.lorlenia.mile.entity.RealNameAuthInfo;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.entity.UploadFile;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.ui.contract.RealNameAuthContract;
import com.lorlenia.mile.utils.RxUtil;
import com.lorlenia.publiclib.GsonAdapter;

import java.io.File;

public class RealNameAuthPresenter extends RxPresenter<RealNameAuthContract.IRealNameAuthView> implements RealNameAuthContract.IRealNameAuthPresenter {
    public RealNameAuthPresenter(RealNameAuthContract.IRealNameAuthView view) {
        super(view);
    }

    @Override
    public void loadData() {
    }

    @Override
    public void uploadImg(final ApplyAuthImgInfo currentAuthImgInfo, final File resultFile) {
        addSubscribe(HttpRequest.getInstance().uploadCardFile(resultFile, currentAuthImgInfo.type)
                .compose(RxUtil.<Response>rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        view.uploadError(e);
                    }

                    @Override
                    public void onNext(Response response) {
                        if (response.isSuccess()) {
                            // The upload result is read from the raw datas field rather than data,
                            // so it is decoded here with the shared Gson instance.
                            UploadFile uploadFile = GsonAdapter.getGson().fromJson(response.datas, UploadFile.class);
                            currentAuthImgInfo.imgUrl = uploadFile.url;
                            // filePath stores the absolute path of the local file that was
                            // uploaded, next to the server URL.
                            currentAuthImgInfo.filePath = resultFile.getAbsolutePath();
                            currentAuthImgInfo.cardNum = uploadFile.idCard;
                            // The view receives the server message and the name field of the
                            // upload result, not the URL.
                            view.uploadSuccess(response.message, uploadFile.name);
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                }));
    }

    @Override
    public void commit(RealNameAuthInfo info) {
        addSubscribe(HttpRequest.getInstance().addRealNameAuthentication(info)
                .compose(RxUtil.<Response>rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        view.commitError(e);
                    }

                    @Override
                    public void onNext(Response response) {
                        if (response.isSuccess()) {
                            // Only the server message is passed on; the submitted RealNameAuthInfo
                            // is not changed.
                            view.commitSuccess(response.message);
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                }));
    }
}
