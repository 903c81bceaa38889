/*
 * Shows the first three entries of a rank list in three slots, each with an avatar, a name, a rank
 * image and a value line, under a title and an optional button. init inflates the layout, caches
 * the child views, applies one typeface, wires the slot clicks and then applies the XML
 * attributes. setType restyles every slot for a type code, and setData stores the list and fills
 * the slots through updateUI. mType is shared state that getMoney reads when the text is built, so
 * setType should come before setData. A tap on a filled slot passes the matching list entry to the
 * listener from setOnUserIconClickListener.
 */
package com.lorlenia.mile.ui.wedget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.lorlenia.mile.R;
import com.lorlenia.mile.entity.RankUserInfo;
import com.lorlenia.mile.helper.TtfHelper;
import com.lorlenia.mile.simp.ViewClickListener;
import com.lorlenia.mile.utils.ColorUtil;
import com.lorlenia.mile.utils.DrawableUtils;
import com.lorlenia.mile.utils.ListUtil;
import com.lorlenia.mile.utils.LoadImageUtil;
import com.lorlenia.mile.utils.StringUtil;

import java.util.List;

public class WeekRankView extends ConstraintLayout {

    /**
     * One drawable instance serves as the left icon of all three value lines when setType picks
     * type 1 or 4; the other types clear it with null.
     */
    private Drawable mRankGoldDrawable;

    private UserIconView mVwrIvIconNo2;
    private ImageView mFnrlTvRich2No;
    private TextView mFnrlTvRich2UserName;
    private TextView mVwrTvMoney2;
    private UserIconView mVwrIvIconNo3;
    private ImageView mFnrlTvRich3No;
    private TextView mFnrlTvRich3UserName;
    private TextView mVwrTvMoney3;
    private LinearLayout mFnrlRedLayout;
    private TextView mVwrTvTitle;
    private TextView mFnrlBtAllIncome;

    private UserIconView mVwrIvIconNo1;
    private ImageView mFnrlTvRich1No;
    private TextView mFnrlTvRich1UserName;
    private TextView mFnrlTvMoney1;
    private ConstraintLayout mVwrLayoutNo1;

    /**
     * The three views whose backgrounds setType switches for each type, either to a colour shape
     * or to a transparent drawable.
     */
    private View mLayoutNumNo1;
    private View mLayoutNumNo2;
    private View mLayoutNumNo3;
    /**
     * Click targets for the second and third slots; the first slot's click target is
     * mVwrLayoutNo1.
     */
    private View mLayout2;
    private View mLayout3;

    private String mTitle;
    private boolean mShowRankTitle;
    private boolean mShowAllBt;
    private boolean mShowRankBg;
    /**
     * Set only from XML, and read only by setType to choose which of two background resources
     * mFnrlRedLayout gets; a later change needs another setType call.
     */
    private boolean mShowRankBgCircular;
    /**
     * When false, updateUI passes an empty string to each avatar's setFlag instead of the entry's
     * cornerMarkImg.
     */
    private boolean mShowIconFlag;
    /**
     * Codes 1 and 4, 2 and 5, and 3 and 6 share styling in setType, but getMoney treats 3 and 6
     * differently.
     */
    private int mType;

    /**
     * The last list given to setData, read by updateUI and again at tap time by the click
     * listeners; only indices 0 to 2 are ever used.
     */
    private List<RankUserInfo> data;
    private ViewClickListener<RankUserInfo> mClickListener;

    public WeekRankView(Context context) {
        super(context);
        init(context, null);
    }

