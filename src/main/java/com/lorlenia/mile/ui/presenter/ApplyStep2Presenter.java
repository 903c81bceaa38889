/*
 * Drives a second application step: submitting the step's form, loading the selectable match zones
 * and uploading an authentication image. Zones are fetched once and kept in mMatchZoneData, so
 * later loadZone calls answer from memory. uploadImg writes the uploaded URL and local path back
 * into the ApplyAuthImgInfo passed in, and tells the view only the server message.
 */
package com.lorlenia.mile.ui.presenter;

import com.lorlenia.mile.base.RxPresenter;
import com.lorlenia.mile.entity.ApplyAuthImgInfo;
import com.lorlenia.mile.entity.ApplyStep2Info;
import com.lorlenia.mile.entity.MatchZone;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.entity.UploadFile;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.ui.contract.ApplyStep2Contract;
import com.lorlenia.mile.utils.ListUtil;
import com.lorlenia.mile.utils.RxUtil;
import com.lorlenia.publiclib.GsonAdapter;

import java.io.File;
import java.util.List;

public class ApplyStep2Presenter extends RxPresenter<ApplyStep2Contract.IApplyStep2View> implements ApplyStep2Contract.IApplyStep2Presenter {

    /**
     * Cache of zones from the first successful non-empty loadZone, kept for the life of this
     * presenter.
     */
    private List<MatchZone> mMatchZoneData;

    public ApplyStep2Presenter(ApplyStep2Contract.IApplyStep2View view) {
        super(view);
    }


    @Override
    public void commit(ApplyStep2Info applyStep2Info) {
        // Spaces in region become hyphens before sending, e.g. "A B C" becomes "A-B-C". This
        // changes the caller's object in place, and region must not be null.
        applyStep2Info.region = applyStep2Info.region.replaceAll(" ", "-");
        addSubscribe(HttpRequest.getInstance().matchUser(applyStep2Info)
                .compose(RxUtil.<Response>rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response>() {

                    @Override
                    public void onNext(Response response) {
                        if (response.isSuccess()) {
                            view.commitSuccess(response.message);
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }

                    @Override
                    protected void onError(ApiHttpException e) {
                        view.commitError(e);
                    }
                }));
    }

    @Override
    public void loadZone() {
        // A non-empty cache skips the network. A null or empty list, including an empty server
        // result, triggers a fresh request each time.
        if (!ListUtil.isEmpty(mMatchZoneData)) {
            view.loadZoneSuccess(mMatchZoneData);
            return;
        }
        addSubscribe(HttpRequest.getInstance().getMatchZone()
                .compose(RxUtil.<Response<List<MatchZone>>>rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<List<MatchZone>>>() {

                    @Override
                    public void onNext(Response<List<MatchZone>> response) {
                        if (response.isSuccess()) {
                            // The cache and the list handed to the view are the same reference, so
                            // changes the view makes to it also show up in later cached answers.
                            mMatchZoneData = response.data;
                            view.loadZoneSuccess(mMatchZoneData);
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }

                    @Override
                    protected void onError(ApiHttpException e) {
                        view.loadZoneError(e);
                    }
                }));
    }

    @Override
    public void loadData() {

    }

    @Override
    public void uploadImg(final ApplyAuthImgInfo applyAuthImgInfo, final File resultImgFile) {
        // Both parameters are final because the callback writes into applyAuthImgInfo and reads
        // resultImgFile after the upload finishes.
        addSubscribe(HttpRequest.getInstance().uploadFile(resultImgFile, 1)
                .compose(RxUtil.<Response<String>>rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<String>>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        view.uploadError(e);
                    }

                    @Override
                    public void onNext(Response<String> response) {
                        if (response.isSuccess()) {

                            UploadFile uploadFile = GsonAdapter.getGson().fromJson(response.datas, UploadFile.class);
                            // Filling imgUrl and filePath on the caller's object is how the upload
                            // result gets back. On failure neither field is touched.
                            applyAuthImgInfo.imgUrl = uploadFile.url;
                            applyAuthImgInfo.filePath = resultImgFile.getAbsolutePath();
                            view.uploadSuccess(response.message);
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                }));
    }
}
