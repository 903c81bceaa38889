/*
 * Shows the user's song lists in a bottom sheet so the current production can be added to one of
 * them. showData loads page one, the load-more listener fetches later pages through the same
 * loadData path, and tapping a row sends updateSongToList for that list. The header row opens
 * AddSongListActivity. The dialog registers itself with AddOrUpdateSongListObserver in
 * initListener, so any broadcast from that observer reloads from page one. dismiss cancels both
 * pending requests and unregisters, so no callbacks reach the dialog after it closes.
 */
package com.lorlenia.mile.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseBottomDialog;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.entity.UserSongList;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.observer.AddOrUpdateSongListObserver;
import com.lorlenia.mile.observer.ISubject;
import com.lorlenia.mile.ui.activity.AddSongListActivity;
import com.lorlenia.mile.ui.adapter.MySongOrBeatAdapter;
import com.lorlenia.mile.utils.ClickUtil;
import com.lorlenia.mile.utils.ListUtil;
import com.lorlenia.mile.utils.RxUtil;
import com.lorlenia.mile.utils.ToastUtil;

import java.util.List;

import rx.Subscription;

/**
 * 功能：添加音乐至歌单弹窗
 */
public class CollectSongToListDialog extends BaseBottomDialog implements ISubject {
    private RecyclerView mDcstlRlv;
    /**
     * Handle of the pending page request; this one and the add-to-list handle below are both
     * cancelled in dismiss.
     */
    private Subscription mSubscribe;
    private Subscription mCollectSubscribe;

    private MySongOrBeatAdapter mAdapter;
    /**
     * Id of the production being added; sent with every collect request.
     */
    private String productionId;
    private View mHeaderRootView;
    /**
     * Next page to request. It is reset to 1 for a fresh load and incremented only after a
     * successful response, so a failed load-more retries the same page. Example: the first load
     * asks for page 1 and leaves 2, and the next load-more asks for 2 and leaves 3.
     */
    private int page = 1;

    public CollectSongToListDialog(Context context, String productionId) {
        super(context);
        this.productionId = productionId;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.dialog_collect_song_to_list;
    }

    @Override
    protected void initView() {
        mDcstlRlv = (RecyclerView) findViewById(R.id.dcstl_rlv);
        mDcstlRlv.setLayoutManager(new LinearLayoutManager(getContext()));

        // The adapter starts with no data and gets its rows through setNewData after the first
        // load. The inflated header is the row that opens list creation.
        mAdapter = new MySongOrBeatAdapter(R.layout.item_my_song_or_beat, null);
        mHeaderRootView = View.inflate(getContext(), R.layout.header_add_my_song_or_beat, null);
        mAdapter.addHeaderView(mHeaderRootView);
        mDcstlRlv.setAdapter(mAdapter);
        mAdapter.setEnableLoadMore(true);
    }

    @Override
    protected void initListener() {
        //添加点击
        mHeaderRootView.setOnClickListener(v -> {
            // Taps are ignored whenever ClickUtil.hasExecute() returns false; row taps below use
            // the same guard.
            if (!ClickUtil.hasExecute()) {
                return;
            }
            getContext().startActivity(new Intent(getContext(), AddSongListActivity.class));
        });
        //加载更多
        mAdapter.setOnLoadMoreListener(() -> {
            loadData(true);
        }, mDcstlRlv);
        //item点击
        mAdapter.setOnItemClickListener((adapter, view, positionIndex) -> {
            if (!ClickUtil.hasExecute()) {
                return;
            }
            UserSongList songList = mAdapter.getItem(positionIndex);
            collect(songList);
        });

        // This registration pairs with unRegister in dismiss; while it is registered,
        // notifyFromObserver reloads page one.
        AddOrUpdateSongListObserver.getInstance().register(this);
    }

    /**
     * 添加音乐至歌单
     */
    private void collect(UserSongList songList) {
        // The loading dialog is hidden on every outcome: success hides it directly, and a failed
        // response is routed to onError, which also hides it.
        showLoadingDialog();
        mCollectSubscribe = HttpRequest.getInstance()
                .updateSongToList(songList.listId, productionId, 1)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response>() {
                    @Override
                    protected void onError(ApiHttpException ex) {
                        hideLoadingDialog();
                        ToastUtil.toastS(ex.getMessage());
                    }

                    @Override
                    public void onNext(Response response) {
                        if (response.isSuccess()) {
                            hideLoadingDialog();
                            ToastUtil.toastS(response.message);
                            // Dismiss runs before the broadcast, so this dialog has already
                            // unregistered and does not reload itself; other registered subjects
                            // still get the update.
                            CollectSongToListDialog.this.dismiss();
                            AddOrUpdateSongListObserver.getInstance().notifyAllSubject();
                        } else {
                            // Turns a non-success response into an ApiHttpException so failures
                            // share one path for the toast and loading cleanup.
                            onError(ApiHttpException.createError(response));
                        }
                    }
                });
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (mSubscribe != null) {
            mSubscribe.unsubscribe();
        }
        if (mCollectSubscribe != null) {
            mCollectSubscribe.unsubscribe();
        }
        AddOrUpdateSongListObserver.getInstance().unRegister(this);
    }

    /**
     * 加载 歌单列表
     */
    private void loadData(boolean isLoadMore) {
        if (!isLoadMore) {
            page = 1;
        }
        // Requests 15 lists per page; the captured isLoadMore flag routes the result to the
        // fresh-load or load-more handlers.
        mSubscribe = HttpRequest.getInstance()
                .getUserSongList(page, 15, "")
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<List<UserSongList>>>() {
                    @Override
                    protected void onError(ApiHttpException ex) {
                        if (isLoadMore) {
                            loadMoreError(ex);
                        } else {
                            loadError(ex);
                        }
                    }

                    @Override
                    public void onNext(Response<List<UserSongList>> response) {
                        if (response.isSuccess()) {
                            if (isLoadMore) {
                                loadMoreSuccess(response.data, response.dataCount);
                            } else {
                                loadSuccess(response.data, response.dataCount);
                            }
                            page++;
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                });
    }

    /**
     * Replaces all rows with the first page and passes the server's dataCount to the adapter's
     * loadMoreChangeUI.
     */
    private void loadSuccess(List<UserSongList> data, int dataCount) {
        mAdapter.setNewData(data);
        mAdapter.loadMoreChangeUI(dataCount);
    }

    private void loadMoreSuccess(List<UserSongList> data, int dataCount) {
        // An empty page appends nothing, but dataCount is still passed to loadMoreChangeUI.
        if (!ListUtil.isEmpty(data)) {
            // Appends in place to the adapter's own list, then redraws the whole list.
            mAdapter.getData().addAll(data);
            mAdapter.notifyDataSetChanged();
        }
        mAdapter.loadMoreChangeUI(dataCount);
    }

    private void loadError(ApiHttpException ex) {
        // 加载失败
        ToastUtil.toastS(ex.getMessage());
    }

    private void loadMoreError(ApiHttpException ex) {
        ToastUtil.toastS(ex.getMessage());
        // Marks the load-more attempt as failed in the adapter; page was not advanced, so the next
        // attempt asks for the same page.
        mAdapter.loadMoreFail();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void showData() {
        loadData(false);
    }

    @Override
    public void notifyFromObserver(Object msg) {
        // Any broadcast from AddOrUpdateSongListObserver reloads from page one, which replaces
        // every page loaded so far.
        loadData(false);
    }
}
