/*
 * Opens an editor prefilled with lyric text and hands the edited text back to the calling
 * activity. start launches it for a result with request code 2. When commit is tapped, it returns
 * result code SAVE with the text under the "content" extra and finishes. Leaving any other way
 * sets no result here, so the caller should act only when the result code is SAVE.
 */
package com.lorlenia.mile.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.StringUtils;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseActivity;
import com.lorlenia.mile.base.IPresenter;

public class AddLyricActivity extends BaseActivity {
    /**
     * Custom result code, not RESULT_OK, so a caller checking for RESULT_OK never sees a saved
     * edit.
     */
    public static final int SAVE = 888;
    private String mContent;
    @BindView(R.id.aal_et_lyric)
    EditText mAalEtLyric;
    @BindView(R.id.aal_bt_commit)
    TextView mAalBtCommit;

    public static void start(Activity activity, String content) {
        Intent intent = new Intent(activity, AddLyricActivity.class);
        intent.putExtra("content", content);
        // Request code 2 is how the caller's onActivityResult tells this editor's result apart
        // from its other requests.
        activity.startActivityForResult(intent, 2);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_add_lyric;
    }

    @Override
    protected IPresenter setPresenter() {
        return null;
    }

    @Override
    protected void initData(IPresenter presenter) {
        mContent = getIntent().getStringExtra("content");
        mAalEtLyric.setText(mContent);
        // Puts the cursor after the prefilled text; for null or empty content no selection is set,
        // which avoids an index past the end.
        if (!StringUtils.isEmpty(mContent)) mAalEtLyric.setSelection(mContent.length());
    }

    @Override
    protected void initListener() {
        mAalBtCommit.setOnClickListener(view -> {
            Intent intent = new Intent();
            intent.putExtra("content", getContent());
            // The result is sent even if the text is empty or unchanged; the caller receives
            // whatever the field holds.
            setResult(SAVE, intent);
            finish();
        });
    }

    private String getContent() {
        return mAalEtLyric.getText().toString();
    }

    @Override
    protected void onSaveState(Bundle outState) {

    }

    @Override
    protected void restoreInstanceState(Bundle saveState) {

    }
}
