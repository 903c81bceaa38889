/*
 * Shows a cancelable dialog with a four-column grid of the user's beats, fetched 15 per page,
 * where the user picks one and confirms it. showData resets to page 1 and loads, and the adapter's
 * load-more callback fetches and appends the following pages. Each response drops entries whose
 * isAudit is not 1 and preselects the first entry matching selectProductionId. Confirm hands the
 * adapter's current selection to the registered listener and closes, and closing unsubscribes the
 * latest request.
 */
package com.lorlenia.mile.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseDialog;
import com.lorlenia.mile.entity.MyProduction;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.ui.adapter.MusicLibAdapter;
import com.lorlenia.mile.ui.wedget.GridSpacingItemDecoration;
import com.lorlenia.mile.utils.ClickUtil;
import com.lorlenia.mile.utils.ListUtil;
import com.lorlenia.mile.utils.RxUtil;
import com.lorlenia.mile.utils.ToastUtil;

import java.util.List;
import java.util.ListIterator;

import rx.Subscription;

public class MusicLibSelectDialog extends BaseDialog {

    private RecyclerView mDmlsRlv;
    private MusicLibAdapter mAdapter;
    private TextView mDmlsBtConfirm;
    /**
     * Next page to request, starting at 1; showData resets it, and it advances after each handled
     * page, including a full page that was filtered empty and triggers an immediate refetch.
     */
    private int page = 1;

    /**
     * Holds only the most recent request, since each loadData call, including a chained refetch,
     * overwrites it; dismiss unsubscribes it.
     */
    private Subscription mSubscribe;
    /**
     * Set before showData so processData can preselect the entry whose productionId equals it;
     * while null, no entry matches.
     */
    private String selectProductionId;
    private SelectMusicLibListener mSelectMusicLibListener;

    public MusicLibSelectDialog(Context context) {
        super(context);
    }

