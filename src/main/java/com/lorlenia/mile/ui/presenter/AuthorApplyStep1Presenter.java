/*
 * Uploads an author application's song file and cover image, then submits its list of works. Each
 * upload reports the returned URL together with the same AuthorApplyStep1Info and leaves storing
 * it to the view. commit sends a filtered copy of productionList, puts the full original list back
 * on both success and failure, and copies server-assigned ids onto the matching local entries. The
 * caller's ApplyInfo therefore ends with all its entries and the new ids.
 */
package com.lorlenia.mile.ui.presenter;

import com.lorlenia.mile.base.RxPresenter;
import com.lorlenia.mile.entity.ApplyInfo;
import com.lorlenia.mile.entity.AuthorApplyStep1Info;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.entity.UploadFile;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.ui.contract.AuthorApplyStep1Contract;
import com.lorlenia.mile.utils.ListUtil;
import com.lorlenia.mile.utils.RxUtil;
import com.lorlenia.publiclib.GsonAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class AuthorApplyStep1Presenter extends RxPresenter<AuthorApplyStep1Contract.IAuthorApplyStep1View> implements AuthorApplyStep1Contract.IAuthorApplyStep1Presenter {


    public AuthorApplyStep1Presenter(AuthorApplyStep1Contract.IAuthorApplyStep1View view) {
        super(view);
    }

    @Override
    public void uploadFile(final AuthorApplyStep1Info authorApplyStep1Info) {
        // The song goes through uploadMp3File rather than the image upload used for covers. The
        // parsed URL is handed to the view, not written into the info object here.
        addSubscribe(HttpRequest.getInstance().uploadMp3File(authorApplyStep1Info.songFile)
                .compose(RxUtil.<Response<String>>rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<String>>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        view.uploadFileError(e);
                    }

                    @Override
                    public void onNext(Response<String> response) {
                        if (response.isSuccess()) {

                            UploadFile uploadFile = GsonAdapter.getGson().fromJson(response.datas, UploadFile.class);
                            view.uploadFileSuccess(authorApplyStep1Info, uploadFile.url);
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                }));
    }

    @Override
    public void uploadCoverImg(final AuthorApplyStep1Info authorApplyStep1Info) {
        // The cover is read from coverFilePath, so that path must be set before this call.
        addSubscribe(HttpRequest.getInstance().uploadFile(new File(authorApplyStep1Info.coverFilePath), 1)
                .compose(RxUtil.<Response<String>>rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<String>>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        view.uploadCoverImgError(e);
                    }

                    @Override
                    public void onNext(Response<String> response) {
                        if (response.isSuccess()) {

                            UploadFile uploadFile = GsonAdapter.getGson().fromJson(response.datas, UploadFile.class);
                            view.uploadCoverImgSuccess(authorApplyStep1Info, uploadFile.url);
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                }));
    }

    @Override
    public void commit(ApplyInfo applyInfo) {
        // The original list is kept so it can be restored once the request finishes.
        final ArrayList<ApplyInfo.ProductionEntity> tempList = applyInfo.productionList;
        ArrayList<ApplyInfo.ProductionEntity> newList = new ArrayList<>();
        // Filtering a copy leaves tempList and its entries unchanged.
        newList.addAll(tempList);
        // entries with status 1 are left out of the upload
        ListIterator<ApplyInfo.ProductionEntity> listIterator = newList.listIterator();
        while (listIterator.hasNext()) {
            if (listIterator.next().status == 1) {
                listIterator.remove();
            }
        }
        // The filtered list is swapped in only while the request runs, because uploadProduction
        // takes the whole ApplyInfo.
        applyInfo.productionList = newList;
        addSubscribe(HttpRequest.getInstance().uploadProduction(applyInfo)
                .compose(RxUtil.<Response<List<ApplyInfo.ProductionEntity>>>rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<List<ApplyInfo.ProductionEntity>>>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        view.commitError(e);
                        // The view is told before the restore, so during commitError applyInfo
                        // still holds the filtered list. Afterwards a retry starts again from the
                        // full list.
                        applyInfo.productionList = tempList;
                    }

                    @Override
                    public void onNext(Response<List<ApplyInfo.ProductionEntity>> response) {
                        if (response.isSuccess()) {
                            // Restoring first means each returned entity is matched against every
                            // original entry, including status-1 entries that were not sent.
                            applyInfo.productionList = tempList;
                            for (ApplyInfo.ProductionEntity entity : response.data) {
                                // ListUtil.getObj looks up the local entry for each returned one,
                                // and a null result skips that entity.
                                ApplyInfo.ProductionEntity localEntity = ListUtil.getObj(applyInfo.productionList, entity);
                                if (localEntity != null) {
                                    localEntity.id = entity.id;
                                    // matchProductionId holds the text form of the id, e.g. an id
                                    // of 42 becomes "42".
                                    localEntity.matchProductionId = String.valueOf(entity.id);
                                    localEntity.productionId = entity.productionId;
                                }
                            }
                            view.commitSuccess(response.message);
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                }));
    }

    @Override
    public void loadData() {

    }
}
