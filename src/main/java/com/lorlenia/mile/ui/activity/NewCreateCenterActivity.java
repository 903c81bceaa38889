/*
 * Lets the user edit lyric text while playing an audio file through PartMusicPlay, optionally
 * limited to a cut range and looped. The start method launches the screen with request code 11.
 * init reads the intent extras into fields and fills the editor. initData creates the player and
 * prepares it asynchronously, and initListener then wires the player, seek bar and buttons back to
 * this activity. Player callbacks update the time labels, the progress and the play icon, while
 * seek bar callbacks push positions and cut bounds into the player. Saving returns the trimmed
 * lyric with result code SAVE; leaving with changed text asks for confirmation first.
 */
package com.lorlenia.mile.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.blankj.utilcode.util.StringUtils;
import com.lorlenia.mile.R;
import com.lorlenia.mile.audio.OnPartMusicPlayingListener;
import com.lorlenia.mile.audio.PartMusicPlay;
import com.lorlenia.mile.base.BaseActivity;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.entity.LyricsBookEntity;
import com.lorlenia.mile.ui.activity.lyricsbook.LyricsBookListActivity;
import com.lorlenia.mile.ui.dialog.DpTipsDialog;
import com.lorlenia.mile.ui.wedget.CutPartSeekBar;
import com.lorlenia.mile.ui.wedget.TitleBar;
import com.lorlenia.mile.utils.ClickUtil;
import com.lorlenia.mile.utils.TimeUtil;

import java.io.Serializable;

import rx.Subscription;

