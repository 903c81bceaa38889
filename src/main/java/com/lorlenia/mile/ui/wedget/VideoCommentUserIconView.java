/*
 * Shows a comment author's avatar in a circular image with a badge over it, either a text label or
 * a small image, chosen by a numeric flag. It reads no XML attributes, so the badge sizes come
 * only from its own layout file.
 */
package com.lorlenia.mile.ui.wedget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.lorlenia.mile.R;
import com.lorlenia.mile.config.JApplication;
import com.lorlenia.mile.utils.LoadImageUtil;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 用户头像
 *
 **/
public class VideoCommentUserIconView extends RelativeLayout {

    private CircleImageView mCircleImageView;
    private TextView        mTextView;
    private ImageView       mViewV;

    public CircleImageView getCircleImageView() {
        return mCircleImageView;
    }

    public VideoCommentUserIconView(Context context) {
        this(context, null);
    }

    public VideoCommentUserIconView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        View.inflate(context, R.layout.view_video_comment_user_icon, this);

        mCircleImageView = findViewById(R.id.vui_img);
        mTextView = findViewById(R.id.vui_tv);
        mViewV = findViewById(R.id.vui_iv_v);
    }

    private void setFlagTextSize(float ts) {
        mTextView.setTextSize(ts);
    }

    /**
     * Resizes only the text label to a square of the given dp, editing its params in place; the
     * image badge keeps the size its layout gives it.
     */
    private void setFlagSize(float rl) {
        float size = SizeUtils.dp2px(rl);

        ViewGroup.LayoutParams layoutParams = mTextView.getLayoutParams();
        layoutParams.width = (int) size;
        layoutParams.height = (int)size;
    }

    /**
     * 设置 标签
     */
    public void setFlag(int flag, Context context) {
        // Flag 3 shows the label R, 4 shows P, 9 shows the image badge loaded from
        // JApplication.getVIcon(), and any other value hides both badges; the image is loaded only
        // for 9.
        mTextView.setVisibility((flag == 3 || flag == 4) ? VISIBLE : GONE);
        if(flag == 9){
            LoadImageUtil.loadNetImage(context, JApplication.getInstance().getVIcon(), mViewV, R.drawable.video_v, R.drawable.video_v);
        }
        mViewV.setVisibility(flag == 9 ? VISIBLE : GONE);

        String str = "";
        switch (flag) {
            case 3:
                str = "R";
                break;
            case 4:
                str = "P";
                break;
        }
        mTextView.setText(str);
    }
}
