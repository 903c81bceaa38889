/*
 * Loads one of several selectable lists for a fragment and gives them to the view as SelectEntity
 * items, choosing the list by view.getType(). Type 0 only shows a loading state, types 1 and 2
 * fetch account lists, 3 fetches beats, 4 songs and 5 videos. Callers set the load mode through
 * loadData(int), which stores it in loadType before dispatching. Every request asks for 20 items,
 * resets page to 1 on modes 0 and 1, and advances page after each successful response. Videos have
 * their own subscription slot, and all other lists share mSubscribe, so starting one of those
 * cancels any pending request from the others.
 */
package com.lorlenia.mile.ui.presenter;

import com.lorlenia.mile.base.RxPresenter;
import com.lorlenia.mile.entity.AccountInfo;
import com.lorlenia.mile.entity.MyProduction;
import com.lorlenia.mile.entity.PayBeatListInfo;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.entity.SelectEntity;
import com.lorlenia.mile.entity.VideoListEntity;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.ui.contract.SelectListFragmentContract;
import com.lorlenia.mile.utils.ListUtil;
import com.lorlenia.mile.utils.RxUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class SelectListFragmentPresenter extends RxPresenter<SelectListFragmentContract.ISelectListFragmentView> implements SelectListFragmentContract.ISelectListFragmentPresenter {
    /**
     * Shared by song, beat, fan and attention requests; each of those loaders cancels what it
     * holds before issuing a new request.
     */
    private Subscription mSubscribe;
    /**
     * Separate slot for the video request, so a video load and a load through mSubscribe do not
     * cancel each other.
     */
    private Subscription mVideoSubscribe;
    // 0 = first load, 1 = refresh, 2 = load more
    private int loadType;


    public SelectListFragmentPresenter(SelectListFragmentContract.ISelectListFragmentView view) {
        super(view);
    }

    @Override
    public void loadData(int loadType) {
        // Must be stored before dispatch because the loaders and their callbacks read this field,
        // not a parameter. The callbacks read it when the response arrives, so it reflects the
        // latest loadData(int) call at that moment.
        this.loadType = loadType;
        loadData();
    }

    @Override
    public void loadData() {
        // A type outside 0 to 5 matches no case, and nothing happens.
        switch (view.getType()) {
            case 0:
                loadContact();
                break;
            case 1:
                loadMyAttention();
                break;
            case 2:
                loadMyFans();
                break;
            case 3:
                loadBeats();
                break;
            case 4:
                loadSong();
                break;
            case 5:
                loadVideo();
                break;
        }
    }


    /**
     * Error routing here and in loadSong and loadBeats: mode 0 calls showView(1, error), mode 1
     * calls loadError, and any other mode calls loadMoreError.
     */
    private void loadVideo() {
        if (mVideoSubscribe != null) mVideoSubscribe.unsubscribe();
        if (loadType == 0 || loadType == 1) {
            page = 1;
        }
        if (loadType == 0) {
            view.showView(3);
        }
        mVideoSubscribe = HttpRequest.getInstance()
                .getUserVideoList(view.getUserId(), 20, page, view.getKeyWord())
                .compose(RxUtil.<Response<List<VideoListEntity>>>rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<List<VideoListEntity>>>() {
                    @Override
                    protected void onError(ApiHttpException error) {
                        if (loadType == 0) {
                            view.showView(1, error);
                        } else if (loadType == 1) {
                            view.loadError(error);
                        } else {
                            view.loadMoreError(error);
                        }
                    }

                    @Override
                    public void onNext(Response<List<VideoListEntity>> response) {
                        if (response.isSuccess()) {
                            List<VideoListEntity> videoList = response.data;
                            // Only a first load with no items switches to state 2. On refresh or
                            // load-more, an empty result is passed on as an empty list, and page
                            // still advances.
                            if (ListUtil.isEmpty(videoList) && loadType == 0) {
                                view.showView(2);
                                return;
                            }
                            ArrayList<SelectEntity> list = new ArrayList<>();
                            // Each item is wrapped with its title and cover URL, and the source
                            // entity is kept as the third argument.
                            for (VideoListEntity entity : videoList) {
                                list.add(new SelectEntity(entity.videoTitle, entity.videoCoverUrl, entity));
                            }
                            if (loadType == 0) {
                                // State 0 is set before the data is delivered, and only on first
                                // load.
                                view.showView(0);
                            }
                            if (loadType == 0 || loadType == 1) {
                                view.loadSuccess(list);
                            } else {
                                view.loadMoreSuccess(list);
                            }
                            // Example: mode 0 requests page 1 and leaves page at 2, mode 2 then
                            // requests page 2 and leaves 3, and mode 1 resets to page 1 again. A
                            // failed page leaves page untouched.
                            page++;
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                });
        addSubscribe(mVideoSubscribe);
    }

    private void loadSong() {
        if (mSubscribe != null) mSubscribe.unsubscribe();
        if (loadType == 0 || loadType == 1) {
            page = 1;
        }
        if (loadType == 0) {
            view.showView(3);
        }
        // Songs use getSongOrBeatList with a fixed first argument of 3 and 20 items per page,
        // filtered by the view's user id and keyword.
        mSubscribe = HttpRequest.getInstance().getSongOrBeatList(3, page, 20, view.getUserId(), view.getKeyWord())
                .compose(RxUtil.<Response<List<MyProduction>>>rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<List<MyProduction>>>() {
                    @Override
                    protected void onError(ApiHttpException error) {
                        if (loadType == 0) {
                            view.showView(1, error);
                        } else if (loadType == 1) {
                            view.loadError(error);
                        } else {
                            view.loadMoreError(error);
                        }
                    }

                    @Override
                    public void onNext(Response<List<MyProduction>> response) {
                        if (response.isSuccess()) {
                            List<MyProduction> MyProductionList = response.data;
                            if (ListUtil.isEmpty(MyProductionList) && loadType == 0) {
                                view.showView(2);
                                return;
                            }
                            ArrayList<SelectEntity> list = new ArrayList<>();
                            // Songs and beats both show productionName and coverUrl.
                            for (MyProduction MyProduction : MyProductionList) {
                                list.add(new SelectEntity(MyProduction.productionName, MyProduction.coverUrl, MyProduction));
                            }
                            if (loadType == 0) {
                                view.showView(0);
                            }
                            if (loadType == 0 || loadType == 1) {
                                view.loadSuccess(list);
                            } else {
                                view.loadMoreSuccess(list);
                            }
                            page++;
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                });
        addSubscribe(mSubscribe);
    }

    /**
     * Same flow as loadSong, but against getPayBeatList. Here state 3 is shown before page is
     * reset, and the order has no effect on the request.
     */
    private void loadBeats() {
        if (loadType == 0) {
            view.showView(3);
        }
        if (loadType == 0 || loadType == 1) {
            page = 1;
        }
        if (mSubscribe != null) {
            mSubscribe.unsubscribe();
        }
        mSubscribe = HttpRequest.getInstance()
                .getPayBeatList(page, 20, view.getUserId(), view.getKeyWord())
                .compose(RxUtil.<Response<List<PayBeatListInfo>>>rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<List<PayBeatListInfo>>>() {
                    @Override
                    protected void onError(ApiHttpException error) {
                        if (loadType == 0) {
                            view.showView(1, error);
                        } else if (loadType == 1) {
                            view.loadError(error);
                        } else {
                            view.loadMoreError(error);
                        }
                    }

                    @Override
                    public void onNext(Response<List<PayBeatListInfo>> response) {
                        if (response.isSuccess()) {
                            List<PayBeatListInfo> payBeatListList = response.data;
                            if (ListUtil.isEmpty(payBeatListList) && loadType == 0) {
                                view.showView(2);
                                return;
                            }
                            ArrayList<SelectEntity> list = new ArrayList<>();
                            for (PayBeatListInfo payBeatListInfo : payBeatListList) {
                                list.add(new SelectEntity(payBeatListInfo.productionName, payBeatListInfo.coverUrl, payBeatListInfo));
                            }
                            if (loadType == 0) {
                                view.showView(0);
                            }
                            if (loadType == 0 || loadType == 1) {
                                view.loadSuccess(list);
                            } else {
                                view.loadMoreSuccess(list);
                            }
                            page++;
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                });
        addSubscribe(mSubscribe);
    }

    private void loadMyFans() {
        if (mSubscribe != null) mSubscribe.unsubscribe();
        if (loadType == 0) {
            view.showView(3);
        }
        if (loadType == 0 || loadType == 1) {
            page = 1;
        }
        // Fans and attention both send the same view.getType() that chose the loader, 2 here and 1
        // in loadMyAttention, as the list selector, with a null fourth argument.
        mSubscribe = HttpRequest.getInstance().getUserInfoList(view.getType(), page, 20, null, view.getKeyWord()).compose(RxUtil.<Response<List<AccountInfo>>>rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<List<AccountInfo>>>() {
                    // Routing differs from the other loaders: only mode 2 goes to loadMoreError,
                    // and any other non-zero mode goes to loadError. A mode such as 3 is therefore
                    // reported as a refresh error here but as a load-more error in loadSong,
                    // loadBeats and loadVideo.
                    @Override
                    protected void onError(ApiHttpException error) {
                        if (loadType == 0) {
                            view.showView(1, error);
                        } else if (loadType == 2) {
                            view.loadMoreError(error);
                        } else {
                            view.loadError(error);
                        }
                    }

                    @Override
                    public void onNext(Response<List<AccountInfo>> response) {
                        if (response.isSuccess()) {
                            List<AccountInfo> accountList = response.data;
                            if (ListUtil.isEmpty(accountList) && loadType == 0) {
                                view.showView(2);
                                return;
                            }
                            ArrayList<SelectEntity> list = new ArrayList<>();
                            for (AccountInfo accountInfo : accountList) {
                                // Accounts show the account name and icon image.
                                list.add(new SelectEntity(accountInfo.account, accountInfo.iconImg, accountInfo));
                            }
                            if (loadType == 0) {
                                view.showView(0);
                            }
                            if (loadType == 0 || loadType == 1) {
                                view.loadSuccess(list);
                            } else {
                                view.loadMoreSuccess(list);
                            }
                            page++;
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                });
        addSubscribe(mSubscribe);
    }

    /**
     * Same code as loadMyFans; only the view.getType() value sent with the request differs.
     */
    private void loadMyAttention() {
        if (mSubscribe != null) mSubscribe.unsubscribe();
        if (loadType == 0) {
            view.showView(3);
        }
        if (loadType == 0 || loadType == 1) {
            page = 1;
        }
        mSubscribe = HttpRequest.getInstance().getUserInfoList(view.getType(), page, 20, null, view.getKeyWord()).compose(RxUtil.<Response<List<AccountInfo>>>rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<List<AccountInfo>>>() {
                    @Override
                    protected void onError(ApiHttpException error) {
                        if (loadType == 0) {
                            view.showView(1, error);
                        } else if (loadType == 2) {
                            view.loadMoreError(error);
                        } else {
                            view.loadError(error);
                        }
                    }

                    @Override
                    public void onNext(Response<List<AccountInfo>> response) {
                        if (response.isSuccess()) {
                            List<AccountInfo> accountList = response.data;
                            if (ListUtil.isEmpty(accountList) && loadType == 0) {
                                view.showView(2);
                                return;
                            }
                            ArrayList<SelectEntity> list = new ArrayList<>();
                            for (AccountInfo accountInfo : accountList) {
                                list.add(new SelectEntity(accountInfo.account, accountInfo.iconImg, accountInfo));
                            }
                            if (loadType == 0) {
                                view.showView(0);
                            }
                            if (loadType == 0 || loadType == 1) {
                                view.loadSuccess(list);
                            } else {
                                view.loadMoreSuccess(list);
                            }
                            page++;
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                });
        addSubscribe(mSubscribe);
    }

    /**
     * The contact type makes no request: on first load it only shows state 3, and no callback
     * later replaces it.
     */
    private void loadContact() {
        if (loadType == 0) {
            view.showView(3);

        }
    }

    @Override
    public void unSubscribe() {
        // Only delegates to the base class.
        super.unSubscribe();
    }
}
