/*
 * A title bar inflated from a layout with a back icon, a title text and image, a right text
 * button, and a right icon that also has an animated variant. When XML attributes are given, init
 * configures all of these once. Afterwards callers change text, colours, icons and click listeners
 * through the setters, while getBack and getRightIconButton expose those views directly. Icon
 * setters hide their view when given -1.
 */
package com.lorlenia.mile.ui.wedget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.SizeUtils;
import com.lorlenia.mile.R;
import com.lorlenia.mile.utils.ColorUtil;

public class TitleBar extends LinearLayout {
    private TextView mTitle;
    private TextView mRightButton;
    private ImageView mRightIconButton;
    private ImageView mTitleImg;
    private ImageView mBack;
    private CustomGifImageView mCustomGifImageView;
    private LinearLayout mTitleLayout;

    public TitleBar(Context context) {
        super(context);
        // Without attributes nothing is configured, so every child keeps the visibility and
        // content set in the layout.
        init(null);
    }

    public TitleBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public TitleBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        inflate(getContext(), R.layout.title_bar, this);
        mTitle = findViewById(R.id.title_bar_title);
        mRightButton = findViewById(R.id.title_bar_right_button);
        mRightIconButton = findViewById(R.id.title_bar_right_icon_button);
        mTitleImg = findViewById(R.id.title_img);
        mBack = findViewById(R.id.back);
        mTitleLayout = findViewById(R.id.title_layout_title);
        mCustomGifImageView = findViewById(R.id.title_bar_right_gif_icon_button);
        if (null != attrs) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.TitleBar);
            // Indices are positions within R.styleable.TitleBar. A missing resource reference
            // reads as -1, which the icon setters treat as hidden.
            String rightButtonText = typedArray.getString(3);
            String titleText = typedArray.getString(7);
            // The back icon shows unless disabled, and the background defaults to
            // title_main_color.
            boolean backEnable = typedArray.getBoolean(0, true);
            int color = typedArray.getColor(1, ColorUtil.getColor(R.color.title_main_color));
            int rightButtonIcon = typedArray.getResourceId(2, -1);
            int titelImgIcon = typedArray.getResourceId(6, -1);
            int titelGifImgIcon = typedArray.getResourceId(5, -1);
            typedArray.recycle();
            setTitle(titleText);
            setButtonText(rightButtonText);
            setBackEnable(backEnable);
            setBg(color);
            setRightButtonIcon(rightButtonIcon);
            setTitleImage(titelImgIcon);
            setGifImage(titelGifImgIcon);
        }
    }

    public ImageView getBack() {
        return mBack;
    }

    private void setGifImage(int drawableId) {
        // Hidden for -1; otherwise shown with the given resource.
        mCustomGifImageView.setVisibility(drawableId == -1 ? GONE : VISIBLE);
        if (drawableId != -1) {
            mCustomGifImageView.setImageResource(drawableId);
        }
    }

    public void setTitleImage(int drawableId) {
        mTitleImg.setVisibility(drawableId == -1 ? GONE : VISIBLE);
        if (drawableId != -1) {
            mTitleImg.setImageResource(drawableId);
        }
    }

    public void setRightButtonIcon(int drawableId) {
        if (drawableId == -1) {
            mRightIconButton.setVisibility(GONE);
        } else {
            mRightIconButton.setVisibility(VISIBLE);
            mRightIconButton.setImageResource(drawableId);
        }
    }

    public ImageView getRightIconButton() {
        return mRightIconButton;
    }

    public void setBg(int bg) {
        setBackgroundColor(bg);
    }

    private void setBackEnable(boolean backEnable) {
        mBack.setVisibility(backEnable ? VISIBLE : GONE);
    }

    /**
     * Only the text button gets this listener; the icon buttons are wired through
     * setOnRightIconButtonClickListener.
     */
    public void setOnRightButtonClickListener(OnClickListener onClickListener) {
        mRightButton.setOnClickListener(onClickListener);
    }

    public void setOnRightIconButtonClickListener(OnClickListener onClickListener) {
        mRightIconButton.setOnClickListener(onClickListener);
        // The static and the animated right icon share one listener, so tapping either triggers
        // the same action.
        mCustomGifImageView.setOnClickListener(onClickListener);
    }

    public void setOnTitleClickListener(OnClickListener onClickListener) {
        // The listener goes on the title container rather than on the title text view.
        mTitleLayout.setOnClickListener(onClickListener);
    }

    public void setButtonText(String text) {
        mRightButton.setText(text);
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setTitleTextColor(String color) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        mTitle.setTextColor(Color.parseColor(color));
    }

    public void setTitleTextColor(int color) {
        mTitle.setTextColor(color);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is always 44 dp, whatever the parent's height constraint.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(SizeUtils.dp2px(44), MeasureSpec.EXACTLY));
    }
}