    public WeekRankView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public WeekRankView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Shared by all three constructors. Without attributes, as with the one-argument constructor,
     * it returns after wiring the listeners, so no title, type styling or visibility is applied
     * until the caller sets them.
     */
    private void init(Context context, AttributeSet attrs) {
        inflate(context, R.layout.view_week_rank, this);
        mRankGoldDrawable = DrawableUtils.getDrawable(R.drawable.rank_gold_icon);

        mVwrIvIconNo2 = findViewById(R.id.vwr_iv_icon_no_2);
        mFnrlTvRich2No = findViewById(R.id.fnrl_tv_rich_2_no);
        mFnrlTvRich2UserName = findViewById(R.id.fnrl_tv_rich_2_user_name);
        mVwrTvMoney2 = findViewById(R.id.vwr_tv_money_2);
        mVwrIvIconNo3 = findViewById(R.id.vwr_iv_icon_no_3);
        mFnrlTvRich3No = findViewById(R.id.fnrl_tv_rich_3_no);
        mFnrlTvRich3UserName = findViewById(R.id.fnrl_tv_rich_3_user_name);
        mVwrTvMoney3 = findViewById(R.id.vwr_tv_money_3);
        mFnrlRedLayout = findViewById(R.id.fnrl_red_layout);
        mVwrTvTitle = findViewById(R.id.vwr_tv_title);
        mFnrlBtAllIncome = findViewById(R.id.fnrl_bt_all_income);
        mVwrIvIconNo1 = findViewById(R.id.vwr_iv_icon_no_1);
        mFnrlTvRich1No = findViewById(R.id.fnrl_tv_rich_1_no);
        mFnrlTvRich1UserName = findViewById(R.id.fnrl_tv_rich_1_user_name);
        mFnrlTvMoney1 = findViewById(R.id.fnrl_tv_money_1);
        mVwrLayoutNo1 = findViewById(R.id.vwr_layout_no_1);

        mLayoutNumNo1 = findViewById(R.id.fnrl_layout_num_no_1);
        mLayoutNumNo2 = findViewById(R.id.fnrl_layout_num_no_2);
        mLayoutNumNo3 = findViewById(R.id.fnrl_layout_num_no_3);

        mLayout2 = findViewById(R.id.vwr_layout_2);
        mLayout3 = findViewById(R.id.vwr_layout_3);

        // The names, values, title and button share one typeface from TtfHelper; the rank images
        // are ImageViews and take none.
        Typeface typeface = TtfHelper.getInstance().getArialBlackTypeface();
        mFnrlTvRich2UserName.setTypeface(typeface);
        mVwrTvMoney2.setTypeface(typeface);
        mFnrlTvRich3UserName.setTypeface(typeface);
        mVwrTvMoney3.setTypeface(typeface);
        mVwrTvTitle.setTypeface(typeface);
        mFnrlBtAllIncome.setTypeface(typeface);
        mFnrlTvRich1UserName.setTypeface(typeface);
        mFnrlTvMoney1.setTypeface(typeface);

        // The listeners read data and mClickListener only when a tap happens, so wiring them
        // before any data exists still works after later setData and listener calls.
        initListener();

        if (attrs == null) {
            return;
        }
        // The numeric indices are positions within R.styleable.WeekRankView. Missing booleans
        // default to true, except the icon flag, which defaults to false; a missing type defaults
        // to 1.
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.WeekRankView);
        mTitle = ta.getString(0);
        mShowAllBt = ta.getBoolean(1, true);
        mShowRankTitle = ta.getBoolean(5, true);
        mShowRankBg = ta.getBoolean(3, true);
        // This must be read before setType runs below, because setType uses it to choose the
        // background shape.
        mShowRankBgCircular = ta.getBoolean(4, true);
        mShowIconFlag = ta.getBoolean(2, false);
        mType = ta.getInteger(6, 1);
        ta.recycle();

