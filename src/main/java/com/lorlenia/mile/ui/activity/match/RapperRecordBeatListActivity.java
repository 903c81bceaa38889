/*
 * Lists beats a rapper can record over, with pull-to-refresh, paged loading and keyword search run
 * by the presenter. Tapping a row or its record button requests storage permissions, downloads the
 * beat in a DownloadDialog, opens RecordingActivity with the file and closes this list. Presenter
 * results come back through loadSuccess, freshSuccess and loadMoreSuccess and the two error
 * callbacks. These replace or extend the adapter data and settle the refresh and load-more
 * indicators.
 */
package com.lorlenia.mile.ui.activity.match;

import android.Manifest;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseActivity;
import com.lorlenia.mile.entity.RapperBeatInfo;
import com.lorlenia.mile.entity.SongListInfo;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.ui.activity.RecordingActivity;
import com.lorlenia.mile.ui.adapter.RapperRecordBeatAdapter;
import com.lorlenia.mile.ui.contract.RapperRecordBeatListContract;
import com.lorlenia.mile.ui.dialog.DownloadDialog;
import com.lorlenia.mile.ui.presenter.RapperRecordBeatListPresenter;
import com.lorlenia.mile.ui.wedget.ClearableEditText;
import com.lorlenia.mile.utils.ClickUtil;
import com.lorlenia.mile.utils.ListUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.List;

public class RapperRecordBeatListActivity extends BaseActivity<RapperRecordBeatListContract.IRapperRecordBeatListPresenter>
        implements RapperRecordBeatListContract.IRapperRecordBeatListView {

    @BindView(R.id.arrbl_rlv)
    RecyclerView mArrblRlv;
    @BindView(R.id.arrbl_fresh_layout)
    SwipeRefreshLayout mArrblFreshLayout;
    @BindView(R.id.arrbl_et_key)
    ClearableEditText mArrblEtKey;


    private RapperRecordBeatAdapter mAdapter;

    /**
     * The refresh layout is the content view this activity hands to its base class.
     */
    @Override
    protected View setSuccessView() {
        return mArrblFreshLayout;
    }

    @Override
    protected RapperRecordBeatListContract.IRapperRecordBeatListPresenter setPresenter() {
        return new RapperRecordBeatListPresenter(this);
    }

    @Override
    protected void initView() {
        super.initView();
        mArrblRlv.setLayoutManager(new LinearLayoutManager(this));
        // Starts without data; the first loadData result fills it through setNewData.
        mAdapter = new RapperRecordBeatAdapter(R.layout.item_rapper_beat, null);
        mArrblRlv.setAdapter(mAdapter);
        mAdapter.bindToRecyclerView(mArrblRlv);
    }


    @Override
    protected void initData(RapperRecordBeatListContract.IRapperRecordBeatListPresenter presenter) {
        // 0: initial load, 1: refresh, 2: load more
        presenter.loadData(0);
    }

    @Override
    protected void initListener() {
        // Codes 1 and 2 match the load modes noted in initData.
        mArrblFreshLayout.setOnRefreshListener(() -> getPresenter().loadData(1));
        mAdapter.setOnLoadMoreListener(() -> getPresenter().loadData(2), mArrblRlv);
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (!ClickUtil.hasExecute()) return;
            RapperBeatInfo info = mAdapter.getItem(position);
            switch (view.getId()) {
                case R.id.irb_bt_record:
                    downloadAndRecord(info);
                    break;
            }
        });
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (!ClickUtil.hasExecute()) return;
            RapperBeatInfo info = mAdapter.getItem(position);
            downloadAndRecord(info);
        });
        // Only the IME search action triggers a search; returning false leaves the event
        // unconsumed so default editor handling still runs.
        mArrblEtKey.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search(getKeyWord());
            }
            return false;
        });

    }

    private void search(String keyword) {
        getPresenter().search(keyword);
    }

    private String getKeyWord() {
        return mArrblEtKey.getText().toString().trim();
    }

    @SuppressLint("CheckResult")
    private void downloadAndRecord(RapperBeatInfo info) {
        // Repackages the beat as the SongListInfo that DownloadDialog downloads.
        SongListInfo songListInfo = new SongListInfo("", info.sourceUrl, info.coverUrl, "",
                info.aka, info.productionId, info.productionName);
        // Both storage permissions are requested together, and RxPermissions emits true only when
        // every one of them was granted.
        new RxPermissions(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(flag -> {
                    if (flag) {
                        DownloadDialog dialog = new DownloadDialog(this, false);
                        dialog.setOnDownloadCompletedListener((songInfo, file) -> {
                            RecordingActivity.start(this, file.getAbsolutePath(), songInfo, 0);
                            // Closing the list after the download means leaving the recording
                            // screen does not return here.
                            finish();
                        });
                        dialog.showAndDownload(songListInfo);
                    } else
                        toast("权限被禁止,无法下载");
                });

    }


    @Override
    public void freshError(ApiHttpException e) {
        // Stops the refresh spinner so that a failed refresh does not leave it running.
        mArrblFreshLayout.setRefreshing(false);
        toast(e.getMessage());
    }

    @Override
    public void loadMoreError(ApiHttpException e) {
        // Puts the load-more footer into its failed state.
        mAdapter.loadMoreFail();
        toast(e.getMessage());
    }

    @Override
    public void loadSuccess(List<RapperBeatInfo> list, int type) {
        // Replaces every row; the presenter's type code then sets the load-more footer state.
        mAdapter.setNewData(list);
        mAdapter.loadMoreChangeUI(type);
    }

    @Override
    public void freshSuccess(List<RapperBeatInfo> list, int type) {
        mArrblFreshLayout.setRefreshing(false);
        loadSuccess(list, type);
    }

    @Override
    public void loadMoreSuccess(List<RapperBeatInfo> list, int type) {
        if (!ListUtil.isEmpty(list)) {
            // Appends to the adapter's own backing list in place and redraws the whole list; an
            // empty page adds nothing, but the footer is still updated.
            mAdapter.getData().addAll(list);
            mAdapter.notifyDataSetChanged();
        }
        mAdapter.loadMoreChangeUI(type);
    }

    @Override
    protected void onSaveState(Bundle outState) {
    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_rapper_record_beat_list;
    }
}
