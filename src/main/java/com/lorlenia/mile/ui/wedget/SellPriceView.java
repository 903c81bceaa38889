/*
 * Shows a price badge for a PayBeatListInfo: an optional currency icon beside a text, on a yellow
 * or gray rounded background. Both update methods apply the same precedence. hasBuy comes first,
 * then hasUniqueBuy, then a money type of 0 shown as free, and otherwise a formatted price with an
 * icon. updateUI reads the item's default money fields, while updateUIUseType looks up type and
 * amount for a caller-given type. All drawables are loaded once in init and reused on every
 * update.
 */
package com.lorlenia.mile.ui.wedget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlenia.mile.R;
import com.lorlenia.mile.entity.PayBeatListInfo;
import com.lorlenia.mile.utils.DrawableUtils;
import com.lorlenia.mile.utils.NumberUtil;

public class SellPriceView extends LinearLayout {

    private ImageView mVspIvType;
    private TextView mVspTvPrice;
    private Drawable mGrayDrawable;
    private Drawable mYellowDrawable;
    private View mRootView;
    private Drawable mCoin8Drawable;
    private Drawable mGoldCoinDrawable;

    public SellPriceView(Context context) {
        super(context);
        init(context);
    }

    public SellPriceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SellPriceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // With this as the parent, View.inflate attaches the layout and returns this view itself.
        // mRootView is therefore the badge, and setting its background recolours the whole badge.
        mRootView = View.inflate(context, R.layout.view_sell_price, this);
        mVspIvType = findViewById(R.id.vsp_iv_type);
        mVspTvPrice = findViewById(R.id.vsp_tv_price);
        mGrayDrawable = DrawableUtils.getDrawable(R.drawable.shape_gray_r_4);
        mYellowDrawable = DrawableUtils.getDrawable(R.drawable.shape_yellow_r_4);

        mCoin8Drawable = DrawableUtils.getDrawable(R.drawable.coin_8);
        mGoldCoinDrawable = DrawableUtils.getDrawable(R.drawable.gold_coin);
    }

    /**
     * 按默认价格类型更新显示
     */
    public void updateUI(PayBeatListInfo info) {
        if (info == null) {
            return;
        }
        //已经购了，没有小花
        if (info.hasBuy()) {
            // Each branch sets the icon visibility, the text and the background, so an update
            // leaves none of these from the previous item. A null item, by contrast, leaves
            // everything as it was.
            mVspIvType.setVisibility(GONE);
            mVspTvPrice.setText("已购买");
            mRootView.setBackground(mYellowDrawable);
            return;
        }
        //是别人独有购，没有小花
        if (info.hasUniqueBuy()) {
            mVspIvType.setVisibility(GONE);
            mRootView.setBackground(mGrayDrawable);
            mVspTvPrice.setText("已售出");
            return;
        }

        //免费
        if (info.ususMoneyType == 0) {
            // The price amount is not read for a free item.
            mVspIvType.setVisibility(GONE);
            mRootView.setBackground(mYellowDrawable);
            mVspTvPrice.setText("免费");
        }
        //有小花，价钱显示
        else {
            mVspIvType.setVisibility(VISIBLE);
            mRootView.setBackground(mYellowDrawable);
            mVspTvPrice.setText(NumberUtil.getPriceStr(info.ususMoney));
            // Type 1 uses coin_8; every other non-zero type falls back to gold_coin.
            Drawable drawable = info.ususMoneyType == 1 ? mCoin8Drawable : mGoldCoinDrawable;
            mVspIvType.setImageDrawable(drawable);
        }
    }

    /**
     * 按指定价格类型更新显示
     */
    public void updateUIUseType(PayBeatListInfo info, int type) {
        if (info == null) {
            return;
        }
        //已经购了，没有小花
        if (info.hasBuy()) {
            mVspIvType.setVisibility(GONE);
            mVspTvPrice.setText("已购买");
            mRootView.setBackground(mYellowDrawable);
            return;
        }
        //是别人独有购，没有小花
        if (info.hasUniqueBuy()) {
            mVspIvType.setVisibility(GONE);
            mRootView.setBackground(mGrayDrawable);
            mVspTvPrice.setText("已售出");
            return;
        }

        //免费
        if (info.getMoneyType(type) == 0) {
            // Same rules as updateUI, except the type and amount come from info for the given type
            // rather than its default fields.
            mVspIvType.setVisibility(GONE);
            mRootView.setBackground(mYellowDrawable);
            mVspTvPrice.setText("免费");
        }
        //有小花，价钱显示
        else {
            mVspIvType.setVisibility(VISIBLE);
            mRootView.setBackground(mYellowDrawable);
            mVspTvPrice.setText(NumberUtil.getPriceStr(info.getMoney(type)));
            Drawable drawable = info.getMoneyType(type) == 1 ? mCoin8Drawable : mGoldCoinDrawable;
            mVspIvType.setImageDrawable(drawable);
        }
    }

}