        setTitle(mTitle);
        showRankTitle(mShowRankTitle);
        showAllBt(mShowAllBt);
        // setType runs before showRankBg because it sets the colour backgrounds that
        // showRankBg(false) then replaces with transparent; in the other order the colour
        // backgrounds would come back.
        setType(mType);
        showRankBg(mShowRankBg);
    }

    /**
     * Only re-runs updateUI, so the new flag setting shows once there is data.
     */
    public void showIconFlag(boolean show) {
        mShowIconFlag = show;
        updateUI();
    }

    /**
     * Restyles the view for a type code but leaves the texts that updateUI already set, so call
     * setData again to rebuild the value lines in the new format. Types 1 and 4 are red with white
     * names and the gold icon, 2 and 5 are yellow, and 3 and 6 are green with transparent number
     * backgrounds. Any other code keeps the current styling and only swaps the rank images.
     */
    public void setType(int type) {
        this.mType = type;
        // 20dp is converted to pixels once here; it is the fixed height of the value lines for
        // types 1, 2, 4 and 5.
        final int mRankTextViewHeight = SizeUtils.dp2px(20);
        boolean isIncome = false;
        switch (type) {
            case 1:
            case 4:
                setTitle("本周收入榜");
                mFnrlRedLayout.setBackgroundResource(
                        mShowRankBgCircular ? R.drawable.shape_red_r10 : R.drawable.shape_red_rt10);
                mVwrLayoutNo1.setBackgroundResource(R.drawable.shadow_red_rich);

                mFnrlTvRich1UserName.setTextColor(Color.WHITE);
                mFnrlTvRich2UserName.setTextColor(Color.WHITE);
                mFnrlTvRich3UserName.setTextColor(Color.WHITE);

                mVwrTvTitle.setBackgroundResource(R.drawable.rank_list_title_red_bg);
                mVwrTvTitle.setTextColor(Color.WHITE);

                mLayoutNumNo1.setBackgroundResource(R.drawable.shape_r_10_830318);
                mLayoutNumNo2.setBackgroundResource(R.drawable.shape_r_10_830318);
                mLayoutNumNo3.setBackgroundResource(R.drawable.shape_r_10_830318);

                mFnrlTvMoney1.getLayoutParams().height = mRankTextViewHeight;
                mVwrTvMoney2.getLayoutParams().height = mRankTextViewHeight;
                mVwrTvMoney3.getLayoutParams().height = mRankTextViewHeight;

                mFnrlTvMoney1.setMaxLines(1);
                mFnrlTvMoney1.setEllipsize(TextUtils.TruncateAt.END);
                mVwrTvMoney2.setMaxLines(1);
                mVwrTvMoney2.setEllipsize(TextUtils.TruncateAt.END);
                mVwrTvMoney3.setMaxLines(1);
                mVwrTvMoney3.setEllipsize(TextUtils.TruncateAt.END);

                mFnrlBtAllIncome.setTextColor(ColorUtil.getColor(R.color.red_c02236));
                mFnrlBtAllIncome.setBackgroundResource(R.drawable.shape_red_rs10);

                // The same gold drawable goes on all three value lines; the yellow and green
                // branches pass null to remove it.
                DrawableUtils.setLeftDrawable(mFnrlTvMoney1, mRankGoldDrawable);
                DrawableUtils.setLeftDrawable(mVwrTvMoney2, mRankGoldDrawable);
                DrawableUtils.setLeftDrawable(mVwrTvMoney3, mRankGoldDrawable);
                mFnrlTvMoney1.setTextColor(Color.WHITE);
                mVwrTvMoney2.setTextColor(Color.WHITE);
                mVwrTvMoney3.setTextColor(Color.WHITE);

                isIncome = true;
                break;
            case 2:
            case 5:
                setTitle("本周消费榜");
                mFnrlRedLayout.setBackgroundResource(
                        mShowRankBgCircular ? R.drawable.shape_yellow2_r10 : R.drawable.shape_yellow2_rt10);
                mVwrLayoutNo1.setBackgroundResource(R.drawable.shadow_consume);

                @ColorInt int mColor = ColorUtil.getColor(R.color.black_s);
                mFnrlTvRich1UserName.setTextColor(mColor);
                mFnrlTvRich2UserName.setTextColor(mColor);
                mFnrlTvRich3UserName.setTextColor(mColor);

                mVwrTvTitle.setBackgroundResource(R.drawable.rank_list_title_yellow);
                mVwrTvTitle.setTextColor(mColor);

                mLayoutNumNo1.setBackgroundResource(R.drawable.shape_r_10_655e32);
                mLayoutNumNo2.setBackgroundResource(R.drawable.shape_r_10_655e32);
                mLayoutNumNo3.setBackgroundResource(R.drawable.shape_r_10_655e32);

                DrawableUtils.setLeftDrawable(mFnrlTvMoney1, null);
                DrawableUtils.setLeftDrawable(mVwrTvMoney2, null);
                DrawableUtils.setLeftDrawable(mVwrTvMoney3, null);

                mFnrlBtAllIncome.setTextColor(ColorUtil.getColor(R.color.yellow_e0d594));
                mFnrlBtAllIncome.setBackgroundResource(R.drawable.shape_yellow2_rs10);

                mFnrlTvMoney1.getLayoutParams().height = mRankTextViewHeight;
                mVwrTvMoney2.getLayoutParams().height = mRankTextViewHeight;
                mVwrTvMoney3.getLayoutParams().height = mRankTextViewHeight;

                mFnrlTvMoney1.setMaxLines(1);
                mFnrlTvMoney1.setEllipsize(TextUtils.TruncateAt.END);
                mVwrTvMoney2.setMaxLines(1);
                mVwrTvMoney2.setEllipsize(TextUtils.TruncateAt.END);
                mVwrTvMoney3.setMaxLines(1);
                mVwrTvMoney3.setEllipsize(TextUtils.TruncateAt.END);
                mFnrlTvMoney1.setTextColor(Color.WHITE);
                mVwrTvMoney2.setTextColor(Color.WHITE);
                mVwrTvMoney3.setTextColor(Color.WHITE);
                break;
            case 3:
            case 6:
                setTitle("上榜用户");
                mFnrlRedLayout.setBackgroundResource(
                        mShowRankBgCircular ? R.drawable.shape_green2_r10 : R.drawable.shape_green2_rt10);
                mVwrLayoutNo1.setBackgroundResource(R.drawable.shadow_green);

                mFnrlTvRich1UserName.setTextColor(Color.WHITE);
                mFnrlTvRich2UserName.setTextColor(Color.WHITE);
                mFnrlTvRich3UserName.setTextColor(Color.WHITE);

                mVwrTvTitle.setBackgroundResource(R.drawable.rank_list_title_yellow2);
                mVwrTvTitle.setTextColor(ColorUtil.getColor(R.color.black_s));

                mLayoutNumNo1.setBackgroundResource(R.drawable.transparent);
                mLayoutNumNo2.setBackgroundResource(R.drawable.transparent);
                mLayoutNumNo3.setBackgroundResource(R.drawable.transparent);

                mFnrlBtAllIncome.setTextColor(ColorUtil.getColor(R.color.yellow_e0d594));
                mFnrlBtAllIncome.setBackgroundResource(R.drawable.shape_yellow2_rs10);

                // WRAP_CONTENT replaces the fixed 20dp height and maxLines rises to 3, because
                // getMoney builds a two-line string for these types.
                mFnrlTvMoney1.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                mVwrTvMoney2.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                mVwrTvMoney3.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;

                mFnrlTvMoney1.setMaxLines(3);
                mFnrlTvMoney1.setEllipsize(TextUtils.TruncateAt.END);
                mVwrTvMoney2.setMaxLines(3);
                mVwrTvMoney2.setEllipsize(TextUtils.TruncateAt.END);
                mVwrTvMoney3.setMaxLines(3);
                mVwrTvMoney3.setEllipsize(TextUtils.TruncateAt.END);

                DrawableUtils.setLeftDrawable(mFnrlTvMoney1, null);
                DrawableUtils.setLeftDrawable(mVwrTvMoney2, null);
                DrawableUtils.setLeftDrawable(mVwrTvMoney3, null);

                @ColorInt int color = ColorUtil.getColor(R.color.yellow);
                mFnrlTvMoney1.setTextColor(color);
                mVwrTvMoney2.setTextColor(color);
                mVwrTvMoney3.setTextColor(color);
                break;
            default:
                break;
        }

        // isIncome is true only for types 1 and 4, so types 2, 3, 5 and 6 and any unknown code all
        // get the yellow rank images.
        if (mType == 1 || mType == 4) {
            isIncome = true;
        }

        mFnrlTvRich1No.setImageResource(isIncome ? R.drawable.red_no_1 : R.drawable.yellow_no_1);
        mFnrlTvRich3No.setImageResource(isIncome ? R.drawable.red_no_3 : R.drawable.yellow_no_3);
        mFnrlTvRich2No.setImageResource(isIncome ? R.drawable.red_no_2 : R.drawable.yellow_no_2);
    }

    /**
     * GONE rather than INVISIBLE, so the hidden view gives up its space in the layout.
     */
    public void showAllBt(boolean visible) {
        mFnrlBtAllIncome.setVisibility(visible ? VISIBLE : GONE);
    }

    public void showRankTitle(boolean visible) {
        mVwrTvTitle.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * This method can only clear. false makes both backgrounds transparent, true does nothing, and
     * the colour backgrounds return only through another setType call.
     */
    public void showRankBg(boolean show) {
        if (!show) {
            mFnrlRedLayout.setBackgroundResource(R.drawable.transparent);
            mVwrLayoutNo1.setBackgroundResource(R.drawable.transparent);
        }
    }

    public void setAllBtClickListener(OnClickListener listener) {
        mFnrlBtAllIncome.setOnClickListener(listener);
    }

    public void setTitle(String title) {
        mVwrTvTitle.setText(title);
    }

    /**
     * The list is stored as given and the slots are filled at once; the value text follows
     * whatever mType is at this moment.
     */
    public void setData(List<RankUserInfo> data) {
        this.data = data;
        updateUI();
    }

    /**
     * The listener receives the RankUserInfo behind the tapped slot.
     */
    public void setOnUserIconClickListener(ViewClickListener<RankUserInfo> listener) {
        this.mClickListener = listener;
    }

    public int getType() {
        return mType;
    }

    /**
     * Each slot checks the list size when tapped, so a tap on a slot without an entry does
     * nothing. Example: with two entries, slots one and two report data.get(0) and data.get(1),
     * and slot three ignores taps.
     */
    private void initListener() {
        mLayout2.setOnClickListener(v -> {
            if (mClickListener != null && ListUtil.getSize(data) >= 2) {
                mClickListener.onClick(data.get(1));
            }
        });
        mVwrLayoutNo1.setOnClickListener(v -> {
            if (mClickListener != null && ListUtil.getSize(data) >= 1) {
                mClickListener.onClick(data.get(0));
            }
        });
        mLayout3.setOnClickListener(v -> {
            if (mClickListener != null && ListUtil.getSize(data) >= 3) {
                mClickListener.onClick(data.get(2));
            }
        });
    }

    /**
     * Fills at most three slots from the start of the list. Entries past index 2 are ignored, and
     * a slot without an entry is left as it was.
     */
    private void updateUI() {
        int size = ListUtil.getSize(data);
        if (size >= 1) {
            RankUserInfo userInfo = data.get(0);
            // The avatar URL goes through processUrlSmallThumb before it is loaded into the circle
            // image inside the slot's UserIconView.
            LoadImageUtil.loadNetImage(getContext(),
                    StringUtil.processUrlSmallThumb(userInfo.getIconUrl()), mVwrIvIconNo1.getCircleImageView());
            mFnrlTvRich1UserName.setText(userInfo.getUserName());
            // The corner mark is passed only when mShowIconFlag is set; otherwise an empty string
            // is passed.
            String url = mShowIconFlag ? userInfo.cornerMarkImg : "";
            mVwrIvIconNo1.setFlag(url, getContext());
            String moneyStr = getMoney(userInfo);
            mFnrlTvMoney1.setText(moneyStr);
        }
        if (size >= 2) {
            RankUserInfo userInfo = data.get(1);
            LoadImageUtil.loadNetImage(getContext(),
                    StringUtil.processUrlSmallThumb(userInfo.getIconUrl()),
                    mVwrIvIconNo2.getCircleImageView());
            mFnrlTvRich2UserName.setText(userInfo.getUserName());
            String moneyStr = getMoney(userInfo);
            mVwrTvMoney2.setText(moneyStr);
            String url = mShowIconFlag ? userInfo.cornerMarkImg : "";
            mVwrIvIconNo2.setFlag(url, getContext());
        }
        if (size >= 3) {
            RankUserInfo userInfo = data.get(2);
            LoadImageUtil.loadNetImage(getContext(),
                    StringUtil.processUrlSmallThumb(userInfo.getIconUrl()),
                    mVwrIvIconNo3.getCircleImageView());
            mFnrlTvRich3UserName.setText(userInfo.getUserName());
            String moneyStr = getMoney(userInfo);
            mVwrTvMoney3.setText(moneyStr);
            String url = mShowIconFlag ? userInfo.cornerMarkImg : "";
            mVwrIvIconNo3.setFlag(url, getContext());
        }
    }

    /**
     * Builds the value line from mType. Types 1 and 4 give String.valueOf of getMoney, and 2 and 5
     * put ¥ in front of it. Type 3 formats getNumber into one two-line template, and every other
     * type, 6 included, formats it into another. The newline in those templates is why setType
     * allows three lines for types 3 and 6.
     */
    @NonNull
    private String getMoney(RankUserInfo rankUserInfo) {
        String moneyStr;
        if (mType == 1 || mType == 4) {
            moneyStr = String.valueOf(rankUserInfo.getMoney());
        } else if (mType == 2 || mType == 5) {
            moneyStr = String.format("¥%s", rankUserInfo.getMoney());
        } else if (mType == 3) {
            moneyStr = String.format("本周录制\nDemo%s首", rankUserInfo.getNumber());
        } else {
            moneyStr = String.format("累计录制\nDemo%s首", rankUserInfo.getNumber());
        }
        return moneyStr;
    }
}
