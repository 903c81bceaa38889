/*
 * Creates or updates a user's song list, deletes one, and uploads a cover image, reporting each
 * result to the song-list view. Each of the three server calls runs on its own and is registered
 * through addSubscribe. commit takes an UploadFile of the same type that uploadSuccess delivers,
 * and uses its url as the cover. Non-success responses are converted to ApiHttpException and sent
 * through the matching onError.
 */
package com.lorlenia.mile.ui.presenter;

import com.lorlenia.mile.base.RxPresenter;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.entity.UploadFile;
import com.lorlenia.mile.entity.UserSongList;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.ui.contract.AddSongListContract;
import com.lorlenia.mile.utils.RxUtil;
import com.lorlenia.publiclib.GsonAdapter;

import java.io.File;

public class AddSongListPresenter extends RxPresenter<AddSongListContract.IAddSongListView> implements AddSongListContract.IAddSongListPresenter {


    public AddSongListPresenter(AddSongListContract.IAddSongListView view) {
        super(view);
    }

    @Override
    public void commit(String name, UploadFile uploadFile, int checkedIndex, UserSongList userSongList) {
        // A null userSongList sends an empty listId, while an existing list sends its own id to
        // the addOrUpdateSongList call.
        String listId = userSongList == null ? "" : userSongList.listId;
        // Without an uploaded cover an empty URL string is sent rather than null.
        String coverUrl = uploadFile == null ? "" : uploadFile.url;
        addSubscribe(HttpRequest.getInstance().addOrUpdateSongList(listId, name, "0", coverUrl, checkedIndex)
                .compose(RxUtil.<Response>rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        view.commitError(e);
                    }

                    @Override
                    public void onNext(Response response) {
                        if (response.isSuccess()) {
                            view.commitSuccess();
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                }));
    }

    @Override
    public void delete(UserSongList mCurOperationData) {
        // mCurOperationData is dereferenced without a check, so delete needs a non-null list. On
        // success the view receives the server's message.
        addSubscribe(HttpRequest.getInstance().deleteSongList(mCurOperationData.listId)
                .compose(RxUtil.<Response>rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        view.deleteError(e);
                    }

                    @Override
                    public void onNext(Response response) {
                        if (response.isSuccess()) {
                            view.deleteSuccess(response.message);
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                }));
    }

    @Override
    public void uploadFile(final File resultImgFile) {
        // The second argument 1 is the same value ApplyStep2Presenter passes for its image upload.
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

                            // On success the datas field holds JSON describing the stored file,
                            // parsed with the shared Gson instance into an UploadFile whose url
                            // commit later sends as the cover.
                            UploadFile uploadFile = GsonAdapter.getGson().fromJson(response.datas, UploadFile.class);
                            // The local File is passed back alongside the parsed result, so the
                            // view has both the remote URL and the image it came from.
                            view.uploadSuccess(uploadFile, resultImgFile);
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
