/*
 * Plays one video and hosts its comment fragment, fetching the video's details through
 * NewVideoPlayPresenter from a videoId intent extra. The presenter calls back into
 * getVideoDetailSuccess, which stores the details, starts playback, sets up the collect button and
 * adds or refreshes the comment fragment. loadNewVideo reruns that path for another ID on the same
 * screen. Collecting toggles isCollection through the presenter, and the lifecycle methods pause,
 * resume and release the player.
 */
package com.lorlenia.mile.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.jgd.myplay.SuperPlayerModel;
import com.jgd.myplay.SuperPlayerView;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseAutoAdapterActivity;
import com.lorlenia.mile.config.JApplication;
import com.lorlenia.mile.entity.CommentInfoBean;
import com.lorlenia.mile.entity.CommentSuccessBean;
import com.lorlenia.mile.entity.VideoDetailBean;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.ui.contract.NewVideoPlayContract;
import com.lorlenia.mile.ui.presenter.NewVideoPlayPresenter;
import com.lorlenia.mile.utils.ToastUtil;

import java.util.ArrayList;

public class NewVideoPlayActivity extends BaseAutoAdapterActivity<NewVideoPlayPresenter> implements NewVideoPlayContract.INewVideoPlayView {
    @BindView(R.id.rlayout_title_bar)
    RelativeLayout rlayout_title_bar;
    @BindView(R.id.img_back)
    ImageView img_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.img_collect)
    ImageView img_collect;
    @BindView(R.id.spv_video_play)
    SuperPlayerView spv_video_play;

    private VideoDetailBean videoDetailBean;
    private VideoCommentFragment videoCommentFragment;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_video_play_new;
    }

    /**
     * Every start overload carries only the video's ID under videoId, and initData reads it back.
     * The details are therefore always fetched again, even when a VideoDetailBean is passed in.
     */
    public static void start(Activity activity, VideoDetailBean videoDetailBean) {
        Intent intent = new Intent(activity, NewVideoPlayActivity.class);
        intent.putExtra("videoId", videoDetailBean.videoId);
        activity.startActivity(intent);
    }

    public static void start(Activity activity, String videoId) {
        Intent intent = new Intent(activity, NewVideoPlayActivity.class);
        intent.putExtra("videoId", videoId);
        activity.startActivity(intent);
    }

    public static void start(Context context, String videoId) {
        Intent intent = new Intent(context, NewVideoPlayActivity.class);
        intent.putExtra("videoId", videoId);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        super.initView();
        touchOutSizeHideKeyBoard = false;
        initStateBar();
        spv_video_play.showSmallControllerView();
    }

    @Override
    protected void onSaveState(Bundle info) {

    }

    @Override
    protected void restoreInstanceState(Bundle info) {

    }

    @Override
    protected NewVideoPlayPresenter setPresenter() {
        return new NewVideoPlayPresenter(this);
    }

    @Override
    protected void initData(NewVideoPlayPresenter presenter) {
        presenter.getVideoDetail(getIntent().getStringExtra("videoId"));
    }


    @Override
    protected void initListener() {
        img_back.setOnClickListener(this);
        img_collect.setOnClickListener(this);
    }

    @Override
    protected void processClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.img_collect:
                // Sends isCollection + 1, so a current 0 sends 1 and a current 1 sends 2. The
                // local flag changes only in collectSuccess. This reads videoDetailBean, which is
                // set only after details arrive.
                getPresenter().collection(videoDetailBean.videoId, videoDetailBean.isCollection + 1);
                break;
        }
    }

    /**
     * Set on pause so that onResume resumes the player only after a real pause, not on the first
     * resume after creation.
     */
    private boolean videoPause;

    /**
     * Does nothing until details are loaded. Otherwise it plays videoUrlFirst with videoContent as
     * the player title.
     */
    private void play() {
        if (videoDetailBean == null) {
            return;
        }
        SuperPlayerModel model = new SuperPlayerModel();
        model.videoURL = videoDetailBean.videoUrlFirst;
        model.title = videoDetailBean.videoContent;
        spv_video_play.playWithMode(model);
    }

    @Override
    public void getVideoDetailSuccess(VideoDetailBean videoDetailBean) {
        this.videoDetailBean = videoDetailBean;
        play();

        // The collect button is hidden for the user who owns the video. INVISIBLE keeps the
        // button's space in the title bar.
        if (JApplication.getInstance().getUserInfo().getUserId().equals(this.videoDetailBean.userId)) {
            img_collect.setVisibility(View.INVISIBLE);
        } else {
            img_collect.setVisibility(View.VISIBLE);
            img_collect.setSelected(this.videoDetailBean.isCollection == 1);
        }

        // The first load adds the comment fragment. Later loads, such as from loadNewVideo, pass
        // the new details to the existing fragment instead of adding another.
        // commitAllowingStateLoss lets the commit proceed even if this callback arrives after
        // state was saved.
        if (videoCommentFragment == null) {
            videoCommentFragment = VideoCommentFragment.newInstance(videoDetailBean);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.flayout_content, videoCommentFragment);
            transaction.commitAllowingStateLoss();
        } else {
            videoCommentFragment.getVideoDetailSuccess(videoDetailBean);
        }
    }

    /**
     * Presenter failures are shown only as toasts; no activity state changes.
     */
    @Override
    public void getVideoDetailFail(ApiHttpException e) {
        ToastUtil.toastS(e.getMessage());
    }

    @Override
    public void getCommentListFail(ApiHttpException e) {
        ToastUtil.toastS(e.getMessage());
    }

    @Override
    public void getReplyListFail(ApiHttpException e) {
        ToastUtil.toastS(e.getMessage());
    }

    @Override
    public void commentFail(ApiHttpException e) {
        ToastUtil.toastS(e.getMessage());
    }

    @Override
    public void collectSuccess() {
        // Flips between 0 and 1: (0+1)%2 = 1 and (1+1)%2 = 0. The toast and the button's selected
        // state then follow the new value.
        videoDetailBean.isCollection = (videoDetailBean.isCollection + 1) % 2;
        if (videoDetailBean.isCollection == 1) {
            toast("收藏成功");
            img_collect.setSelected(true);
        } else {
            toast("取消收藏");
            img_collect.setSelected(false);
        }
    }

    @Override
    public void collectFail(ApiHttpException e) {
        ToastUtil.toastS(e.getMessage());
    }

    @Override
    public void likeFail(ApiHttpException e) {
        ToastUtil.toastS(e.getMessage());
    }

    @Override
    public void attentionFail(ApiHttpException e) {
        toast(e.getMessage());
    }

    @Override
    public void deleteCommentSuccess() {
        toast("评论删除成功");
    }

    @Override
    public void deleteCommentFail(ApiHttpException e) {
        toast(e.getMessage());
    }

    @Override
    protected void onPause() {
        super.onPause();
        spv_video_play.onPause();
        videoPause = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (videoPause) {
            spv_video_play.onResume();
            videoPause = false;
        }
    }

    @Override
    protected void onDestroy() {
        // The player is released before the base class teardown runs.
        spv_video_play.release();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are forwarded, and only once the comment fragment exists.
        if (resultCode == Activity.RESULT_OK) {
            if (videoCommentFragment != null) {
                videoCommentFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    public void loadNewVideo(String videoId) {
        getPresenter().getVideoDetail(videoId);
    }

    //----------接口回调开始----------

    @Override
    public void getCommentListSuccess(ArrayList<CommentInfoBean> list) {

    }

    /**
     * The success callbacks for comment lists, replies, posting, likes and follows are empty here;
     * the activity reacts only to their failures.
     */
    @Override
    public void getReplyListSuccess(ArrayList<CommentInfoBean> list) {

    }

    @Override
    public void commentSuccess(CommentSuccessBean commentSuccessBean) {

    }

    @Override
    public void likeSuccess() {

    }

    @Override
    public void attentionSuccess() {

    }
    //----------接口回调结束----------
}
