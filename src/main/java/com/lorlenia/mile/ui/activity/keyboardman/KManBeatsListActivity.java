/*
 * Lists accompaniment beats through KManBeatsListPresenter, with pull-to-refresh, load-more paging
 * and keyword search. The presenter answers through loadSuccess, freshSuccess and loadMoreSuccess,
 * each carrying the page that drives the adapter's load-more footer. Tapping a row or its record
 * button runs downloadAndRecord. That path asks for storage permissions, downloads the beat in a
 * DownloadDialog, opens RecordingActivity with the local file and closes this list.
 */
package com.lorlenia.mile.ui.activity.keyboardman;

import android.Manifest;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseActivity;
import com.lorlenia.mile.entity.RapperBeatInfo;
import com.lorlenia.mile.entity.SongListInfo;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.ui.activity.RecordingActivity;
import com.lorlenia.mile.ui.adapter.RapperRecordBeatAdapter;
import com.lorlenia.mile.ui.contract.KManBeatsListContract;
import com.lorlenia.mile.ui.dialog.DownloadDialog;
import com.lorlenia.mile.ui.presenter.KManBeatsListPresenter;
import com.lorlenia.mile.ui.wedget.ClearableEditText;
import com.lorlenia.mile.utils.ClickUtil;
import com.lorlenia.mile.utils.ListUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.List;

/**
 * 键盘侠可选伴奏列表：选中后下载并进入录音，录音发布后由 RapperRecordPublishSuccessObserver 回传给报名页。
 */
public class KManBeatsListActivity extends BaseActivity<KManBeatsListContract.IKManBeatsListPresenter>
        implements KManBeatsListContract.IKManBeatsListView {

    private RecyclerView mRlv;
    private SwipeRefreshLayout mFreshLayout;
    private ClearableEditText mEtKey;
    /**
     * Created with null data and bound to mRlv in initView, so the load-more listener in
     * initListener has a RecyclerView to attach to.
     */
    private RapperRecordBeatAdapter mAdapter;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_rapper_record_beat_list;
    }

    @Override
    protected KManBeatsListContract.IKManBeatsListPresenter setPresenter() {
        return new KManBeatsListPresenter(this);
    }

    @Override
    protected void initView() {
        super.initView();
        mRlv = findViewById(R.id.arrbl_rlv);
        mFreshLayout = findViewById(R.id.arrbl_fresh_layout);
        mEtKey = findViewById(R.id.arrbl_et_key);
        mRlv.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new RapperRecordBeatAdapter(R.layout.item_rapper_beat, null);
        mAdapter.bindToRecyclerView(mRlv);
    }

    @Override
    protected View setSuccessView() {
        return mFreshLayout;
    }

    @Override
    protected void initData(KManBeatsListContract.IKManBeatsListPresenter presenter) {
        // Mode 0 is the first load; the refresh listener below passes 1 and the load-more listener
        // passes 2, and each mode's result comes back through a different view callback.
        presenter.loadData(0);
    }

    @Override
    protected void initListener() {
        mFreshLayout.setOnRefreshListener(() -> getPresenter().loadData(1));
        mAdapter.setOnLoadMoreListener(() -> getPresenter().loadData(2), mRlv);
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Child clicks are handled only for irb_bt_record; any other child view in the row is
            // ignored, while a tap elsewhere on the row takes the same download path through the
            // item listener.
            if (ClickUtil.hasExecute() && view.getId() == R.id.irb_bt_record) {
                downloadAndRecord(mAdapter.getItem(position));
            }
        });
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (ClickUtil.hasExecute()) {
                downloadAndRecord(mAdapter.getItem(position));
            }
        });
        mEtKey.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // The keyword is trimmed before searching; returning false leaves the IME action
                // to the editor's default handling as well.
                getPresenter().search(mEtKey.getText().toString().trim());
            }
            return false;
        });
    }

    @SuppressLint("CheckResult")
    private void downloadAndRecord(RapperBeatInfo info) {
        // Only the beat's source URL, cover, aka, production id and production name come from
        // info; the first and fourth arguments are passed as empty strings.
        SongListInfo songListInfo = new SongListInfo("", info.sourceUrl, info.coverUrl, "",
                info.aka, info.productionId, info.productionName);
        // RxPermissions emits a single boolean that is true only if both storage permissions are
        // granted; if either is refused, the toast is shown and nothing is downloaded.
        new RxPermissions(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        DownloadDialog dialog = new DownloadDialog(this, false);
                        dialog.setOnDownloadCompletedListener((songInfo, file) -> {
                            // The dialog hands back the song info and the downloaded file, whose
                            // absolute path goes to RecordingActivity with 0 as the last argument;
                            // finish() then takes this list off the back stack.
                            RecordingActivity.start(this, file.getAbsolutePath(), songInfo, 0);
                            finish();
                        });
                        dialog.showAndDownload(songListInfo);
                    } else {
                        toast("权限被禁止,无法下载");
                    }
                });
    }

    @Override
    public void loadSuccess(List<RapperBeatInfo> infos, int page) {
        // Replaces the whole list, so a refresh discards any pages added by load-more.
        mAdapter.setNewData(infos);
        mAdapter.loadMoreChangeUI(page);
    }

    @Override
    public void freshSuccess(List<RapperBeatInfo> infos, int page) {
        // The refresh spinner is cleared before the shared loadSuccess path runs, so a refresh
        // ends the same way a first load does.
        mFreshLayout.setRefreshing(false);
        loadSuccess(infos, page);
    }

    @Override
    public void loadMoreSuccess(List<RapperBeatInfo> infos, int page) {
        // An empty or null page is not appended, but loadMoreChangeUI still runs so the footer
        // reflects the page that was reached.
        if (!ListUtil.isEmpty(infos)) {
            mAdapter.addData(infos);
        }
        mAdapter.loadMoreChangeUI(page);
    }

    @Override
    public void freshError(ApiHttpException e) {
        mFreshLayout.setRefreshing(false);
        toast(e.getMessage());
    }

    @Override
    public void loadMoreError(ApiHttpException e) {
        // Items already shown stay in place; only the footer is switched to the failed state, and
        // the error message is toasted.
        mAdapter.loadMoreFail();
        toast(e.getMessage());
    }

    @Override
    protected void restoreInstanceState(Bundle savedState) {
    }

    @Override
    protected void onSaveState(Bundle outState) {
    }
}
