/*
 * Shows the screen reached after a keyboard-man application, with one of two looks and two button
 * actions chosen by a boolean intent extra that only start2ApplySuccess sets. initView copies the
 * extra into applySuccess and rewrites the title and button text. The click listener branches on
 * the same field.
 */
package com.lorlenia.mile.ui.activity.keyboardman;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseActivity;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.utils.ClickUtil;

/**
 * 键盘侠报名完成页。从已报名入口进入（start2ApplySuccess）时按钮前往作品列表，否则返回。
 */
public class KManApplyFinishActivity extends BaseActivity {

    private TextView mBtBackIndex;
    /**
     * Defaults to false because getBooleanExtra returns its default when the activity is opened
     * without start2ApplySuccess; the button then just goes back.
     */
    private boolean applySuccess;

    public static void start2ApplySuccess(Context context) {
        Intent intent = new Intent(context, KManApplyFinishActivity.class);
        intent.putExtra("apply_success", true);
        context.startActivity(intent);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_apply_finish;
    }

    @Override
    protected IPresenter setPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        super.initView();
        mBtBackIndex = findViewById(R.id.aaf_bt_back_index);
        // The flag must be read here, before initListener's click handler uses it to pick between
        // the productions list and back().
        applySuccess = getIntent().getBooleanExtra("apply_success", false);
        if (applySuccess) {
            findViewById(R.id.aaf_tv_desc).setVisibility(View.GONE);
            ((TextView) findViewById(R.id.aaf_tv_title)).setText("老8恭喜你报名成功了");
            mBtBackIndex.setText("去看作品");
        }
    }

    @Override
    protected void initData(IPresenter presenter) {
    }

    @Override
    protected void initListener() {
        mBtBackIndex.setOnClickListener(v -> {
            // ClickUtil.hasExecute gates the tap; when it returns false the click does nothing at
            // all.
            if (!ClickUtil.hasExecute()) {
                return;
            }
            if (applySuccess) {
                startActivity(KManProductionsActivity.class, true);
            } else {
                back();
            }
        });
    }

    @Override
    protected void restoreInstanceState(Bundle savedState) {
    }

    @Override
    protected void onSaveState(Bundle outState) {
    }
}