public class NewCreateCenterActivity extends BaseActivity implements MediaPlayer.OnPreparedListener
        , OnPartMusicPlayingListener, CutPartSeekBar.CutPartSeekBarActionListener
        , CompoundButton.OnCheckedChangeListener, ViewTreeObserver.OnGlobalLayoutListener, MediaPlayer.OnCompletionListener {
    /**
     * Result code passed to setResult by saveSuccess.
     */
    public static final int SAVE = 888;

    @BindView(R.id.acc_title)
    TitleBar mAccTitle;
    @BindView(R.id.acc_play_button)
    ImageView mAppPlayButton;
    @BindView(R.id.acc_bt_cut_part)
    CheckBox mAccBtCutPart;
    @BindView(R.id.acc_bt_looper_play)
    CheckBox mAccBtLooperPlay;
    @BindView(R.id.cut_view)
    CutPartSeekBar mCutView;
    @BindView(R.id.acc_tv_current_time)
    TextView mAccTvCurrentTime;
    @BindView(R.id.acc_tv_max_time)
    TextView mAccTvMaxTime;
    @BindView(R.id.acc_layout_bottom)
    LinearLayout mAccLayoutBottom;
    @BindView(R.id.acc_et_content)
    EditText mAccEtContent;
    @BindView(R.id.acc_bt_helper)
    TextView mAccBtHelper;
    @BindView(R.id.acc_bt_import_lyrics)
    TextView mAccBtImportLyrics;

    private String mFilePath;
    /**
     * Initial lyric from the intent; back compares the edited text against it to decide whether to
     * warn.
     */
    private String mLyric;
    private String mProductionName;
    private LyricsBookEntity lyricsBookEntity;
    private PartMusicPlay mPartMusicPlay;
    /**
     * Largest root view height seen so far by onGlobalLayout; starts at 0.
     */
    private int pageHeight;
    private Subscription mSubscribe;

    public static void start(Activity activity, String filePath, String lyric, LyricsBookEntity lyricsBookEntity
            , String productionName) {
        Intent intent = new Intent(activity, NewCreateCenterActivity.class);
        intent.putExtra("filePath", filePath);
        intent.putExtra("lyric", lyric);
        intent.putExtra("lyricsBook", lyricsBookEntity);
        intent.putExtra("productionName", productionName);
        // Request code 11 lets the caller tell this screen's result apart; the saved lyric comes
        // back with result code SAVE.
        activity.startActivityForResult(intent, 11);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_create_center_new;
    }

    @Override
    protected IPresenter setPresenter() {
        return null;
    }

    @Override
    protected void init() {
        super.init();
        initIntentData();
        // The layout listener registered here is removed again in destroy.
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    private void initIntentData() {
        Intent intent = getIntent();
        mFilePath = intent.getStringExtra("filePath");
        mLyric = intent.getStringExtra("lyric");
        Serializable serializableExtra = intent.getSerializableExtra("lyricsBook");
        // Leaves lyricsBookEntity unset when the caller passed no lyrics book.
        if (serializableExtra != null) {
            lyricsBookEntity = (LyricsBookEntity) serializableExtra;
        }
        mProductionName = intent.getStringExtra("productionName");
        setLyric(mLyric);
    }

    private void setLyric(String lyric) {
        mAccEtContent.setText(lyric);
        // Places the cursor at the length of the trimmed text, which never exceeds the raw length,
        // so the index stays in range. Example: "  la " has length 5 but trims to "la", so the
        // cursor lands at 2.
        mAccEtContent.setSelection(getLyric().length());
    }

    @Override
    protected void initData(IPresenter presenter) {
        initPlay();
    }

    private void initPlay() {
        mPartMusicPlay = new PartMusicPlay();
        mPartMusicPlay.setDataPath(mFilePath);
        // Preparation finishes later in onPrepared, which is where the duration becomes known and
        // the seek bar maximum is set.
        mPartMusicPlay.prepareAsync();
    }

    @Override
    protected void initListener() {
        // mPartMusicPlay is created in initPlay, so wiring it here requires initData to have run
        // first.
        mAccBtCutPart.setOnCheckedChangeListener(this);
        mAccBtLooperPlay.setOnCheckedChangeListener(this);
        mPartMusicPlay.setOnPreparedListener(this);
        mPartMusicPlay.setOnPlayingListener(this);
        mPartMusicPlay.setOnCompletionListener(this);
        mCutView.setCutPartSeekBarActionListener(this);
        final NewCreateCenterActivity activity = this;
        mAppPlayButton.setOnClickListener(v -> {
            // When ClickUtil.hasExecute returns false the click is dropped, which throttles
            // repeated taps on each of these buttons.
            if (!ClickUtil.hasExecute()) return;
            activity.playOrPause();
        });
        mAccTitle.setOnRightButtonClickListener(v -> {
            if (!ClickUtil.hasExecute()) return;
            activity.save();
        });
        mAccBtHelper.setOnClickListener(v -> {
            if (!ClickUtil.hasExecute()) return;
            // Request code 1 is not checked on return; onActivityResult decides only by result
            // code.
            activity.startActivityForResult(new Intent(activity, RhymeHelperActivity.class), 1);
        });
        mAccBtImportLyrics.setOnClickListener(v -> {
            if (!ClickUtil.hasExecute()) return;
            LyricsBookListActivity.start(activity);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 9999 is the rhyme helper's result code
        if (resultCode == 9999 || resultCode == LyricsBookListActivity.SELECT_LYRICS_BOOK_OK) {
            // Both sources deliver a string, but under different extra keys, so the key is chosen
            // by result code: 9999 reads "data", SELECT_LYRICS_BOOK_OK reads "info".
            if (data == null) return;
            String string = resultCode == 9999
                    ? data.getStringExtra("data")
                    : data.getStringExtra("info");
            appendLyric(string);
        }
    }

    private void appendLyric(String string) {
        // Appends at the end of the existing text with a trailing space, so repeated imports stay
        // separated.
        mAccEtContent.append(string + " ");
    }

    private void save() {
        // Saving completes synchronously: saveToLyricBook builds an entity and passes it straight
        // to saveSuccess, which finishes the activity.
        showLoadingDialog();
        saveToLyricBook();
    }

    private void saveToLyricBook() {
        // A fresh entity holding only the trimmed lyric replaces any lyrics book passed in through
        // the intent.
        LyricsBookEntity lyricsBookEntity = new LyricsBookEntity();
        lyricsBookEntity.content = getLyric();
        saveSuccess(lyricsBookEntity);
    }

    private void saveSuccess(LyricsBookEntity lyricsBookEntity) {
        this.lyricsBookEntity = lyricsBookEntity;
        Intent intent = new Intent();
        intent.putExtra("content", getLyric());
        intent.putExtra("lyricsBook", lyricsBookEntity);
        // Result is set before finish so the caller receives SAVE with the "content" string and
        // the "lyricsBook" entity.
        setResult(SAVE, intent);
        finish();
    }

    private String getLyric() {
        return mAccEtContent.getText().toString().trim();
    }

    private void playOrPause() {
        // Only toggles the player; the icon change comes from updatePlayUI, which runs from
        // onStatusChange.
        if (mPartMusicPlay.isPlaying()) {
            mPartMusicPlay.pause();
        } else {
            mPartMusicPlay.start();
        }
    }

    private void updatePlayUI() {
        if (mPartMusicPlay.isPlaying()) {
            mAppPlayButton.setImageResource(R.mipmap.icon_pause);
        } else {
            mAppPlayButton.setImageResource(R.mipmap.icon_play);
        }
        // In cut mode the bar is switched to PLAYING on every status change; in DEFAULT mode it is
        // left alone.
        if (mCutView.getStatus() != CutPartSeekBar.DEFAULT) {
            mCutView.setStatus(CutPartSeekBar.PLAYING);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Exceptions raised while reading the duration are printed and swallowed, so a failed UI
        // update does not crash preparation.
        try {
            updateUI();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateUI() {
        updateProgressUI();
        // The seek bar uses the raw duration value, while the label divides it by 1000. Example:
        // 185000 becomes secToTime(185).
        mCutView.setMaxProgress((int) mPartMusicPlay.getDuration());
        mAccTvMaxTime.setText(TimeUtil.secToTime((int) (mPartMusicPlay.getDuration() / 1000)));
    }

    private void updateProgressUI() {
        mAccTvCurrentTime.setText(TimeUtil.secToTime((int) (mPartMusicPlay.getCurrentDuration() / 1000)));
        mCutView.setProgress((int) mPartMusicPlay.getCurrentDuration());
    }

    @Override
    public void onPlaying(long time) {
        updateProgressUI();
    }

    @Override
    public void onStatusChange(boolean playing) {
        updatePlayUI();
    }

    @Override
    public void onProgressChange(int progress) {
        // Dragging the seek bar moves playback to the chosen position in the same units as the
        // bar's maximum.
        mPartMusicPlay.seekTo(progress);
    }

    @Override
    protected void onSaveState(Bundle outState) {

    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {

    }

    @Override
    public void onCutStartChange(int currentTime) {
        // The player takes the new start bound, and if playback is still before it, it jumps
        // forward. Example: position 10000 with the start dragged to 30000 seeks to 30000.
        mPartMusicPlay.setStartTime(currentTime);
        if (mPartMusicPlay.getCurrentDuration() < currentTime) {
            mPartMusicPlay.seekTo(currentTime);
        }
    }

    @Override
    public void onCutEndChange(int currentTime) {
        // Only the player's end bound changes; the current position is not adjusted here.
        mPartMusicPlay.setEndTime(currentTime);
    }

    @Override
    public void destroy() {
        super.destroy();
        // Releases the player and removes the layout listener registered in init; mSubscribe is
        // unsubscribed only when it was set.
        mPartMusicPlay.release();
        getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
        if (mSubscribe != null) {
            mSubscribe.unsubscribe();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.acc_bt_cut_part:
                // Playback is paused before the mode changes, so the new range applies from a
                // stopped state.
                if (mPartMusicPlay.isPlaying()) {
                    mPartMusicPlay.pause();
                }
                mCutView.setStatus(isChecked ? CutPartSeekBar.CUT : CutPartSeekBar.DEFAULT);
                // An end time of 0 means no end was chosen yet, so it defaults to the full length.
                // Example: max 185000 and end 0 gives an end of 185000.
                if (mCutView.getEndTime() == 0) {
                    mCutView.setEndTime(mCutView.getMaxProgress());
                }
                // Leaving cut mode restores the full range 0 to max. Entering it moves the bar to
                // the cut start and limits the player to the start–end range.
                if (!isChecked) {
                    mPartMusicPlay.setTimeRange(0, mCutView.getMaxProgress());
                } else {
                    mCutView.setProgress(mCutView.getStartTime());
                    mPartMusicPlay.setTimeRange(mCutView.getStartTime(), mCutView.getEndTime());
                }
                break;
            case R.id.acc_bt_looper_play:
                mPartMusicPlay.setLooping(isChecked);
                break;
            default:
                break;
        }
    }

    @Override
    public void onGlobalLayout() {
        // pageHeight only grows, so the bottom bar is visible exactly while the root is shorter
        // than the tallest height seen. Example: 1800 then 1100 shows it, and returning to 1800
        // hides it again.
        int height = mRootView.getHeight();
        if (height > pageHeight) {
            pageHeight = height;
        }
        if (pageHeight > height) {
            mAccLayoutBottom.setVisibility(View.VISIBLE);
        } else {
            mAccLayoutBottom.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // On completion the label and bar are set to the full duration and the icon is reset
        // directly, without going through updatePlayUI.
        mAccTvCurrentTime.setText(TimeUtil.secToTime((int) (mPartMusicPlay.getDuration() / 1000)));
        mCutView.setProgress((int) mPartMusicPlay.getDuration());
        mAppPlayButton.setImageResource(R.mipmap.icon_play);
    }

    @Override
    protected void back() {
        // Warns only when the trimmed text is non-empty and differs from the initial lyric. Empty
        // text exits at once even if a lyric was passed in. Example: initial "la" edited to "la
        // la" shows the dialog.
        String lyric = getLyric();
        if (!StringUtils.isEmpty(lyric)) {
            if (!lyric.equals(mLyric)) {
                final DpTipsDialog dpTipsDialog = new DpTipsDialog(this, "歌词未保存，确定退出？", new DpTipsDialog.OnButtonClickListener() {
                    @Override
                    public void onLeftButtonClick(DpTipsDialog dialog, View clickView) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onRightButtonClick(DpTipsDialog dialog, View clickView) {
                        dialog.dismiss();
                        // Calls the base class back directly so this override and its dialog are
                        // not entered again.
                        NewCreateCenterActivity.super.back();
                    }
                });
                dpTipsDialog.show();
                return;
            }
        }
        super.back();
    }

    @Override
    public void onBackPressedSupport() {
        // Routes the system back key through the same unsaved-lyric check.
        back();
    }
}
