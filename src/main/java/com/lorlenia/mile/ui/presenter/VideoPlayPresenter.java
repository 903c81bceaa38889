/*
 * Drives a video playback screen. It first loads the video details with a list of videos, then the
 * first page of comments. Afterwards it pages comments and sends call, collect, follow and
 * delete-comment actions. loadData chains getVideoInfo and then getVideoCommentList, and the
 * screen leaves the loading state only when both succeed, receiving the parsed video, the video
 * list and the comments in one loadSuccess call. The inherited page counter belongs to the comment
 * list: each first-page load resets it to 1, and each successful comment reply advances it.
 * Successful action replies change the passed entity in place before it goes back to the view.
 */
package com.lorlenia.mile.ui.presenter;

import com.google.gson.JsonObject;
import com.lorlenia.mile.base.RxPresenter;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.entity.VideoCommentEntity;
import com.lorlenia.mile.entity.VideoListEntity;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.ui.contract.VideoPlayContract;
import com.lorlenia.mile.utils.RxUtil;
import com.lorlenia.publiclib.GsonAdapter;

import java.util.List;

import rx.Subscription;

public class VideoPlayPresenter extends RxPresenter<VideoPlayContract.IVideoPlayView>
        implements VideoPlayContract.IVideoPlayPresenter {
    /**
     * The first two carry the initial request chain and loadMoreCommentSubscribe carries comment
     * paging. Keeping them lets a reload cancel stale replies before page is reset.
     */
    private Subscription mRecommendVideoSubscribe;
    private Subscription mCommentSubscribe;
    private Subscription loadMoreCommentSubscribe;

    public VideoPlayPresenter(VideoPlayContract.IVideoPlayView view) {
        super(view);
    }

    @Override
    public void loadData() {
        // 3: loading state
        view.showView(3);
        page = 1;
        if (mRecommendVideoSubscribe != null) mRecommendVideoSubscribe.unsubscribe();
        if (mCommentSubscribe != null) mCommentSubscribe.unsubscribe();
        // All three are cancelled so that no earlier reply can advance page or call loadSuccess
        // after this reload starts.
        if (loadMoreCommentSubscribe != null) loadMoreCommentSubscribe.unsubscribe();
        loadRecommendVideo();
    }

    private void loadRecommendVideo() {
        mRecommendVideoSubscribe = HttpRequest.getInstance()
                .getVideoInfo(view.getVideoId())
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<List<VideoListEntity>>>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        // A failure in either step of the chain ends in showView(1, e), so the
                        // screen leaves the loading state on any failure.
                        view.showView(1,e);
                    }

                    @Override
                    public void onNext(Response<List<VideoListEntity>> response) {
                        if(response.isSuccess()){
                            // The video reply is not shown yet; it is passed on and used only when
                            // the comment page arrives, so the view gets both together or an
                            // error.
                            loadComment(response);
                        }else{
                            onError(ApiHttpException.createError(response));
                        }
                    }
                });
        addSubscribe(mRecommendVideoSubscribe);
    }

    private void loadComment(Response<List<VideoListEntity>> videoResponse){
        if(mCommentSubscribe != null) mCommentSubscribe.unsubscribe();
        // Restarts comments at page 1. On success page becomes 2, so the next loadMoreComment
        // requests comments 21 to 40.
        page = 1;
        mCommentSubscribe = HttpRequest.getInstance()
                .getVideoCommentList(view.getVideoId(), page, 20)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<List<VideoCommentEntity>>>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        view.showView(1,e);
                    }

                    @Override
                    public void onNext(Response<List<VideoCommentEntity>> response) {
                        if(response.isSuccess()){
                            // The single video object comes from the videoInfo member of the raw
                            // datas JSON and is parsed with Gson. The typed data list of the same
                            // reply is passed through to the view unchanged.
                            JsonObject asJsonObject = videoResponse.datas.getAsJsonObject("videoInfo");
                            VideoListEntity entity = GsonAdapter.getGson().fromJson(asJsonObject, VideoListEntity.class);
                            view.showView(0);
                            view.loadSuccess(entity, videoResponse.data, response.data, response.dataCount);
                            page++;
                        }else{
                            onError(ApiHttpException.createError(response));
                        }
                    }
                });
        addSubscribe(mCommentSubscribe);
    }

    @Override
    public void loadMoreComment() {
        // Cancels only a previous load-more and leaves page as it is. Because page advances only
        // on success, a failed page is asked for again on the next call.
        if(loadMoreCommentSubscribe != null) loadMoreCommentSubscribe.unsubscribe();
        loadMoreCommentSubscribe = HttpRequest.getInstance()
                .getVideoCommentList(view.getVideoId(), page, 20)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<List<VideoCommentEntity>>>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        view.loadCommentError(e);
                    }

                    @Override
                    public void onNext(Response<List<VideoCommentEntity>> response) {
                        if(response.isSuccess()){
                            // Comments are appended through a separate callback from the first
                            // page, which goes to loadSuccess or loadCommentSuccess.
                            view.loadMoreCommentSuccess(response.data,response.dataCount);
                            page++;
                        }else{
                            onError(ApiHttpException.createError(response));
                        }
                    }
                });
        addSubscribe(loadMoreCommentSubscribe);
    }

    @Override
    public void callOrUnCall(VideoListEntity videoListEntity) {
        addSubscribe(HttpRequest.getInstance()
                .videoCall(videoListEntity.videoId, videoListEntity.isCall() ? 0 : 1)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        view.callError(e);
                    }

                    @Override
                    public void onNext(Response response) {
                        if (response.isSuccess()) {
                            // Branches on the state before the request. A called video drops to
                            // isCall 0 with callNum one lower; otherwise it becomes isCall 1 with
                            // callNum one higher, so callNum 7 becomes 8 on a new call.
                            if(videoListEntity.isCall()){
                                videoListEntity.callNum--;
                                videoListEntity.isCall = 0;
                            }else{
                                videoListEntity.isCall = 1;
                                videoListEntity.callNum++;
                            }
                            view.callSuccess(response.message, videoListEntity);
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                }));
    }

    @Override
    public void collectOrUnCollect(VideoListEntity videoListEntity) {
        addSubscribe(HttpRequest.getInstance()
                .videoCollect(videoListEntity.videoId, videoListEntity.isCollect() ? 0 : 1)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        view.collectError(e);
                    }

                    @Override
                    public void onNext(Response response) {
                        if (response.isSuccess()) {
                            // Only the collect flag changes; no counter is kept for collects.
                            videoListEntity.isCollect = videoListEntity.isCollect() ? 0 : 1;
                            view.collectSuccess(response.message, videoListEntity);
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                }));
    }

    @Override
    public void loadComment() {
        // Reloads just the comment list, without the video request. Both comment subscriptions are
        // cancelled so an older reply cannot advance page after the reset. Results go to
        // loadCommentSuccess rather than loadSuccess, and the page state is not changed.
        if(loadMoreCommentSubscribe!= null) loadMoreCommentSubscribe.unsubscribe();
        if(mCommentSubscribe != null) mCommentSubscribe.unsubscribe();
        page = 1;
        mCommentSubscribe = HttpRequest.getInstance()
                .getVideoCommentList(view.getVideoId(), page, 20)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<List<VideoCommentEntity>>>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        view.loadCommentError(e);
                    }

                    @Override
                    public void onNext(Response<List<VideoCommentEntity>> response) {
                        if(response.isSuccess()){
                            view.loadCommentSuccess(response.data,response.dataCount);
                            page++;
                        }else{
                            onError(ApiHttpException.createError(response));
                        }
                    }
                });
        addSubscribe(mCommentSubscribe);
    }

    @Override
    public void attentionOrUnAttention(VideoListEntity videoListEntity) {
        // The request sends 0 when the author is followed and 1 otherwise. The entity's flag is
        // flipped only after the server accepts.
        addSubscribe(HttpRequest.getInstance()
                .attention(videoListEntity.userId, videoListEntity.isAttention() ? 0 : 1)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        view.focusError(e);
                    }

                    @Override
                    public void onNext(Response response) {
                        if (response.isSuccess()) {
                            videoListEntity.isAttention = videoListEntity.isAttention() ? 0 : 1;
                            view.focusSuccess(response.message, videoListEntity);
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                }));
    }

    @Override
    public void deleteComment(VideoCommentEntity item) {
        // The comment is identified by its commentId. The item itself is not changed here and is
        // handed back as is once the server reports success.
        addSubscribe(HttpRequest.getInstance()
                .deleteVideoComment(item.commentId, null)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        view.deleteCommentError(e);
                    }

                    @Override
                    public void onNext(Response response) {
                        if(response.isSuccess()){
                            view.deleteCommentSuccess(response.message, item);
                        }else{
                            onError(ApiHttpException.createError(response));
                        }
                    }
                }));
    }
}
