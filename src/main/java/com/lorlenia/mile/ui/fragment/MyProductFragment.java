/*
 * Shows a user's productions in a three-column paged grid, using the same 0/1/2 load codes as the
 * other list screens. Tapping an approved item whose status is not 0 plays it and makes the loaded
 * list the music queue. A status-0 item that has split files opens a menu to share, continue
 * editing or delete it. Any other item opens the publish screen. The queue is tagged with the
 * class name plus userId, so later pages are appended only while this list is still the current
 * queue. The fragment registers with FreshMyProductionObserver in initListener and unregisters in
 * destroy, and each notification triggers a reload.
 */
package com.lorlenia.mile.ui.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.StringUtils;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseFragment;
import com.lorlenia.mile.config.JApplication;
import com.lorlenia.mile.entity.MyProduction;
import com.lorlenia.mile.entity.PlayInfo;
import com.lorlenia.mile.entity.PublishProduction;
import com.lorlenia.mile.entity.SongListInfo;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.manage.MusicListManage;
import com.lorlenia.mile.manage.StatManage;
import com.lorlenia.mile.observer.FreshMyProductionObserver;
import com.lorlenia.mile.observer.ISubject;
import com.lorlenia.mile.ui.activity.PlayActivity;
import com.lorlenia.mile.ui.activity.PublishProductionActivity;
import com.lorlenia.mile.ui.activity.RecordingActivity;
import com.lorlenia.mile.ui.adapter.MyProductAdapter;
import com.lorlenia.mile.ui.contract.MyProductContract;
import com.lorlenia.mile.ui.dialog.DefHintDialog;
import com.lorlenia.mile.ui.dialog.MenuSelectDialog;
import com.lorlenia.mile.ui.dialog.ShareDialog;
import com.lorlenia.mile.ui.presenter.MyProductPresenter;
import com.lorlenia.mile.utils.ClickUtil;
import com.lorlenia.mile.utils.ListUtil;
import com.lorlenia.mile.utils.ToastUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class MyProductFragment extends BaseFragment<MyProductContract.IMyProductPresenter> implements MyProductContract.IMyProductView, ISubject {

    @BindView(R.id.fmp_rlv)
    RecyclerView mFmpRlv;
    @BindView(R.id.fmp_fresh_layout)
    SwipeRefreshLayout mFmpFreshLayout;

    private MyProductAdapter mAdapter;
    /**
     * Read from the "user_id" argument and may stay null; getUserId turns null into "", while the
     * queue tag concatenation turns it into the text "null".
     */
    private String userId;

    @Override
    protected View setSuccessView() {
        return mFmpFreshLayout;
    }

    @Override
    protected MyProductContract.IMyProductPresenter setPresenter() {
        return new MyProductPresenter(this);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_my_product;
    }


    @Override
    protected void initView(View rootView) {
        super.initView(rootView);

        Bundle arguments = getArguments();
        // Arguments are optional, so without them userId stays null.
        if (arguments != null) {
            userId = arguments.getString("user_id");
        }

        // Three columns, scrolling vertically.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mFmpRlv.setLayoutManager(gridLayoutManager);
        mAdapter = new MyProductAdapter(R.layout.item_my_product, null);
        mAdapter.bindToRecyclerView(mFmpRlv);
        mFmpRlv.setAdapter(mAdapter);
    }

    @Override
    public void initData(MyProductContract.IMyProductPresenter p) {
        p.loadData(0);
    }

    @Override
    protected void initListener() {
        mFmpFreshLayout.setOnRefreshListener(() -> {
            getPresenter().loadData(1);
        });

        mAdapter.setOnLoadMoreListener(() -> {
            getPresenter().loadData(2);
        }, mFmpRlv);

        // Paired with unRegister in destroy, so the observer stops reaching this fragment once it
        // is torn down.
        FreshMyProductionObserver.getInstance().register(this);

        mAdapter.setOnItemClickListener((adapter, view, position) -> {

            //防重复点击
            if (!ClickUtil.hasExecute()) {
                return;
            }

            // For example, isAudit 1 with status 2 plays the item, isAudit 0 with status 0 opens
            // the menu or the publish screen, and isAudit 0 with status 1 opens the publish
            // screen. The stat event fires only when the signed-in user wrote the item.
            MyProduction myProduction = mAdapter.getItem(position);
            if (JApplication.getInstance().getUserInfo().getUserId().equals(myProduction.authorId)) {
                StatManage.mineEvent(mContext);
            }

            //审核通过才跳转
            if (myProduction.isAudit == 1 && myProduction.status != 0) {
                PlayActivity.start(mContext, new PlayInfo(myProduction.productionId, myProduction.productionName,
                        myProduction.authorName, myProduction.authorIconImg,
                        myProduction.sourceUrl, myProduction.coverUrl, myProduction.mins, myProduction.authorId));
                //当前列表设为播放列表
                setPlayList();
            } else if (myProduction.status == 0) {
                //有拆分文件
                if (!ListUtil.isEmpty(myProduction.productionSplitlist)) {
                    // The menu appears only when the draft has split files; otherwise the draft
                    // opens straight in the publish screen.
                    showMenuDialog(myProduction);
                } else {
                    PublishProductionActivity.start(mContext, myProduction);
                }
            } else {
                PublishProductionActivity.start(mContext, myProduction);
            }

        });
    }

    /**
     * 播放列表设为我发布的列表
     */
    private void setPlayList() {
        //当前列表设为播放列表
        MusicListManage.getInstance().setCurrentListTag(getClass().getSimpleName() + userId);
        // The tag is set before the list so appendSongInfoList can later recognise this queue;
        // getResultList applies the same approved-and-nonzero-status filter the click uses.
        List<MyProduction> resultList = getResultList(mAdapter.getData());
        //列表设为主列表
        MusicListManage.getInstance().setMyProductionConverPlayList(resultList);
    }

    /**
     * 追加
     */
    private void appendSongInfoList(List<MyProduction> resultList) {
        // Pages are added to the queue only while it still carries this fragment's tag, so a
        // different list that is playing is left alone.
        if (MusicListManage.getInstance().isCurrentListTag(getClass().getSimpleName() + userId)) {
            List<MyProduction> pList = getResultList(resultList);
            MusicListManage.getInstance().appendMyProductionConverPlayList(pList);
        }
    }

    /**
     * 取得播放列表
     */
    private List<MyProduction> getResultList(List<MyProduction> oldList) {
        // Never returns null; a null input gives an empty list.
        List<MyProduction> proList = new ArrayList<>();
        if (null == oldList) {
            return proList;
        }
        for (MyProduction pro : oldList) {
            if (pro.isAudit == 1 && pro.status != 0) {
                proList.add(pro);
            }
        }
        return proList;
    }


    /**
     * 菜单选择项
     */
    @SuppressLint("CheckResult")
    private void showMenuDialog(MyProduction myProduction) {
        MenuSelectDialog selectDialog = new MenuSelectDialog(mContext);
        List<MenuSelectDialog.MenuItem> menuItems = new ArrayList<>();
        // The numbers 0, 1 and 2 are the indexes the listener below switches on.
        menuItems.add(new MenuSelectDialog.MenuItem("分享此工程文件", 0));
        menuItems.add(new MenuSelectDialog.MenuItem("继续编辑", 1));
        menuItems.add(new MenuSelectDialog.MenuItem("删除", 2));
        selectDialog.setMenuItems(menuItems);
        selectDialog.setOnMenuSelectListener(menuItem -> {
            if (menuItem.index == 0) {
                share(myProduction);
            } else if (menuItem.index == 1) {
                RxPermissions rxPermissions = new RxPermissions(MyProductFragment.this);
                // RxPermissions emits true only if both storage permissions are granted; a single
                // refusal shows the toast instead of downloading.
                rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(aBoolean -> {
                    if (aBoolean) {
                        downloadFile(myProduction);
                    } else {
                        ToastUtil.toastS("权限被禁止,无法继续");
                    }
                });
            } else if (menuItem.index == 2) {
                showDeleteDialog(myProduction);
            }
        });
        selectDialog.show();
    }

    /**
     * 显示删除dialog
     */
    private void showDeleteDialog(MyProduction myProduction) {
        DefHintDialog defHintDialog = new DefHintDialog(mActivity);
        // Confirming shows a loading dialog, which deleteSuccess or deleteError hides.
        defHintDialog.setTitle("删除").setViceTitle(String.format("你确定删除%s这首作品吗?", myProduction.productionName)).setConfirmClickListener(() -> {
            showLoadingDialog();
            getPresenter().deleteProduction(myProduction);
        }).show();
    }

    /**
     * 分享
     */
    private void share(MyProduction myProduction) {
        ShareDialog.ShareInfo shareInfo = new ShareDialog.ShareInfo();
        // The share info is built locally from the production id, with no request to the
        // presenter, so no loading dialog is needed.
        shareInfo.shareType = 2;
        shareInfo.type = 4;
        shareInfo.shareId = myProduction.productionId;
        ShareDialog shareDialog = new ShareDialog(mActivity);
        shareDialog.setShareInfo(shareInfo);
        shareDialog.show();
    }

    /**
     * 下载相关文件
     */
    private void downloadFile(MyProduction myProduction) {
        showLoadingDialog("下载相关文件");
        // The split list is filtered in place before the download request, so the presenter sees
        // only type-0 entries; the adapter's item shares that list and loses the other entries
        // too.
        processSplitFile(myProduction);
        //下载文件
        getPresenter().downloadFile(myProduction);
    }

    /**
     * 处理分割文件，要不是分段就过滤掉
     */
    private void processSplitFile(MyProduction myProduction) {
        if (!ListUtil.isEmpty(myProduction.productionSplitlist)) {
            // Removing through the iterator avoids the ConcurrentModificationException that
            // removing during a for-each loop would cause; for example, types [0, 1, 0] become [0,
            // 0].
            ListIterator<PublishProduction.ProductionSplitEntity> iterator = myProduction.productionSplitlist.listIterator();
            while (iterator.hasNext()) {
                PublishProduction.ProductionSplitEntity next = iterator.next();
                if (next.type != 0) {
                    iterator.remove();
                }
            }
        }
    }

    @Override
    public void freshError(ApiHttpException e) {
        mFmpFreshLayout.setRefreshing(false);
        toast(e.getMessage());
    }

    @Override
    public void loadMoreError(ApiHttpException e) {
        mAdapter.loadMoreFail();
        toast(e.getMessage());
    }

    @Override
    public void freshSuccess(List<MyProduction> data, int isHaveNoMore) {
        mFmpFreshLayout.setRefreshing(false);
        loadSuccess(data, isHaveNoMore);
    }

    @Override
    public void loadSuccess(List<MyProduction> data, int isHaveNoMore) {
        mAdapter.setNewData(data);
        // Turns load-more off when the first page does not fill the screen, before the
        // isHaveNoMore flag is applied.
        mAdapter.disableLoadMoreIfNotFullPage();
        mAdapter.loadMoreChangeUI(isHaveNoMore);

    }

    @Override
    public void loadMoreSuccess(List<MyProduction> data, int isHaveNoMore) {
        // An empty page is not added, but the load-more state is still updated. appendSongInfoList
        // gets the raw page and filters it itself, so null is handled there.
        if (!ListUtil.isEmpty(data)) {
            mAdapter.addData(data);
        }
        mAdapter.loadMoreChangeUI(isHaveNoMore);
        appendSongInfoList(data);
    }

    @Override
    public String getUserId() {
        // Never returns null: a null or empty userId becomes "".
        return StringUtils.isEmpty(userId) ? "" : userId;
    }

    @Override
    public void downloadFileError() {
        toast("下载失败");
        hideLoadingDialog();
    }

    @Override
    public void downloadCompleted(File lrcFile, MyProduction myProduction, SongListInfo songListInfo) {
        hideLoadingDialog();
        // The recording screen receives the downloaded lrc file's absolute path and the song list
        // info from the presenter.
        RecordingActivity.start(mContext, lrcFile.getAbsolutePath(), songListInfo);
    }

    @Override
    public void deleteError(ApiHttpException e) {
        hideLoadingDialog();
        toast(e.getMessage());
    }

    @Override
    public void deleteSuccess(String successStr) {
        hideLoadingDialog();
        toast(successStr);
        //成功后刷新页面
        getPresenter().loadData(1);
    }

    @Override
    protected void onSaveState(Bundle outState) {

    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {

    }

    @Override
    protected void destroy() {
        super.destroy();
        FreshMyProductionObserver.getInstance().unRegister(this);
    }

    @Override
    public void notifyFromObserver(Object data) {
        // A notification may arrive when no presenter is set, so it is checked first; a reload
        // uses code 0, like the first load.
        if (getPresenter() != null) {
            getPresenter().loadData(0);
        }
    }
}