    public void setSelectProductionId(String selectProductionId) {
        this.selectProductionId = selectProductionId;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void init() {
        super.init();
        // Tapping outside or pressing back closes the dialog, which also cancels the pending
        // request through dismiss.
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    @Override
    protected void initView() {
        mDmlsRlv = findViewById(R.id.dmls_rlv);
        mDmlsBtConfirm = findViewById(R.id.dmls_bt_confirm);
        mDmlsRlv.setLayoutManager(new GridLayoutManager(getContext(), 4));
        mDmlsRlv.addItemDecoration(new GridSpacingItemDecoration(4, SizeUtils.dp2px(10), true));
        // Starts with no data; the first successful response fills it with setNewData or shows the
        // empty view.
        mAdapter = new MusicLibAdapter(R.layout.item_music_lib, null);
        mAdapter.bindToRecyclerView(mDmlsRlv);
        mDmlsRlv.setAdapter(mAdapter);
    }

    @Override
    protected void initListener() {
        // Any load type other than 0 appends to the list; 2 is used for paging.
        mAdapter.setOnLoadMoreListener(() -> loadData(2), mDmlsRlv);
        mDmlsBtConfirm.setOnClickListener(view -> {
            // Clicks for which ClickUtil.hasExecute returns false are ignored.
            if (!ClickUtil.hasExecute()) return;
            MyProduction currentSelectProduction = mAdapter.getCurrentSelectProduction();
            // This check comes before the selection check, so with an empty list confirm closes
            // without a toast and without calling the listener.
            if (ListUtil.isEmpty(mAdapter.getData())) {
                dismiss();
                return;
            }
            if (currentSelectProduction == null) {
                ToastUtil.toastS("请选择");
                return;
            }
            if (mSelectMusicLibListener != null) {
                mSelectMusicLibListener.onSelect(currentSelectProduction);
            }
            dismiss();
        });
    }

    @Override
    protected void showData() {
        // The loading dialog is hidden only by the first-page success path or by loadError.
        showLoadingDialog();
        page = 1;
        loadData(0);
    }

    /**
     * loadType 0 is the first load: it replaces the adapter data.
     */
    private void loadData(int loadType) {
        // Requests 15 per page, the same size used for the full-page test and
        // loadMoreChangeUIBySize.
        mSubscribe = HttpRequest.getInstance().getMyBeats(page, 15)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<List<MyProduction>>>() {
                    @Override
                    protected void onError(ApiHttpException de) {
                        loadError(de);
                    }

                    @Override
                    public void onNext(Response<List<MyProduction>> response) {
                        if (response.isSuccess()) {
                            // Measured before filtering, so a page counts as full even if
                            // processData then removes entries; for example 15 returned and 15
                            // removed gives fullPage true and an empty list.
                            boolean fullPage = response.data != null && response.data.size() >= 15;
                            processData(response.data);
                            // A full page that was filtered empty is not shown; the next page is
                            // fetched with the same load type, so a first load does not show the
                            // empty view while more pages may follow.
                            if (fullPage && ListUtil.isEmpty(response.data)) {
                                page++;
                                loadData(loadType);
                                return;
                            }
                            if (loadType == 0) {
                                loadBeatListSuccess(response.data, response.dataCount);
                            } else {
                                loadMoreBeatListSuccess(response.data, response.dataCount);
                            }
                            // Only a full page ends the load-more spinner here; shorter pages are
                            // left to loadMoreChangeUIBySize.
                            if (fullPage) {
                                mAdapter.loadMoreComplete();
                            }
                            page++;
                        } else {
                            // A failed response goes to onError, which toasts, hides the loading
                            // dialog and closes.
                            onError(ApiHttpException.createError(response));
                        }
                    }
                });
    }

    /**
     * Filters the response list in place through its iterator, so response.data shrinks for the
     * caller too.
     */
    private void processData(List<MyProduction> list) {
        if (ListUtil.isEmpty(list)) return;
        ListIterator<MyProduction> listIterator = list.listIterator();
        while (listIterator.hasNext()) {
            MyProduction next = listIterator.next();
            if (next.isAudit != 1) {
                listIterator.remove();
                continue;
            }
            // At most one entry is preselected across all pages: once the adapter has a selection,
            // later matches stay unselected.
            if (mAdapter.getCurrentSelectProduction() == null && next.productionId.equals(selectProductionId)) {
                next.isSelect = true;
                mAdapter.setCurrentSelectProduction(next);
            }
        }
    }

    private void loadMoreBeatListSuccess(List<MyProduction> list, int dataCount) {
        if (!ListUtil.isEmpty(list)) {
            mAdapter.addData(list);
        }
        // Called even for an empty page, after any items are appended.
        mAdapter.loadMoreChangeUIBySize(15, list);
    }

    private void loadBeatListSuccess(List<MyProduction> list, int dataCount) {
        hideLoadingDialog();
        if (ListUtil.isEmpty(list)) {
            // An empty first page shows the empty view and leaves the adapter data untouched.
            mAdapter.setEmptyView(View.inflate(getContext(), R.layout.empty_view, null));
        } else {
            mAdapter.setNewData(list);
            mAdapter.loadMoreChangeUIBySize(15, list);
        }
    }

    private void loadError(ApiHttpException de) {
        hideLoadingDialog();
        ToastUtil.toastS(de.getMessage());
        // Every request error closes the dialog.
        dismiss();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.dialog_music_lib_select;
    }


    @Override
    public void dismiss() {
        // The dialog closes first; unsubscribing then stops the latest request from delivering
        // results.
        super.dismiss();
        if (mSubscribe != null) {
            mSubscribe.unsubscribe();
        }
    }

    public void setSelectMusicLibListener(SelectMusicLibListener selectMusicLibListener) {
        mSelectMusicLibListener = selectMusicLibListener;
    }

    public interface SelectMusicLibListener {
        void onSelect(MyProduction production);
    }
}
