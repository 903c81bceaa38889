/*
 * Sends the network requests for a video page: the video detail, comment and reply pages, follow,
 * collect, posting a comment, liking and deleting a comment. Each request is a separate
 * subscription, scheduled by RxUtil.rxSchedulerHelper and registered with addSubscribe. A
 * successful response goes to the matching success method on the view. A response that is not a
 * success becomes an ApiHttpException through createError and goes through the same onError as a
 * network failure, so the view sees a single failure path. The same happens for the detail,
 * comment-list and comment-submit requests when data is null. The presenter keeps no state between
 * calls.
 */
package com.lorlenia.mile.ui.presenter;

import com.lorlenia.mile.base.RxPresenter;
import com.lorlenia.mile.entity.CommentInfoBean;
import com.lorlenia.mile.entity.CommentSuccessBean;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.entity.VideoDetailBean;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.ui.contract.NewVideoPlayContract;
import com.lorlenia.mile.utils.RxUtil;

import java.util.ArrayList;

public class NewVideoPlayPresenter extends RxPresenter<NewVideoPlayContract.INewVideoPlayView> implements NewVideoPlayContract.INewVideoPlayPresenter {

    public NewVideoPlayPresenter(NewVideoPlayContract.INewVideoPlayView view) {
        super(view);
    }


    /**
     * A successful response with null data is still treated as a failure, so getVideoDetailSuccess
     * never receives null.
     */
    @Override
    public void getVideoDetail(String videoId) {
        addSubscribe(HttpRequest.getInstance().getVideoDetail(videoId)
                .compose(RxUtil.<Response<VideoDetailBean>>rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<VideoDetailBean>>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        view.getVideoDetailFail(e);
                    }

                    @Override
                    public void onNext(Response<VideoDetailBean> response) {
                        if (response.isSuccess()&&response.data!=null) {
                            view.getVideoDetailSuccess(response.data);
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                }));
    }

    /**
     * The type value is passed to the server, and it also chooses which view callbacks get the
     * result. A type of 2 goes to the reply-list callbacks; any other value goes to the
     * comment-list callbacks. The paging values are passed through unchanged.
     */
    @Override
    public void getCommentList(String beanId, String replyId, int type, int pageNum, int pageSize) {
        addSubscribe(HttpRequest.getInstance().getVideoCommentListNew(beanId,replyId,type,pageNum,pageSize)
                .compose(RxUtil.<Response<ArrayList<CommentInfoBean>>>rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<ArrayList<CommentInfoBean>>>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        // Failures are split by type in the same way as successes, so a failed
                        // reply page never reaches the comment-list error handler.
                        if (type==2){
                            view.getReplyListFail(e);
                        }else {
                            view.getCommentListFail(e);
                        }

                    }

                    @Override
                    public void onNext(Response<ArrayList<CommentInfoBean>> response) {
                        if (response.isSuccess()&&response.data!=null) {
                            if (type==2){
                                view.getReplyListSuccess(response.data);
                            }else {
                                view.getCommentListSuccess(response.data);
                            }

                        } else {
                            // Through onError, this case also reaches the reply or comment failure
                            // callback according to type.
                            onError(ApiHttpException.createError(response));
                        }
                    }
                }));
    }


    /**
     * Only isSuccess is checked here, because the success callback carries no data.
     */
    @Override
    public void attention(String authorId, int type) {
        addSubscribe(HttpRequest.getInstance().attentionNew(authorId,type)
                .compose(RxUtil.<Response>rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        view.attentionFail(e);
                    }

                    @Override
                    public void onNext(Response response) {
                        if (response.isSuccess() ) {
                            view.attentionSuccess();
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                }));
    }

    @Override
    public void collection(String videoId, int status) {
        // The status value is passed to the server unchanged. The view's collectSuccess gets no
        // data, so the view has to track the new state itself.
        addSubscribe(HttpRequest.getInstance().videoCollection(videoId,status)
                .compose(RxUtil.<Response>rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        view.collectFail(e);
                    }

                    @Override
                    public void onNext(Response response) {
                        if (response.isSuccess() ) {
                            view.collectSuccess();
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                }));
    }

    @Override
    public void comment(String videoId,String replyUserId, String content,int type) {
        // The parameters are passed in a different order from this method's signature:
        // submitVideoComment takes type before content.
        addSubscribe(HttpRequest.getInstance().submitVideoComment(videoId, replyUserId,type,content)
                .compose(RxUtil.<Response<CommentSuccessBean>>rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<CommentSuccessBean>>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        view.commentFail(e);
                    }

                    @Override
                    public void onNext(Response<CommentSuccessBean> response) {
                        // A successful response also needs a non-null CommentSuccessBean before
                        // commentSuccess is called.
                        if (response.isSuccess() && response.data!=null ) {
                            view.commentSuccess(response.data);
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                }));
    }

    @Override
    public void like(String videoId,int status) {
        // As with collection, status is sent unchanged and likeSuccess reports no data.
        addSubscribe(HttpRequest.getInstance().videoLike(videoId,status)
                .compose(RxUtil.<Response>rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        view.likeFail(e);
                    }

                    @Override
                    public void onNext(Response response) {
                        if (response.isSuccess() ) {
                            view.likeSuccess();
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                }));


    }

    /**
     * Nothing loads here. The view has to call getVideoDetail and getCommentList itself.
     */
    @Override
    public void loadData() {

    }

    @Override
    public void deleteComment(String id) {
        // The second argument is always 2, whatever comment id is given.
        addSubscribe(HttpRequest.getInstance().deleteCommentNew(id,2)
                .compose(RxUtil.<Response>rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        view.deleteCommentFail(e);
                    }

                    @Override
                    public void onNext(Response response) {
                        if (response.isSuccess() ) {
                            view.deleteCommentSuccess();
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                }));
    }
}
