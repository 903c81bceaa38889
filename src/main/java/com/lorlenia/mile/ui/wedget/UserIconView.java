/*
 * Shows a user avatar in a circular image with a small badge over it, either a text label or a
 * small image. Construction inflates the layout into this RelativeLayout, finds the three
 * children, then sizes the badges from XML attributes. Callers then pick a badge through one of
 * the setFlag overloads and load the avatar through getCircleImageView.
 */
package com.lorlenia.mile.ui.wedget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.lorlenia.mile.R;
import com.lorlenia.mile.config.JApplication;
import com.lorlenia.mile.utils.LoadImageUtil;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 用户头像
 *
 **/
public class UserIconView extends RelativeLayout {

    private CircleImageView mCircleImageView;
    private TextView        mTextView;
    private ImageView       mVImage;

    public CircleImageView getCircleImageView() {
        return mCircleImageView;
    }

    public UserIconView(Context context) {
        this(context, null);
    }

    public UserIconView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        View.inflate(context, R.layout.view_user_icon, this);

        mCircleImageView = findViewById(R.id.vui_img);
        mTextView = findViewById(R.id.vui_tv);
        mVImage = findViewById(R.id.vui_iv_v);

        if (attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.UserIconView);
            // Styleable index 0 is the badge side in dp (default 12) and index 1 the label text
            // size (default 10), which TextView.setTextSize(float) reads as sp.
            float rl = ta.getInteger(0, 12);
            float ts = ta.getInteger(1, 10);
            setFlagSize(rl);
            setFlagTextSize(ts);
            ta.recycle();
        }
    }

    private void setFlagTextSize(float ts) {
        mTextView.setTextSize(ts);
    }

    private void setFlagSize(float rl) {
        // The text and image badges get the same square size, for example 12 dp at density 3 gives
        // 36 px; the params objects are edited in place without setLayoutParams, so this relies on
        // running inside init.
        float size = SizeUtils.dp2px(rl);

        ViewGroup.LayoutParams layoutParams = mTextView.getLayoutParams();
        layoutParams.width = (int) size;
        layoutParams.height = (int)size;

        layoutParams = mVImage.getLayoutParams();
        layoutParams.width = (int) size;
        layoutParams.height = (int)size;
    }

    /**
     * 设置 标签
     */
    public void setFlag(int flag, Context context) {
        // Codes 3 and 4 show the text badge as R or P, code 9 shows only the image badge, and any
        // other code hides both; the image is reloaded only for 9.
        mTextView.setVisibility((flag == 3 || flag == 4) ? VISIBLE : GONE);
        if(flag == 9){
            LoadImageUtil.loadNetImage(context, JApplication.getInstance().getVIcon(), mVImage, R.drawable.video_v, R.drawable.video_v);
        }
        mVImage.setVisibility(flag == 9 ? VISIBLE : GONE);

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
    public void setFlag(String vurl, Context context) {
        mTextView.setVisibility(GONE);
        // A null or empty URL hides the image badge; the text badge is hidden in every case.
        if( StringUtils.isEmpty(vurl) ) {
            mVImage.setVisibility(GONE);
        }else{
            mVImage.setVisibility(VISIBLE);
            LoadImageUtil.loadNetImage(context, vurl, mVImage);
        }
    }
}
