/*
 * Dialog that downloads lyric text from lrcUrl and shows it synced in an LrcView. When parsing
 * reports no lyrics, it falls back to the same text in a plain scroll view. The caller sets lrcUrl
 * before showing the dialog, since showData calls loadLrc. The caller then drives highlighting
 * through updateLrc. Tapping a lyric line seeks MusicManager to that line's position. The download
 * subscription is cancelled on dismiss.
 */
package com.lorlenia.mile.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.jgd.lrcview.LrcView;
import com.jgd.lrcview.ParseLrcListener;
import com.lzx.starrysky.manager.MusicManager;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseDialog;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.utils.RxUtil;
import com.lorlenia.mile.utils.ToastUtil;

import rx.Subscription;

public class LyricDialog extends BaseDialog implements ParseLrcListener {
    private Subscription mSubscribe;
    private LrcView mLrcView;
    private String lrcUrl;
    private LinearLayout mLinearLayout;
    private ScrollView mDlSv;
    private TextView mDlTvText;

    public void setLrcUrl(String lrcUrl) {
        this.lrcUrl = lrcUrl;
    }

    @Override
    protected void init() {
        super.init();
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    public LyricDialog(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        mLrcView = findViewById(R.id.lrc_view);
        mLinearLayout = findViewById(R.id.lyric_layout);
        mDlSv = findViewById(R.id.dl_sv);
        mDlTvText = findViewById(R.id.dl_tv_text);
    }

    @Override
    protected void initListener() {
        // A tap on the layout outside the lyric view closes the dialog.
        mLinearLayout.setOnClickListener(view -> dismiss());
        mLrcView.setOnPlayClickListener(position -> {
            // The line position from LrcView is passed unchanged to MusicManager.seekTo.
            MusicManager.getInstance().seekTo(position);
            return true;
        });
    }


    @Override
    protected void showData() {
        loadLrc();
    }

    @Override
    protected void initData() {

    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Unsubscribing stops a pending download from delivering into a closed dialog. mSubscribe
        // stays null when no request was made.
        if (mSubscribe != null) {
            mSubscribe.unsubscribe();
        }
    }

    public void loadLrc() {
        // A null or empty URL clears both views and makes no request.
        if (StringUtils.isEmpty(lrcUrl)) {
            mLrcView.loadLrc("", null);
            mDlTvText.setText("");
            return;
        }
        showLoadingDialog("加载歌词");
        mSubscribe = HttpRequest.getInstance().getLrc(lrcUrl)
                .compose(RxUtil.rxSchedulerHelper()).subscribe(new HttpSubscriber<String>() {
                    @Override
                    protected void onError(ApiHttpException ex) {
                        ToastUtil.toastS(ex.getMessage());
                        hideLoadingDialog();
                    }

                    @Override
                    public void onNext(String lrc) {
                        hideLoadingDialog();
                        // Passing this as the parse listener makes onParseFinish choose between
                        // the synced view and the plain text set on the next line.
                        mLrcView.loadLrc(lrc, LyricDialog.this);
                        mDlTvText.setText(lrc);
                    }
                });
    }

    @Override
    protected int setLayoutId() {
        return R.layout.dialog_lyric;
    }

    public void updateLrc(long position) {
        // Forwards the playback position as is. Units follow whatever MusicManager reports to the
        // caller.
        mLrcView.updateTime(position);

    }

    @Override
    public void onParseFinish(boolean hasLyric, String errorMsg) {
        // Exactly one of the two views is visible: the LrcView when lyrics parsed, otherwise the
        // plain-text scroll view.
        mLrcView.setVisibility(hasLyric ? View.VISIBLE : View.GONE);
        mDlSv.setVisibility(hasLyric ? View.GONE : View.VISIBLE);
    }
}
