/*
 * Builds a purchase row for a beat from the item_buy_beat_info layout, with a title, format,
 * price, a main button, an add-to-cart button and a collapsible list of use-range labels. Callers
 * fill it through chained setters, each of which returns the view. setItemBuyStatus stores
 * buyStatus, which sets the button texts and is read later by onClick and setButtonMark, so it
 * should be called before setButtonMark. A click on either button goes to two optional listeners:
 * OnButtonClickListener gets the raw status, and ClickEventCallBack gets one method chosen from
 * that status.
 */
package com.lorlenia.mile.ui.wedget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IntDef;

import com.lorlenia.mile.R;
import com.lorlenia.mile.entity.ProductionInfoBean;
import com.lorlenia.mile.utils.LoadImageUtil;
import com.lorlenia.mile.utils.StringUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;

public class BeatBuyInfoItem extends FrameLayout implements View.OnClickListener {

    private Context mContext;

    /**
     * Allowed values for setItemBuyStatus; with SOURCE retention the annotation only guides lint
     * and is dropped from the compiled class.
     */
    @IntDef({OWN, ATTENTION, BUY, SHOPPINGCART, RECORD, SOLD_OUT})
    @Retention(RetentionPolicy.SOURCE)
    public @interface BuyStatus {
    }

    @IntDef({HIDE, SHOW})
    @Retention(RetentionPolicy.SOURCE)
    public @interface UseRangeStatus {
    }


    public static final int OWN = 0;//拥有 -- 已拥有，也就是学会
    public static final int ATTENTION = 1;//关注
    public static final int BUY = 2;//可购买 -1积分 -1金币
    public static final int SHOPPINGCART = 3;//加入购物车
    public static final int RECORD = 4;//去录音
    public static final int SOLD_OUT = 5;//售完

    /**
     * Starts at BUY, so a row that is never given a status acts as purchasable when clicked.
     */
    private int buyStatus = BUY;

    public static final int HIDE = 1000;//隐藏
    public static final int SHOW = 1001;//显示
    public static final int SHOW_AND_HIDE_TIPS = 1002;//显示没有收起功能
    private int useRangStatus = HIDE;

    private View rootView;
    private TextView tv_item_title;
    private TextView tv_music_format;
    private TextView tv_price_label;
    private TextView tv_price;
    private TextView tv_buy_now;
    private TextView tv_add_shopping_car;

    private LinearLayout llayout_use_range_des;

    private TextView tv_show_more;
    private ImageView img_buy_now_mark;
    private ImageView img_add_shopping_car_mark;

    public BeatBuyInfoItem(Context context) {
        this(context, null);
    }

