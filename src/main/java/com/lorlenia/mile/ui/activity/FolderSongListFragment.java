/*
 * Shows a paged list of one user's song lists, loaded from the server through HttpRequest: the
 * lists they created when listType is 1, the lists they collected otherwise. getListData is the
 * single loading path, and the initial load, pull-to-refresh, load-more and the reload after a
 * create all set pageNum and call it. Its callbacks replace or append to dataList, which the
 * adapter shares. In mode 1 a header row opens a create dialog, and each row's child views edit or
 * delete that list; in other modes tapping a row opens it for viewing. Results from the edit
 * screen arrive in onActivityResult, which patches the row that was opened.
 */
package com.lorlenia.mile.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseAutoAdapterFragment;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.entity.SongListInfoBean;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.ui.adapter.FolderSongListAdapter;
import com.lorlenia.mile.ui.dialog.CreateNewSongListDialog;
import com.lorlenia.mile.ui.wedget.BaseQuickAdapterLoadMoreView;
import com.lorlenia.mile.ui.wedget.MessageListEmptyView;
import com.lorlenia.mile.utils.RxUtil;
import com.lorlenia.mile.utils.StringUtil;
import com.lorlenia.mile.utils.ToastUtil;

import java.util.ArrayList;

import rx.Subscription;

/**
 * Description: 我的歌单、收藏的歌单  列表页面
 */

public class FolderSongListFragment extends BaseAutoAdapterFragment {

    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srl_refresh;
    @BindView(R.id.view_empty)
    MessageListEmptyView view_empty;
    @BindView(R.id.rv_list)
    RecyclerView rv_list;

    /**
     * headView and llayout_create are created only in mode 1.
     */
    private View headView;
    private LinearLayout llayout_create;
    private FolderSongListAdapter adapter;

    private String userId;
    private int listType;
    /**
     * pageNum starts at 1 and rises on load-more. It resets to 1 on refresh or after a create, and
     * steps back down when a later page fails to load.
     */
    private int pageNum = 1;
    private int pageSize = 20;

    private CreateNewSongListDialog createDialog;
    /**
     * The same list instance is handed to the adapter in initView, so it is only changed in place
     * and followed by notifyDataSetChanged, never replaced.
     */
    private ArrayList<SongListInfoBean> dataList = new ArrayList<>();
    /**
     * The row whose edit screen was last opened; onActivityResult writes the returned values into
     * it.
     */
    private SongListInfoBean gotoEditBean;

    /**
     * Passes the values as arguments, which survive fragment recreation; init reads them back with
     * the same keys.
     */
    public static FolderSongListFragment newInstance(String userId, int listType) {
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        bundle.putInt("listType", listType);
        FolderSongListFragment fragment = new FolderSongListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_folder_song_list;
    }

    @Override
    protected IPresenter setPresenter() {
        return null;
    }

