/*
 * Shows a paged list of lyrics books loaded by LyricsBookListPresenter, with swipe-to-refresh,
 * load-more, and per-row delete and open actions; the presenter reports back through the load,
 * refresh and delete callbacks below. Rows open the details screen either in import mode or in
 * plain mode, depending on the "source" extra. Two observers link it to other screens: an
 * AddLyricsBookFreshObserver notification makes it reload, and ImportLyricsBookObserver hands it
 * an entity chosen on the details screen, which it returns to its own caller as the activity
 * result before finishing. Both registrations are made in initListener and removed in destroy().
 */
package com.lorlenia.mile.ui.activity.lyricsbook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseActivity;
import com.lorlenia.mile.entity.LyricsBookEntity;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.observer.AddLyricsBookFreshObserver;
import com.lorlenia.mile.observer.ISubject;
import com.lorlenia.mile.observer.ImportLyricsBookObserver;
import com.lorlenia.mile.ui.adapter.LyricsBookListAdapter;
import com.lorlenia.mile.ui.contract.LyricsBookListContract;
import com.lorlenia.mile.ui.dialog.DpTipsDialog;
import com.lorlenia.mile.ui.presenter.LyricsBookListPresenter;
import com.lorlenia.mile.ui.wedget.TitleBar;
import com.lorlenia.mile.utils.ClickUtil;
import com.lorlenia.mile.utils.ListUtil;

import java.util.ArrayList;

public class LyricsBookListActivity extends BaseActivity<LyricsBookListContract.ILyricsBookListPresenter> implements LyricsBookListContract.ILyricsBookListView, ISubject {
    @BindView(R.id.albl_title_view)
    TitleBar mAlblTitleView;
    @BindView(R.id.albl_rlv)
    RecyclerView mAlblRlv;
    @BindView(R.id.albl_fresh_layout)
    SwipeRefreshLayout mAlblFreshLayout;

    private LyricsBookListAdapter mAdapter;

    /**
     * Result code set by baseSubject once a book has been picked for import.
     */
    public static int SELECT_LYRICS_BOOK_OK = 666;

    /**
     * 跳转入口
     *
     * @param activity 入口 Activity
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, LyricsBookListActivity.class);
        // No "source" extra is set, so rows on this screen open details in import mode.
        activity.startActivityForResult(intent, 1);
    }

    /**
     * 跳转入口
     *
     * @param activity 入口 Activity
     * @param source   打开的来源
     */
    public static void start(Activity activity, int source) {
        Intent intent = new Intent(activity, LyricsBookListActivity.class);
        // Any non-zero source makes rows open details without the import button.
        intent.putExtra("source", source);
        activity.startActivityForResult(intent, 1);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_lyrics_book_list;
    }

    @Override
    protected View setSuccessView() {
        return mAlblFreshLayout;
    }

    @Override
    protected LyricsBookListContract.ILyricsBookListPresenter setPresenter() {
        return new LyricsBookListPresenter(this);
    }

    /**
     * 初始化视图
     */
    @Override
    protected void initView() {
        super.initView();
        mAlblRlv.setLayoutManager(new LinearLayoutManager(this));
        // The list starts with no data; the first page comes from initData.
        mAdapter = new LyricsBookListAdapter(R.layout.item_lyrics_book, null);
        mAlblRlv.setAdapter(mAdapter);
        mAdapter.bindToRecyclerView(mAlblRlv);
    }

    /**
     * 初始化数据，第一次自动加载一次数据
     *
     * @param presenter Presenter
     */
    @Override
    protected void initData(LyricsBookListContract.ILyricsBookListPresenter presenter) {
        // Load code 0 is used for this first load, 1 for refreshes (swipe and observer
        // notification) and 2 for the next page.
        presenter.loadData(0);
    }

