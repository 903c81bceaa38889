/*
 * A lyric-writing screen that plays a backing audio file while the user edits lyrics, then saves
 * the text to the server as a lyric book and hands the saved book back to the caller. The launch
 * extras fill the editor in init, initData creates and asynchronously prepares the player, and
 * initListener wires the player, cut bar, checkboxes and buttons, so it depends on initData having
 * run first. Player callbacks drive the time labels, seek bar and play icon, while cut-bar
 * callbacks narrow the range the player plays. A successful save sets result SAVE with the text
 * and returned book, then finishes.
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
import com.blankj.utilcode.util.TimeUtils;
import com.google.gson.JsonObject;
import com.lorlenia.mile.R;
import com.lorlenia.mile.audio.OnPartMusicPlayingListener;
import com.lorlenia.mile.audio.PartMusicPlay;
import com.lorlenia.mile.base.BaseActivity;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.entity.LyricsBookEntity;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.ui.activity.lyricsbook.LyricsBookListActivity;
import com.lorlenia.mile.ui.dialog.DefHintDialog;
import com.lorlenia.mile.ui.wedget.CutPartSeekBar;
import com.lorlenia.mile.ui.wedget.TitleBar;
import com.lorlenia.mile.utils.ClickUtil;
import com.lorlenia.mile.utils.RxUtil;
import com.lorlenia.mile.utils.TimeUtil;
import com.lorlenia.publiclib.GsonAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.Subscription;

public class CreateCenterActivity extends BaseActivity implements MediaPlayer.OnPreparedListener, OnPartMusicPlayingListener, CutPartSeekBar.CutPartSeekBarActionListener, CompoundButton.OnCheckedChangeListener, ViewTreeObserver.OnGlobalLayoutListener, MediaPlayer.OnCompletionListener {

    /**
     * Created in initPlay; initListener and destroy dereference it, so both rely on initData
     * having run.
     */
    private PartMusicPlay mPartMusicPlay;
    @BindView(R.id.acc_title) TitleBar mAccTitle;
    @BindView(R.id.acc_play_button)  ImageView mAppPlayButton;
    @BindView(R.id.acc_bt_cut_part)  CheckBox mAccBtCutPart;
    @BindView(R.id.acc_bt_looper_play)  CheckBox mAccBtLooperPlay;
    @BindView(R.id.cut_view)  CutPartSeekBar mCutView;
    @BindView(R.id.acc_tv_current_time)  TextView mAccTvCurrentTime;
    @BindView(R.id.acc_tv_max_time)  TextView mAccTvMaxTime;
    @BindView(R.id.acc_layout_bottom)  LinearLayout mAccLayoutBottom;
    @BindView(R.id.acc_et_content)  EditText mAccEtContent;
    @BindView(R.id.acc_bt_helper) TextView mAccBtHelper;
    @BindView(R.id.acc_bt_import_lyrics) TextView mAccBtImportLyrics;

    private String mFilePath;
    private String mProductionName;
    /**
     * Lyric text passed at launch; back() compares the current trimmed text against it to decide
     * whether to warn before leaving.
     */
    private String mLyric;
    /**
     * Null means no book exists yet, so saveToLyricBook sends id 0 and a generated name; after a
     * save it holds the server's copy.
     */
    private LyricsBookEntity lyricsBookEntity;

    /**
     * Result code set on a successful save, alongside the "content" and "lyricsBook" extras.
     */
    public static final int SAVE = 888;

    /**
     * Launches for result with request code 11; the extra keys must match those read back in
     * initIntentData.
     */
    public static void start(Activity activity,String mFilePath,String mLyric,LyricsBookEntity mLyricsBook,String mProductionName){

        Intent intent = new Intent(activity, CreateCenterActivity.class);
        intent.putExtra("filePath", mFilePath);
        intent.putExtra("lyric", mLyric);
        intent.putExtra("lyricsBook", mLyricsBook);
        intent.putExtra("productionName",mProductionName);
        activity.startActivityForResult(intent,11);

    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_create_center;
    }

    @Override
    protected void init() {
        super.init();
        initIntentData();
        // Watches layout changes so onGlobalLayout can detect the root view shrinking; destroy
        // removes this listener.
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    private void initIntentData () {
        Intent intent = getIntent();
        mFilePath = intent.getStringExtra("filePath");
        mLyric = intent.getStringExtra("lyric");
        // Cast only when present; otherwise lyricsBookEntity stays null and a save creates a new
        // book.
        Serializable lyricsBook = intent.getSerializableExtra("lyricsBook");
        if(lyricsBook !=null){
            lyricsBookEntity = (LyricsBookEntity) lyricsBook;
        }
        mProductionName = intent.getStringExtra("productionName");

        setLyric(mLyric);
    }

    private void setLyric(String lyric){
        mAccEtContent.setText(lyric);
        // The cursor goes to the length of the trimmed text, so with trailing whitespace it lands
        // before those spaces.
        mAccEtContent.setSelection(getLyric().length());
    }

    @Override
    protected IPresenter setPresenter() {
        return null;
    }

    @Override
    protected void initData(IPresenter presenter) {
        initPlay();
    }

    private void initPlay(){
        mPartMusicPlay = new PartMusicPlay();
        mPartMusicPlay.setDataPath(mFilePath);
        // Preparation finishes later in onPrepared; duration-based UI is only filled in from
        // there.
        mPartMusicPlay.prepareAsync();
    }


    @Override
    protected void initListener() {
        mAccBtCutPart.setOnCheckedChangeListener(this);
        mAccBtLooperPlay.setOnCheckedChangeListener(this);
        mPartMusicPlay.setOnPreparedListener(this);
        mPartMusicPlay.setOnPlayingListener(this);
        mPartMusicPlay.setOnCompletionListener(this);
        mCutView.setCutPartSeekBarActionListener(this);

        mAppPlayButton.setOnClickListener(v -> {
            if(ClickUtil.hasExecute()){
                playOrPause();
            }
        });

        mAccTitle.setOnRightButtonClickListener(v -> {
            if(ClickUtil.hasExecute()){
                save();
            }
        });

        mAccBtHelper.setOnClickListener(v -> {
            if(ClickUtil.hasExecute()){
                // Request code 1 is not checked on return; onActivityResult matches on result code
                // 9999 instead.
                startActivityForResult(new Intent(CreateCenterActivity.this,RhymeHelperActivity.class),1);
            }
        });

        mAccBtImportLyrics.setOnClickListener(v -> {
            if(ClickUtil.hasExecute()){
                LyricsBookListActivity.start(CreateCenterActivity.this);
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results are told apart by result code only: 9999 carries the text under "data", the
        // lyrics-book picker under "info".
        if(resultCode == 9999 || resultCode == LyricsBookListActivity.SELECT_LYRICS_BOOK_OK){
            if(data == null)return;

            appendLyric(resultCode == 9999 ? data.getStringExtra("data") : data.getStringExtra("info"));

        }
    }

    private void appendLyric(String text) {
        // The trailing space keeps successive imported snippets from running together.
        mAccEtContent.append(text+" ");
    }

    private void save(){

        // Both the success and error branches of the request hide this dialog.
        showLoadingDialog();
        saveToLyricBook();

    }

    private Subscription mSubscribe;

    private void saveToLyricBook(){
        // New book: id 0 and a name built from the production name, an underscore and the current
        // time formatted by TimeUtils.
        int bookId = lyricsBookEntity == null ? 0 : lyricsBookEntity.id ;
        String bookName = lyricsBookEntity == null ? mProductionName+"_"+TimeUtils.date2String(new Date()) : lyricsBookEntity.bookName ;
        List<LyricsBookEntity.Lyrics> lyricsList = new ArrayList<>();
        // The whole editor text is stored as a single entry tagged VERSE and serialized as a JSON
        // array.
        lyricsList.add(new LyricsBookEntity.Lyrics("VERSE",getLyric()));
        String lyrics = GsonAdapter.getGson().toJson(lyricsList);

        // Kept so destroy can unsubscribe and stop the callbacks from running after the screen is
        // gone.
        mSubscribe = HttpRequest.getInstance().saveUserLyricBook(bookId,bookName,lyrics)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response>() {
                    @Override
                    protected void onError(ApiHttpException apiHttpException) {
                        hideLoadingDialog();
                        toast(apiHttpException.getMessage());
                    }

                    @Override
                    public void onNext(Response response) {
                        if(response.isSuccess()){
                            hideLoadingDialog();
                            // The saved book is read from the "lyricBook" object in the response
                            // data.
                            JsonObject jsonObject = response.datas.getAsJsonObject("lyricBook");
                            LyricsBookEntity entity = GsonAdapter.getGson().fromJson(jsonObject, LyricsBookEntity.class);
                            saveSuccess(entity);
                        }else {
                            // A non-success response goes through the same path as a network
                            // error: dialog hidden, message toasted.
                            onError(ApiHttpException.createError(response));
                        }
                    }
                });
    }

    private void saveSuccess(LyricsBookEntity entity){
        lyricsBookEntity = entity;
        Intent intent = new Intent();
        intent.putExtra("content",getLyric());
        intent.putExtra("lyricsBook",entity);
        // The caller receives the trimmed text and the server's book, including its id for later
        // saves.
        setResult(SAVE,intent);
        finish();
    }

    private String getLyric(){
        return mAccEtContent.getText().toString().trim();
    }

    /**
     * The icon is not changed here; updatePlayUI, run from onStatusChange, sets it.
     */
    private void playOrPause(){
        if(mPartMusicPlay.isPlaying()){
            mPartMusicPlay.pause();
        }else {
            mPartMusicPlay.start();
        }
    }

    private void updatePlayUI(){

        if(mPartMusicPlay.isPlaying()){
            mAppPlayButton.setImageResource(R.drawable.create_center_pause);

        }else {
            mAppPlayButton.setImageResource(R.drawable.create_center_play);
        }

        // Once the bar has left DEFAULT (cut mode was turned on), any play-state change switches
        // it to PLAYING.
        if(mCutView.getStatus() != CutPartSeekBar.DEFAULT){
            mCutView.setStatus(CutPartSeekBar.PLAYING);
        }

    }

    @Override
    public void onPrepared(MediaPlayer mp) {

        // Exceptions while filling the UI are logged and swallowed so preparation never crashes
        // the screen.
        try {
            updateUI();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateUI(){

        updateProgressUI();

        // The bar works in the same milliseconds as the player, so progress, cut start and end
        // pass straight to seekTo and the range setters; the label divides by 1000, e.g. 185000 ms
        // shows as 185 seconds.
        mCutView.setMaxProgress((int) mPartMusicPlay.getDuration());
        mAccTvMaxTime.setText(TimeUtil.secToTime((int)(mPartMusicPlay.getDuration()/1000)));
    }

    private void updateProgressUI(){

        mAccTvCurrentTime.setText(TimeUtil.secToTime((int)(mPartMusicPlay.getCurrentDuration()/1000)));
        mCutView.setProgress((int) mPartMusicPlay.getCurrentDuration());

    }

    @Override
    public void onPlaying(long playTime) {
        updateProgressUI();
    }

    @Override
    public void onStatusChange(boolean isPlaying) {
        updatePlayUI();
    }

    @Override
    public void onProgressChange(int progress) {

        // Dragging the bar seeks the player directly to the bar's millisecond value.
        mPartMusicPlay.seekTo(progress);

    }

    @Override
    public void onCutStartChange(int leftProgress) {
        mPartMusicPlay.setStartTime(leftProgress);

        //Seek
        if(mPartMusicPlay.getCurrentDuration() < leftProgress){
            mPartMusicPlay.seekTo(leftProgress);
        }

    }

    @Override
    public void onCutEndChange(int rightProgress) {
        // Only the end bound changes; no seek happens here.
        mPartMusicPlay.setEndTime(rightProgress);
    }

    @Override
    public void destroy() {
        super.destroy();

        // Teardown releases the player, drops the layout listener and cancels any pending save
        // request.
        mPartMusicPlay.release();
        getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this);

        if(mSubscribe !=null){
            mSubscribe.unsubscribe();
        }

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        switch (buttonView.getId()){
            case R.id.acc_bt_looper_play:
                mPartMusicPlay.setLooping(isChecked);
                break;

            case R.id.acc_bt_cut_part:
                    // Playback stops before the mode switches, so the range change never applies
                    // mid-play.
                    if(mPartMusicPlay.isPlaying()){
                        mPartMusicPlay.pause();
                    }
                    mCutView.setStatus(isChecked ? CutPartSeekBar.CUT : CutPartSeekBar.DEFAULT);

                    //reset
                    if(mCutView.getEndTime() == 0){
                        mCutView.setEndTime(mCutView.getMaxProgress());
                    }

                    // Leaving cut mode restores the full 0..max range; entering it moves the bar
                    // to the cut start and limits the player to start..end.
                    if(!isChecked){
                        mPartMusicPlay.setTimeRange(0,mCutView.getMaxProgress());
                    }else {
                        mCutView.setProgress(mCutView.getStartTime());
                        mPartMusicPlay.setTimeRange(mCutView.getStartTime(),mCutView.getEndTime());
                    }
                break;

        }

    }

    /**
     * Tallest root-view height seen so far; it only grows.
     */
    private int pageHeight;

    @Override
    public void onGlobalLayout() {
        // A root shorter than the tallest seen height, e.g. 1100 after 1920, shows the bottom bar;
        // at full height it is hidden but keeps its space.
        int mNowHeight = mRootView.getHeight();
        if(mNowHeight > pageHeight) pageHeight = mNowHeight;
        if(pageHeight > mNowHeight){
            mAccLayoutBottom.setVisibility(View.VISIBLE);
        }else {
            mAccLayoutBottom.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onSaveState(Bundle outState) {

    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {

    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // On completion the time label and bar jump to the full duration and the icon returns to
        // play.
        mAccTvCurrentTime.setText(TimeUtil.secToTime((int)(mPartMusicPlay.getDuration()/1000)));
        mCutView.setProgress((int) mPartMusicPlay.getDuration());
        mAppPlayButton.setImageResource(R.drawable.create_center_play);
    }

    @Override
    protected void back() {
        String lyric = getLyric();
        // Leaves without asking when the trimmed text is empty or equal to the untrimmed launch
        // lyric; anything else prompts.
        if(StringUtils.isEmpty(lyric) || lyric.equals(mLyric)){
            super.back();
        }else {
            // The dialog asks to confirm leaving and warns that the edited lyrics will not be
            // saved; confirming calls the base back().
            DefHintDialog dialog = new DefHintDialog(this).setTitle("确定退出创作中心?").setViceTitle("退出将不会保存当前修改的歌词");
            dialog.setConfirmClickListener(() -> {
                dialog.dismiss();
                CreateCenterActivity.super.back();
            });
            dialog.show();
        }
    }

    /**
     * System back goes through the same unsaved-changes check.
     */
    @Override
    public void onBackPressedSupport() {
        back();
    }
}