    @Override
    protected void init() {
        super.init();
        if (getArguments() != null) {
            userId = getArguments().getString("userId");
            listType = getArguments().getInt("listType", 0);
        }
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // Mode 1 rows use a layout whose child views initListener handles for edit and delete;
        // other modes use the plain row layout.
        adapter = new FolderSongListAdapter(listType == 1 ? R.layout.item_folder_my_song_list : R.layout.item_folder_song_list, dataList);
        adapter.setLoadMoreView(new BaseQuickAdapterLoadMoreView());
        if (listType == 1) {
            headView = View.inflate(mContext, R.layout.view_folder_song_list_head, null);
            llayout_create = (LinearLayout) headView.findViewById(R.id.llayout_create);
            llayout_create.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showCreateSongListDialog();
                }
            });
            adapter.addHeaderView(headView);
        }
        rv_list.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rv_list.setAdapter(adapter);
    }

    @Override
    public void initData(IPresenter mPresenter) {
        getListData();
    }

    @Override
    protected void initListener() {
        srl_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNum = 1;
                getListData();
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Advances the page before the request. If the request fails, onError steps
                // pageNum back so the next attempt asks for the same page.
                pageNum++;
                getListData();
            }
        });
        // Edit and delete exist only for mode 1; all other modes open a list on a plain row tap.
        if (listType == 1) {
            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    if (view.getId() == R.id.menu_content) {
                        gotoEditBean = dataList.get(position);
                        // Remembers the row before leaving so the returned edits land on the right
                        // object.
                        NewSongListActivity.startForResult(mActivity, gotoEditBean.listId, 1);
                    } else if (view.getId() == R.id.menu_right) {
                        deleteSongList(dataList.get(position));
                    }
                }
            });
        } else {
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    NewSongListActivity.start(mActivity, dataList.get(position).listId, 1);
                }
            });
        }
    }

    private void updateUI() {
        // In mode 1 the list stays visible even when empty, so the create header remains
        // reachable. Other modes show the empty view whenever dataList has no rows.
        if (listType == 1) {
            view_empty.setVisibility(View.GONE);
            rv_list.setVisibility(View.VISIBLE);
        } else {
            if (dataList.size() <= 0) {
                view_empty.setVisibility(View.VISIBLE);
                rv_list.setVisibility(View.GONE);
            } else {
                view_empty.setVisibility(View.GONE);
                rv_list.setVisibility(View.VISIBLE);
            }
        }
    }

    private void getListData() {
        // With no userId there is nothing to request, but the empty-state logic still runs.
        if (StringUtil.isEmpty(userId)) {
            updateUI();
            return;
        }
        // Sends server list type 1 for listType 1 or 3 and 2 otherwise. For example, a fragment
        // created with listType 2 requests type 2, page pageNum, 20 rows per page.
        Subscription subscription = HttpRequest.getInstance()
                .getUserSongListNew(userId, listType == 1 || listType == 3 ? 1 : 2, pageNum, pageSize)
                .compose(RxUtil.<Response<ArrayList<SongListInfoBean>>>rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<ArrayList<SongListInfoBean>>>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        srl_refresh.setRefreshing(false);
                        // Rolls back a failed load-more: if page 3 fails, pageNum returns to 2 and
                        // the next load-more asks for page 3 again. A failed first page or refresh
                        // leaves pageNum at 1.
                        if (pageNum > 1) {
                            pageNum--;
                            adapter.loadMoreFail();
                        }
                        updateUI();
                        toast(e.getMessage());
                    }

                    @Override
                    public void onNext(Response<ArrayList<SongListInfoBean>> response) {
                        if (response.isSuccess() && response.data != null) {
                            srl_refresh.setRefreshing(false);
                            // Page 1 replaces all rows (initial load, refresh, reload after a
                            // create); later pages append.
                            if (pageNum == 1) dataList.clear();
                            dataList.addAll(response.data);
                            adapter.notifyDataSetChanged();
                            adapter.loadMoreChangeUIBySize(pageSize, response.data, true);
                            updateUI();
                        } else {
                            // A reply that is not successful or carries no data goes through the
                            // same error path, so the spinner stops and the page rollback applies.
                            onError(ApiHttpException.createError(response));
                        }
                    }
                });
        mActivity.addToCompositeSubscription(subscription);
    }

    private void showCreateSongListDialog() {
        // Builds the dialog once and reuses it; its submit callback starts createNewList with the
        // entered text.
        if (createDialog == null) {
            createDialog = new CreateNewSongListDialog(mContext, new CreateNewSongListDialog.OnSubmitClickListener() {
                @Override
                public void submit(String text) {
                    createNewList(text);
                }
            });
        }
        // Keeps repeated header taps from showing the dialog twice.
        if (!createDialog.isShowing()) createDialog.show();
    }

    private void createNewList(String listName) {
        Subscription subscription = HttpRequest.getInstance().insertSongList(listName)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        ToastUtil.toastS(e.getMessage());
                    }

                    @Override
                    public void onNext(Response response) {
                        if (response.isSuccess()) {
                            // The dialog closes only on success, so after a failed create it stays
                            // open for another try.
                            createDialog.dismiss();
                            ToastUtil.toastS("创建歌单成功");
                            // Reloads from page 1 so the new list comes back from the server
                            // rather than being added locally.
                            pageNum = 1;
                            getListData();
                        } else {
                            ToastUtil.toastS("创建歌单失败，请稍后重试！");
                        }
                    }
                });
        mActivity.addToCompositeSubscription(subscription);
    }

    private void deleteSongList(final SongListInfoBean listBean) {
        Subscription subscription = HttpRequest.getInstance().deleteSongListNew(listBean.listId)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        toast(e.getMessage());
                    }

                    @Override
                    public void onNext(Response response) {
                        if (response.isSuccess()) {
                            toast("删除歌单成功");
                            // Removes the row locally instead of reloading, and leaves pageNum
                            // unchanged.
                            dataList.remove(listBean);
                            adapter.notifyDataSetChanged();
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                });
        mActivity.addToCompositeSubscription(subscription);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only in mode 1 on a RESULT_OK result with request code 3000 and non-null data. Each
        // extra that is present overwrites the matching field of gotoEditBean, and the adapter
        // refreshes only if at least one field changed.
        if (listType == 1 && resultCode == Activity.RESULT_OK
                && requestCode == 3000
                && data != null) {
            String newListName = data.getStringExtra("newListName");
            String newListCover = data.getStringExtra("newListCover");
            String newListSize = data.getStringExtra("newListSize");
            if (newListName != null) {
                gotoEditBean.listName = newListName;
            }
            if (newListCover != null) {
                gotoEditBean.listCoverUrl = newListCover;
            }
            if (newListSize != null) {
                gotoEditBean.songNum = newListSize;
            }
            if (newListName != null || newListCover != null || newListSize != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onSaveState(Bundle outState) {

    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {

    }
}