    @Override
    protected void initListener() {
        mAlblTitleView.setOnRightButtonClickListener(v -> {
            if (!ClickUtil.hasExecute()) {
                return;
            }
            AddOrEditLyricsBookActivity.startFromImport(this);
        });
        // 加载更多
        mAdapter.setOnLoadMoreListener(() -> getPresenter().loadData(2), mAlblRlv);
        mAlblFreshLayout.setOnRefreshListener(() -> getPresenter().loadData(1));
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (!ClickUtil.hasExecute()) {
                return;
            }
            LyricsBookEntity lyricsBookEntity = mAdapter.getItem(position);
            // A click on the row's right menu asks for delete confirmation, and a click on its
            // content opens details.
            if (view.getId() == R.id.menu_right) {
                showDeleteDialog(lyricsBookEntity);
            } else if (view.getId() == R.id.menu_content) {
                // A missing intent and a missing extra both count as source 0, which opens details
                // in import mode so its import button can lead back through baseSubject.
                int mIntentSource = getIntent() != null ? getIntent().getIntExtra("source", 0) : 0;
                if (mIntentSource == 0) {
                    LyricsBookDetailsActivity.startFromImport(this, lyricsBookEntity);
                } else {
                    LyricsBookDetailsActivity.start(this, lyricsBookEntity);
                }
            }
        });
        AddLyricsBookFreshObserver.getInstance().register(this);
        // baseSubject is registered here instead of this activity, so import events finish the
        // screen with a result while add events only reload it.
        ImportLyricsBookObserver.getInstance().register(baseSubject);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Results from the details screen, opened with request code 1, get no extra handling; the
        // chosen book arrives through ImportLyricsBookObserver instead.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Book awaiting delete confirmation; set each time the dialog opens and cleared after a
     * successful delete.
     */
    private LyricsBookEntity deleteTarget;
    private DpTipsDialog deleteDialog;

    /**
     * 打开 Dialog
     *
     * @param target 目标实体类
     */
    private void showDeleteDialog(LyricsBookEntity target) {
        deleteTarget = target;
        // The dialog is built once and reused. Its confirm handler reads deleteTarget at click
        // time, so it deletes the book most recently shown rather than the one from the first
        // opening.
        if (deleteDialog == null) {
            deleteDialog = new DpTipsDialog(this, "", new DpTipsDialog.OnButtonClickListener() {
                @Override
                public void onLeftButtonClick(DpTipsDialog dialog, View v) {
                    dialog.dismiss();
                }

                @Override
                public void onRightButtonClick(DpTipsDialog dialog, View v) {
                    // The dialog stays open until deleteSuccess dismisses it; after deleteError it
                    // remains open.
                    getPresenter().deleteLyricsBook(deleteTarget);
                }
            });
        }
        String content = String.format("您确定删除 '%s' 吗?", target.bookName);
        deleteDialog.setContent("删除歌词\n" + content);
        // Opening it while it is already visible only updates the text.
        if (!deleteDialog.isShowing()) {
            deleteDialog.show();
        }
    }

    @Override
    public void freshError(ApiHttpException e) {
        // Stops the refresh indicator so a failed refresh does not leave it running.
        mAlblFreshLayout.setRefreshing(false);
        toast(e.getMessage());
    }

    @Override
    public void loadMoreError(ApiHttpException e) {
        toast(e.getMessage());
        mAdapter.loadMoreFail();
    }

    @Override
    public void loadSuccess(ArrayList<LyricsBookEntity> data, int totalPage) {
        mAlblFreshLayout.setRefreshing(false);
        // The first or refreshed page replaces any earlier rows, and 20 is passed along with the
        // page to loadMoreChangeUIBySize.
        mAdapter.setNewData(data);
        mAdapter.disableLoadMoreIfNotFullPage();
        mAdapter.loadMoreChangeUIBySize(20, data);
    }

    @Override
    public void loadMoreSuccess(ArrayList<LyricsBookEntity> data, int totalPage) {
        // A null or empty page adds no rows but is still passed to loadMoreChangeUIBySize with 20.
        if (!ListUtil.isEmpty(data)) {
            mAdapter.addData(data);
        }
        mAdapter.loadMoreChangeUIBySize(20, data);
    }

    @Override
    public void deleteError(ApiHttpException e) {
        hideLoadingDialog();
        toast(e.getMessage());
    }

    @Override
    public void deleteSuccess(LyricsBookEntity entity, String msg) {
        hideLoadingDialog();
        toast(msg);
        // The entity is looked up in the current data; a negative position means it is no longer
        // listed, for example after a refresh, and no row is removed.
        int position = ListUtil.getPosition(mAdapter.getData(), entity);
        if (position >= 0) {
            mAdapter.remove(position);
        }
        if (deleteDialog != null && deleteDialog.isShowing()) {
            deleteDialog.dismiss();
        }
        deleteTarget = null;
    }

    /**
     * 销毁
     */
    @Override
    public void destroy() {
        super.destroy();
        // Unregistering the same objects registered in initListener stops the observers from
        // calling into a destroyed screen.
        AddLyricsBookFreshObserver.getInstance().unRegister(this);
        ImportLyricsBookObserver.getInstance().unRegister(baseSubject);
    }

    @Override
    public void notifyFromObserver(Object params) {
        // Any notification, whatever its params, reloads the list with refresh code 1.
        getPresenter().loadData(1);
    }

    @Override
    protected void onSaveState(Bundle outState) {
    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {
    }

    /**
     * Receives the entity sent by the details screen's import button. Its toString() text, not the
     * Serializable entity, is put under "info", and finish() returns SELECT_LYRICS_BOOK_OK to
     * whoever started this screen.
     */
    ISubject<LyricsBookEntity> baseSubject = entity -> {
        Intent intent = new Intent();
        intent.putExtra("info", entity.toString());
        setResult(SELECT_LYRICS_BOOK_OK, intent);
        finish();
    };
}
