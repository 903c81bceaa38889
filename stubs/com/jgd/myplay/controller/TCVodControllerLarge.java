// Stand-in for com.jgd.myplay.controller.TCVodControllerLarge: the full-screen controls, adding back, the like/comment/share/collect options and the barrage switch.
package com.jgd.myplay.controller;

import android.content.Context;
import android.widget.TextView;

import com.jgd.myplay.SuperPlayerModel;

public class TCVodControllerLarge extends TCVodControllerBase {
    private final TextView mLike, mComment, mShare, mCollect, mDanmu;
    private OnOptionClickListener mOptionClickListener;
    private boolean mDanmuOpen;

    public interface OnOptionClickListener {
        void onLikeClick();

        void onCommentClick();

        void onShareClick();

        void onCollectOrUnCollect();
    }

    public TCVodControllerLarge(Context context) {
        super(context);
        TextView back = text("←", 0);
        mTop.addView(back, 0);
        back.setOnClickListener(v -> {
            buttonClicked();
            if (mVodController != null) mVodController.onRequestPlayMode(1);
        });
        mLike = option(() -> mOptionClickListener.onLikeClick());
        mComment = option(() -> mOptionClickListener.onCommentClick());
        mCollect = option(() -> mOptionClickListener.onCollectOrUnCollect());
        mShare = option(() -> {
            if (mOptionClickListener != null) mOptionClickListener.onShareClick();
            else if (mVodController != null) mVodController.onShare();
        });
        mShare.setText("分享");
        mDanmu = option(() -> setDanmuOpen(!mDanmuOpen, true));
        mDanmu.setVisibility(GONE);
        setOnOptionClickListener(null);
    }

    private TextView option(final Runnable action) {
        TextView tv = text("", 0);
        mTop.addView(tv);
        tv.setOnClickListener(v -> {
            buttonClicked();
            if (mOptionClickListener != null || tv == mShare || tv == mDanmu) action.run();
        });
        return tv;
    }

    @Override
    protected boolean isLarge() { return true; }

    public void setOnOptionClickListener(OnOptionClickListener listener) {
        mOptionClickListener = listener;
        int v = listener == null ? GONE : VISIBLE;
        mLike.setVisibility(v);
        mComment.setVisibility(v);
        mCollect.setVisibility(v);
    }

    public void updateOptions(SuperPlayerModel model) {
        mLike.setText((model.isCall ? "已赞 " : "赞 ") + model.callNum);
        mComment.setText("评论 " + model.commentNum);
        mShare.setText("分享 " + model.shareNum);
        mCollect.setText(model.isCollect ? "已收藏" : "收藏");
    }

    public void showDanmuSwitch(boolean show) {
        mDanmu.setVisibility(show ? VISIBLE : GONE);
        if (show) setDanmuOpen(true, false);
    }

    private void setDanmuOpen(boolean open, boolean notify) {
        mDanmuOpen = open;
        mDanmu.setText(open ? "弹幕 开" : "弹幕 关");
        if (notify && mVodController != null) mVodController.onDanmuChange(open);
    }
}
