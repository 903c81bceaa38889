/*
 * Drives a song-list detail screen: each public method sends one request through the HttpRequest
 * singleton, passes the observable through RxUtil.rxSchedulerHelper, and hands the subscription to
 * addSubscribe from the base presenter. Most operations report back to the view given to the
 * constructor through a matching success and failure callback. A response counts as a success only
 * when isSuccess() holds; otherwise ApiHttpException.createError turns it into an error that
 * usually takes the same onError route as a failed request. The class holds no fields of its own,
 * so its requests can be issued in any order.
 */
package com.lorlenia.mile.ui.presenter.newversion;

import com.lorlenia.mile.base.RxPresenter;
import com.lorlenia.mile.entity.CommentInfoBean;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.entity.SongInfoBean;
import com.lorlenia.mile.entity.SongListDetailBean;
import com.lorlenia.mile.entity.UploadFileResultBean;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.ui.contract.newversion.NewSongListContract;
import com.lorlenia.mile.utils.RxUtil;
import com.lorlenia.publiclib.GsonAdapter;

import java.io.File;
import java.util.ArrayList;

public class NewSongListPresent extends RxPresenter<NewSongListContract.INewSongListView> implements NewSongListContract.INewSongListPresent {

    public NewSongListPresent(NewSongListContract.INewSongListView view) {
        super(view);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void getSongListDetail(String songListId) {
        // The detail and its songs come back in one response: data holds the typed song list and
        // datas holds the list header as raw JSON.
        addSubscribe(HttpRequest.getInstance().getSongListInfoNew(songListId)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<ArrayList<SongInfoBean>>>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        // The else branch in onNext also calls this method, so
                        // getSongListDetailFail is reached both for request errors and for
                        // rejected responses.
                        view.getSongListDetailFail(e);
                    }

                    @Override
                    public void onNext(Response<ArrayList<SongInfoBean>> response) {
                        // Both payloads must be present; a successful response missing either one
                        // is reported as a failure, so the view never receives a detail without
                        // its songs or songs without a detail.
                        if (response.isSuccess() && response.data != null && response.datas != null) {
                            // datas is not covered by the generic type parameter, so it is
                            // converted to SongListDetailBean here with the shared Gson instance.
                            SongListDetailBean detail = GsonAdapter.getGson().fromJson(response.datas, SongListDetailBean.class);
                            ArrayList<SongInfoBean> songList = response.data;
                            view.getSongListDetailSuccess(detail, songList);
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                }));
    }

    @Override
    public void getCommentList(String songListId, String userId, String lastId, int pageSize, int direction) {
        // HttpRequest takes direction before pageSize, the reverse of this method's own parameter
        // order; keep the mapping intact when changing either signature.
        addSubscribe(HttpRequest.getInstance().getSongListCommentNew(songListId, userId, lastId, direction, pageSize)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<ArrayList<CommentInfoBean>>>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        view.getCommentListFail(e);
                    }

                    @Override
                    public void onNext(Response<ArrayList<CommentInfoBean>> response) {
                        // Unlike the detail request, data is not null-checked, so a success with
                        // no body reaches getCommentListSuccess as null.
                        if (response.isSuccess()) {
                            view.getCommentListSuccess(response.data);
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                }));
    }

    @Override
    public void collect(String songListId, int status) {
        // status is forwarded unchanged and the success callback carries no value, so the view has
        // to keep track of which status it requested.
        addSubscribe(HttpRequest.getInstance().collectSongListNew(songListId, status)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        view.changeCollectStatusFail(e);
                    }

                    @Override
                    public void onNext(Response response) {
                        if (response.isSuccess()) {
                            view.changeCollectStatusSuccess();
                        } else {
                            // Goes straight to the view instead of through onError; both paths end
                            // at changeCollectStatusFail.
                            view.changeCollectStatusFail(ApiHttpException.createError(response));
                        }
                    }
                }));
    }

    @Override
    public void submitDownloadSongList(String songListId) {
        addSubscribe(HttpRequest.getInstance().submitDownloadSongList(songListId)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                    }

                    @Override
                    public void onNext(Response response) {
                    }
                }));
    }

    @Override
    public void updateSongListName(String songListId, String newName) {
        addSubscribe(HttpRequest.getInstance().updateSongListName(songListId, newName)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        view.updateSongListNameFail(e);
                    }

                    @Override
                    public void onNext(Response response) {
                        if (response.isSuccess()) {
                            // The name given to the view is the one that was sent, captured from
                            // the parameter; the response body is not read.
                            view.updateSongListNameSuccess(newName);
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                }));
    }

    @Override
    public void updateSongListCover(String songListId, String newCoverUrl) {
        addSubscribe(HttpRequest.getInstance().updateSongListCover(songListId, newCoverUrl)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        view.updateSongListCoverFail(e);
                    }

                    @Override
                    public void onNext(Response response) {
                        if (response.isSuccess()) {
                            // As with the name, the cover URL passed to the view is the one sent,
                            // not a value from the response.
                            view.updateSongListCoverSuccess(newCoverUrl);
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                }));
    }

    @Override
    public void uploadFile(File file) {
        addSubscribe(HttpRequest.getInstance().uploadFileNew(file)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<UploadFileResultBean>>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        view.uploadFileFail(e);
                    }

                    @Override
                    public void onNext(Response<UploadFileResultBean> response) {
                        if (response.isSuccess()) {
                            // Only sourceUrl is taken from the upload result and handed to the
                            // view.
                            String sourceUrl = response.data.sourceUrl;
                            view.uploadFileSuccess(sourceUrl);
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                }));
    }

    @Override
    public void deleteSongFromList(String songListId, SongInfoBean songInfo) {
        // Only productionId goes to the server, while the whole SongInfoBean is handed back on
        // success, giving the view the same object it passed in so it can find that entry.
        addSubscribe(HttpRequest.getInstance().deleteSongFromList(songListId, songInfo.productionId)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        view.deleteSongFromListFail(e);
                    }

                    @Override
                    public void onNext(Response response) {
                        if (response.isSuccess()) {
                            view.deleteSongFromListSuccess(songInfo);
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                }));
    }
}