    public BeatBuyInfoItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init(attrs);
        // Listeners are attached after init because they need the views found there.
        setClick();
    }

    private void init(AttributeSet attrs) {

        // Inflating with this as parent attaches the layout as children of the FrameLayout, so
        // rootView is this view itself; the setters use every field below without null checks.
        rootView = View.inflate(getContext(), R.layout.item_buy_beat_info, this);

        tv_item_title = rootView.findViewById(R.id.tv_item_title);
        tv_music_format = rootView.findViewById(R.id.tv_music_format);
        tv_price_label = rootView.findViewById(R.id.tv_price_label);
        tv_price = rootView.findViewById(R.id.tv_price);
        tv_buy_now = rootView.findViewById(R.id.tv_buy_now);
        tv_add_shopping_car = rootView.findViewById(R.id.tv_add_shopping_car);
        tv_show_more = rootView.findViewById(R.id.tv_show_more);
        llayout_use_range_des = rootView.findViewById(R.id.llayout_use_range_des);
        img_buy_now_mark = rootView.findViewById(R.id.img_buy_now_mark);
        img_add_shopping_car_mark = rootView.findViewById(R.id.img_add_shopping_car_mark);
    }


    private void setClick() {
        tv_buy_now.setOnClickListener(this);
        tv_add_shopping_car.setOnClickListener(this);
        tv_show_more.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.tv_buy_now) {//立即购买
            // The generic listener is told first and gets the status as it is, whatever its value.
            if (clickListener != null) {
                clickListener.leftButtonClick(buyStatus);
            }

            if (clickEventCallBack != null) {
                // Only four statuses map to a callback, and OWN and RECORD both lead to
                // gotoRecord; SHOPPINGCART and SOLD_OUT reach no ClickEventCallBack method.
                switch (buyStatus) {
                    case BeatBuyInfoItem.OWN://已拥有
                        clickEventCallBack.gotoRecord();
                        break;
                    case BeatBuyInfoItem.ATTENTION://关注
                        clickEventCallBack.gotoAttention();
                        break;
                    case BeatBuyInfoItem.BUY://可购买 -1积分 -1金币
                        clickEventCallBack.gotoBuy();
                        break;
                    case BeatBuyInfoItem.RECORD://去录音
                        clickEventCallBack.gotoRecord();
                        break;
                }
            }
        } else if (viewId == R.id.tv_add_shopping_car) {//加入购物车
            if (clickListener != null) {
                clickListener.rigthButtonClick(buyStatus);
            }
            if (clickEventCallBack != null) {
                // Sent whatever buyStatus is; of the states setItemBuyStatus handles, only BUY
                // makes this button visible.
                clickEventCallBack.addShoppingCar();
            }
        } else if (viewId == R.id.tv_show_more) {
            if (useRangStatus == SHOW_AND_HIDE_TIPS) {
                return;
            }
            // The toggle's selected flag records whether the list is expanded, so a selected
            // toggle means collapse on this click.
            if (v.isSelected()) {//隐藏
                setUseRangeType(HIDE);
            } else {//显示
                setUseRangeType(SHOW);
            }
        }
    }

    /**
     * Optional; when null, clicks still reach clickEventCallBack.
     */
    private OnButtonClickListener clickListener;

    public interface OnButtonClickListener {
        void leftButtonClick(int buttonStatus);

        void rigthButtonClick(int buttonStatus);
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * 设置标题
     */
    public BeatBuyInfoItem setTitle(String title) {
        // Null or empty clears the text rather than keeping the old title, which matters when the
        // view is filled again for another item.
        if (!StringUtil.isEmpty(title)) {
            tv_item_title.setText(title);
        } else {
            tv_item_title.setText("");
        }
        return this;
    }

    /**
     * 设取音格式
     */
    public BeatBuyInfoItem setMusicFormat(String format) {
        if (!StringUtil.isEmpty(format)) {
            tv_music_format.setText(format);
        } else {
            tv_music_format.setText("");
        }
        return this;
    }

    /**
     * 设置价格
     */
    public BeatBuyInfoItem setPrice(int price, int type) {
        // Zero or negative counts as free: the label shows the free text and the number is made
        // INVISIBLE, which, unlike GONE, keeps its space in the layout.
        if (price <= 0) {
            tv_price_label.setText(Html.fromHtml(getResources().getString(R.string.buy_beat_item_price, "免费")));
            tv_price.setVisibility(INVISIBLE);
        } else {
            // For a paid item, e.g. setPrice(30, 2), the label is formatted with an empty
            // argument, the number reads 30 and a coin icon sits to its left; type 1 gives the
            // points icon instead.
            tv_price_label.setText(Html.fromHtml(getResources().getString(R.string.buy_beat_item_price, "")));
            tv_price.setVisibility(VISIBLE);
            tv_price.setText(String.valueOf(price));
            if (type == 1) {//积分
                Drawable leftDrawable = getResources().getDrawable(R.mipmap.icon_points_36);
                tv_price.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, null, null);
            } else if (type == 2) {//金币
                Drawable leftDrawable = getResources().getDrawable(R.mipmap.icon_coin);
                tv_price.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, null, null);
            }
        }
        return this;
    }

    /**
     * 设置应该购买状态，拥有，关注，可购买上，加入物车
     */
    public BeatBuyInfoItem setItemBuyStatus(int status) {
        // Stored before the switch, so even SHOPPINGCART, which changes no views, is remembered
        // for onClick and setButtonMark.
        buyStatus = status;
        switch (status) {
            case BeatBuyInfoItem.OWN://已拥有,去录音
                tv_buy_now.setText("去录音");
                tv_buy_now.setEnabled(true);
                tv_add_shopping_car.setVisibility(GONE);
                break;
            case BeatBuyInfoItem.ATTENTION://关注我即免费
                tv_buy_now.setText("关注即免费");
                tv_buy_now.setEnabled(true);
                tv_add_shopping_car.setVisibility(GONE);
                break;
            case BeatBuyInfoItem.BUY://可购买 -1积分 -1金币
                tv_buy_now.setText("立即购买");
                tv_buy_now.setEnabled(true);
                tv_add_shopping_car.setText("加购物车");
                tv_add_shopping_car.setVisibility(VISIBLE);
                break;
            case BeatBuyInfoItem.SHOPPINGCART://加入购物车
                break;
            case BeatBuyInfoItem.RECORD://去录音
                tv_buy_now.setText("去录音");
                tv_buy_now.setEnabled(true);
                tv_add_shopping_car.setVisibility(GONE);
                break;
            case BeatBuyInfoItem.SOLD_OUT://售完
                tv_buy_now.setText("已售罄");
                // Disabling the main button keeps it from taking clicks, so a sold-out row does
                // not reach onClick through it.
                tv_buy_now.setEnabled(false);
                tv_add_shopping_car.setVisibility(GONE);
                break;
        }
        return this;
    }

    /**
     * 使用占比展开还是收起
     */
    public BeatBuyInfoItem setUseRangeType(@UseRangeStatus int type) {
        switch (type) {
            // Each case sets the label container, the toggle's selected flag, its visibility and
            // its text together, so onClick can read the state back from the toggle.
            case SHOW://显示
                llayout_use_range_des.setVisibility(VISIBLE);
                tv_show_more.setSelected(true);
                tv_show_more.setVisibility(VISIBLE);
                tv_show_more.setText("收起");
                break;
            // The labels stay open and the toggle is removed, so the user can no longer collapse
            // the list.
            case SHOW_AND_HIDE_TIPS://显示没有收起功能
                llayout_use_range_des.setVisibility(VISIBLE);
                tv_show_more.setSelected(false);
                tv_show_more.setVisibility(GONE);
                break;
            // Any value other than SHOW or SHOW_AND_HIDE_TIPS, HIDE included, collapses the list.
            default://隐藏
                llayout_use_range_des.setVisibility(GONE);
                tv_show_more.setSelected(false);
                tv_show_more.setVisibility(VISIBLE);
                tv_show_more.setText("展开");
                break;
        }
        return this;
    }

    /**
     * 使用占比内容
     */
    public BeatBuyInfoItem setUseRangeContent(ArrayList<ProductionInfoBean.BeatLabel> useRangeTag) {
        // A null list keeps the current labels; a non-null one replaces them all. Entries with an
        // empty name are skipped, so the labels a, empty, b give two child views.
        if (useRangeTag != null) {
            llayout_use_range_des.removeAllViews();
            int count = useRangeTag.size();
            for (int i = 0; i < count; i++) {
                ProductionInfoBean.BeatLabel beat = useRangeTag.get(i);
                if (!StringUtil.isEmpty(beat.name)) {
                    llayout_use_range_des.addView(new BeatUseRangeItem(mContext).setContent(beat.name));
                }
            }
        }
        return this;
    }

    /**
     * 左右按钮的小标记，仅buyStatus= BUY 时候使用
     */
    public BeatBuyInfoItem setButtonMark(String buyNowUrl, String addCarUrl) {
        // Badges load only while buyStatus is BUY, so setItemBuyStatus(BUY) must come first; in
        // any other state both URLs are ignored and the images already shown stay.
        if (buyStatus == BUY) {
            if (!StringUtil.isEmpty(buyNowUrl)) {
                LoadImageUtil.loadNetImage(mContext, buyNowUrl, img_buy_now_mark);
            }
        }

        if (buyStatus == BUY) {
            if (!StringUtil.isEmpty(addCarUrl)) {
                LoadImageUtil.loadNetImage(mContext, addCarUrl, img_add_shopping_car_mark);
            }
        }
        return this;
    }


    private ClickEventCallBack clickEventCallBack;

    /**
     * A second way to hear clicks beside OnButtonClickListener; both can be set, and both are
     * called on the same click.
     */
    public interface ClickEventCallBack {
        void gotoRecord();

        void gotoAttention();

        void gotoBuy();

        void addShoppingCar();
    }

    public void setClickEventCallBack(ClickEventCallBack clickEventCallBack) {
        this.clickEventCallBack = clickEventCallBack;
    }
}
