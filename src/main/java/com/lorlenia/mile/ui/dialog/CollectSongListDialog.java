/*
 * Shows the user's song lists in a bottom dialog, and when one is tapped sends a request to add
 * either one production or a batch of song ids to it. Which request is sent depends only on
 * whether songIdList is non-null at tap time; the two constructors and the setters choose that
 * mode. Only the latest request is held in mSubscribe, and dismiss() cancels it.
 */
package com.lorlenia.mile.ui.dialog;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseBottomDialog;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.entity.SongInfoBean;
import com.lorlenia.mile.entity.SongListInfoBean;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.ui.adapter.FolderSongListAdapter;
import com.lorlenia.mile.utils.ClickUtil;
import com.lorlenia.mile.utils.RxUtil;
import com.lorlenia.mile.utils.ToastUtil;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscription;

/**
 * 收藏到歌单弹窗：列出用户的歌单，点击后把一首（productionId）或多首（songIdList）作品加入该歌单。
 */
public class CollectSongListDialog extends BaseBottomDialog {

    private RecyclerView mRlv;
    private FolderSongListAdapter mAdapter;
    private String productionId;
    private ArrayList<String> songIdList;
    private Subscription mSubscribe;

    public CollectSongListDialog(Context context, ArrayList<SongListInfoBean> dataList, String productionId) {
        super(context);
        this.productionId = productionId;
        // setDataList writes into mAdapter, which initView creates, so initView must already have
        // run by this point.
        setDataList(dataList);
    }

    public CollectSongListDialog(Context context, ArrayList<SongListInfoBean> dataList, ArrayList<String> songIdList) {
        super(context);
        this.songIdList = songIdList;
        setDataList(dataList);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.screen_dialog_collect_song_list;
    }

    @Override
    protected void initView() {
        mRlv = findViewById(R.id.dcsl_rlv);
        mRlv.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new FolderSongListAdapter(R.layout.item_folder_song_list, null);
        mRlv.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        findViewById(R.id.dcsl_bt_cancel).setOnClickListener(v -> dismiss());
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Taps go ahead only when ClickUtil.hasExecute() returns true.
            if (!ClickUtil.hasExecute()) {
                return;
            }
            collect(mAdapter.getItem(position));
        });
    }

    @Override
    protected void showData() {
    }

    public void setProductionId(String productionId) {
        this.productionId = productionId;
        // Clearing songIdList switches to single-production mode. setSongIdList leaves
        // productionId set, but a non-null songIdList takes precedence in collect.
        this.songIdList = null;
    }

    public void setSongIdList(ArrayList<String> songIdList) {
        this.songIdList = songIdList;
    }

    public void setDataList(ArrayList<SongListInfoBean> dataList) {
        mAdapter.setNewData(dataList);
    }

    private void collect(SongListInfoBean songList) {
        // A null item returns before the loading dialog appears, so no loading dialog is left
        // showing.
        if (songList == null) {
            return;
        }
        showLoadingDialog();
        // For example, after setSongIdList with three ids, the batch call receives all three;
        // after setProductionId, only that one production is sent.
        Observable<Response<ArrayList<SongInfoBean>>> request = songIdList != null
                ? HttpRequest.getInstance().updateSongArrayToList(songList.listId, songIdList, 1)
                : HttpRequest.getInstance().updateSongToListNew(songList.listId, productionId, 1);
        mSubscribe = request.compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        hideLoadingDialog();
                        ToastUtil.toastS(e.getMessage());
                    }

                    @Override
                    public void onNext(Response response) {
                        // A response that arrives but is not a success is routed through onError,
                        // so both failure paths hide the loading dialog and toast the message.
                        if (response.isSuccess()) {
                            hideLoadingDialog();
                            ToastUtil.toastS("已收藏到歌单");
                            // Dismissing on success also unsubscribes this finished request in
                            // dismiss().
                            dismiss();
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                });
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // mSubscribe is null until the first tap; unsubscribing stops a pending request from
        // calling back into a closed dialog.
        if (mSubscribe != null) {
            mSubscribe.unsubscribe();
        }
    }
}
