/*
 * Builds one row of a user-info list: a title, an optional circular image, a content text and an
 * optional trailing arrow image. Each constructor inflates the row layout, reads the title and the
 * two visibility switches from XML, then applies them. Callers later set the content text and load
 * a picture through getImageView.
 */
package com.lorlenia.mile.ui.wedget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlenia.mile.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserInfoItemView extends LinearLayout {

    private TextView mTitleView;
    private CircleImageView mImageView;
    private TextView mTvContent;
    private ImageView mIvMoreView;

    private String mTitle;
    private boolean mIconVisibility;
    private boolean mMoreVisibility;

    public UserInfoItemView(Context context) {
        super(context);
        initView(context, null);
    }

    public UserInfoItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public UserInfoItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        View.inflate(context, R.layout.view_item_user_info, this);

        mTitleView = findViewById(R.id.viui_tv_title);
        mImageView = findViewById(R.id.viui_iv_img);
        mTvContent = findViewById(R.id.viui_tv_content);
        mIvMoreView = findViewById(R.id.viui_iv_more);

        // Without attributes, as with the one-argument constructor, the title stays null and both
        // switches stay false, so the arrow is hidden even though its XML default is shown.
        if (attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.UserInfoItemView);
            // Styleable index 1 is the title, index 0 the image switch (default hidden) and index
            // 2 the arrow switch (default shown).
            mTitle = ta.getString(1);
            mIconVisibility = ta.getBoolean(0, false);
            mMoreVisibility = ta.getBoolean(2, true);
            ta.recycle();
        }
        setTitle(mTitle);
        setIconVisibility(mIconVisibility);
        setMoreVisibility(mMoreVisibility);
    }

    private void setMoreVisibility(boolean moreVisibility) {
        mIvMoreView.setVisibility(moreVisibility ? VISIBLE : GONE);
    }

    public void setTitle(String title) {
        mTitleView.setText(title);
    }

    public void setContent(String content) {
        mTvContent.setText(content);
    }

    public void setIconVisibility(boolean iconVisibility) {
        mImageView.setVisibility(iconVisibility ? VISIBLE : GONE);
    }

    public CircleImageView getImageView() {
        return mImageView;
    }
}
