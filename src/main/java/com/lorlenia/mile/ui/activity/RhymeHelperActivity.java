/*
 * Lets the user type a rhyme key, asks the presenter to load matching rhymes, and hands the text
 * of a tapped tag back to the calling activity. start opens the screen for a result. initData sets
 * up an empty list and raises the keyboard. The editor listener triggers the presenter's loadData.
 * getKeyWords gives the presenter the trimmed key through the view contract, and loadSuccess puts
 * the rows in the list. A tag click finishes the screen with result code OK and the tag text under
 * the "data" extra.
 */
package com.lorlenia.mile.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.StringUtils;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseActivity;
import com.lorlenia.mile.entity.RhymeInfos;
import com.lorlenia.mile.ui.adapter.RhymeAdapter;
import com.lorlenia.mile.ui.contract.RhymeHelperContract;
import com.lorlenia.mile.ui.presenter.RhymeHelperPresenter;
import com.lorlenia.mile.ui.wedget.ClearableEditText;
import com.lorlenia.mile.ui.wedget.TitleBar;

import java.util.ArrayList;

public class RhymeHelperActivity extends BaseActivity<RhymeHelperContract.IRhymeHelperPresenter> implements RhymeHelperContract.IRhymeHelperView {
    /**
     * Result code 9999 is not Activity.RESULT_OK (-1), so a caller must compare resultCode against
     * this constant to read the picked rhyme.
     */
    public static final int OK = 9999;
    @BindView(R.id.arh_title)
    TitleBar mArhTitle;
    @BindView(R.id.arh_et_key)
    ClearableEditText mArhEtKey;
    @BindView(R.id.arh_rlv)
    RecyclerView mArhRlv;
    private RhymeAdapter mAdapter;

    public static void start(Activity activity) {
        // The caller's onActivityResult receives request code 666 for this screen.
        activity.startActivityForResult(new Intent(activity, RhymeHelperActivity.class), 666);
    }

    @Override
    protected RhymeHelperContract.IRhymeHelperPresenter setPresenter() {
        return new RhymeHelperPresenter(this);
    }

    @Override
    protected void onSaveState(Bundle outState) {

    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {

    }

    @Override
    protected View setSuccessView() {
        return mArhRlv;
    }

    @Override
    protected View setEmptyView() {
        return View.inflate(this, R.layout.rhyme_helper_empty, null);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_rhyme_helper;
    }

    @Override
    protected void initData(RhymeHelperContract.IRhymeHelperPresenter presenter) {
        showView(2);
        mArhRlv.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with no data; rows arrive only through loadSuccess.
        mAdapter = new RhymeAdapter(R.layout.item_rhyme, null);
        mArhRlv.setAdapter(mAdapter);
        final RhymeHelperActivity activity = this;
        // Posting to the decor view defers the keyboard request to a later pass of the UI thread,
        // after the current setup has finished.
        activity.getWindow().getDecorView().post(() -> activity.showSoftInput(activity.mArhEtKey));
    }

    @Override
    protected void initListener() {
        final RhymeHelperActivity activity = this;
        mArhEtKey.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // A blank key, including one made only of spaces since getKeyWords trims, shows a
                // toast and skips loading.
                if (StringUtils.isEmpty(activity.getKeyWords())) {
                    activity.toast("请输入韵脚");
                } else {
                    activity.getPresenter().loadData();
                    activity.hideSoftInput();
                }
            }
            // Returning false leaves the action unconsumed, so the editor's default handling still
            // runs.
            return false;
        });
        mAdapter.setOnTagClickListener(entity -> {
            Intent intent = new Intent();
            intent.putExtra("data", entity.text);
            // The picked text travels in the "data" extra alongside result code OK.
            activity.setResult(OK, intent);
            activity.finish();
        });
    }

    @Override
    protected void setOpenAnim() {
        overridePendingTransition(R.anim.from_bottom_to_top, R.anim.animo_no);
    }

    @Override
    protected void setExitAnim() {
        overridePendingTransition(R.anim.animo_no, R.anim.from_top_to_bottom);
    }

    @Override
    public String getKeyWords() {
        // A null Editable becomes "", and trimming makes "  ab " become "ab".
        return mArhEtKey.getText() == null ? "" : mArhEtKey.getText().toString().trim();
    }

    @Override
    public void loadSuccess(ArrayList<RhymeInfos> data) {
        // Replaces the adapter's whole list with the new results rather than appending.
        mAdapter.setNewData(data);
    }
}
