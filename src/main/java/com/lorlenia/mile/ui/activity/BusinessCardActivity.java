/*
 * Shows a shareable business card for the ProfileBean passed in through start: avatar, nickname,
 * role-label tags and a QR code that encodes the profile's shareUrl. Five palette swatches recolor
 * the card. A swatch click first clears every selection marker with restoreSelect. selectColor(n)
 * then sets one marker, swaps the card and slogan backgrounds and redraws the QR code in the
 * matching color through createQRCode. processClick relies on state that initData sets up (data,
 * isMe and shareDialog); sharing snapshots the card view with screenShot and hands the bitmap to
 * shareDialog, and share and color clicks log analytics events through EventManage only when the
 * viewer owns the profile.
 */
package com.lorlenia.mile.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseAutoAdapterActivity;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.config.JApplication;
import com.lorlenia.mile.entity.ColorBean;
import com.lorlenia.mile.entity.ProfileBean;
import com.lorlenia.mile.manage.EventManage;
import com.lorlenia.mile.ui.dialog.NewShareDialog;
import com.lorlenia.mile.ui.dialog.ShareDialog;
import com.lorlenia.mile.utils.CreateDCode;
import com.lorlenia.mile.utils.DensityUtils;
import com.lorlenia.mile.utils.LoadImageUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class BusinessCardActivity extends BaseAutoAdapterActivity {
    @BindView(R.id.rlayout_title_bar)
    RelativeLayout rlayout_title_bar;
    @BindView(R.id.img_back)
    ImageView img_back;
    @BindView(R.id.tv_share)
    TextView tv_share;
    @BindView(R.id.clayout_business_card)
    ConstraintLayout clayout_business_card;
    @BindView(R.id.img_qrcode)
    ImageView img_qrcode;
    @BindView(R.id.img_profile_photo)
    CircleImageView img_profile_photo;
    @BindView(R.id.tv_id)
    TextView tv_id;
    @BindView(R.id.tflayout_tag)
    TagFlowLayout tflayout_tag;
    @BindView(R.id.rlayout_palette_green)
    RelativeLayout rlayout_palette_green;
    @BindView(R.id.img_green)
    ImageView img_green;
    @BindView(R.id.img_green_select)
    ImageView img_green_select;
    @BindView(R.id.rlayout_palette_pink)
    RelativeLayout rlayout_palette_pink;
    @BindView(R.id.img_pink)
    ImageView img_pink;
    @BindView(R.id.img_pink_select)
    ImageView img_pink_select;
    @BindView(R.id.rlayout_palette_green_yellow)
    RelativeLayout rlayout_palette_green_yellow;
    @BindView(R.id.img_green_yellow)
    ImageView img_green_yellow;
    @BindView(R.id.img_green_yellow_select)
    ImageView img_green_yellow_select;
    @BindView(R.id.rlayout_palette_blue)
    RelativeLayout rlayout_palette_blue;
    @BindView(R.id.img_blue)
    ImageView img_blue;
    @BindView(R.id.img_blue_select)
    ImageView img_blue_select;
    @BindView(R.id.rlayout_palette_yellow)
    RelativeLayout rlayout_palette_yellow;
    @BindView(R.id.img_yellow)
    ImageView img_yellow;
    @BindView(R.id.img_yellow_select)
    ImageView img_yellow_select;
    @BindView(R.id.img_slogan)
    ImageView img_slogan;

    /**
     * Profile shown on the card, read from the intent extra "data" in initData; it is null until
     * then, and createQRCode does nothing while it is null.
     */
    private ProfileBean data;

    /**
     * Set once in initData to whether the logged-in user's id equals data.userId; it gates every
     * EventManage call in the share callbacks and in processClick.
     */
    private boolean isMe;//是否是自己

    /**
     * Built once in initData and reused for every share; each tap on tv_share replaces its
     * ShareInfo with a fresh screenshot.
     */
    private NewShareDialog shareDialog;

    /**
     * Opens this screen for the given profile; the extra key "data" must match the key that
     * initData reads with getParcelableExtra.
     */
    public static void start(Activity activity, ProfileBean data) {
        Intent intent = new Intent(activity, BusinessCardActivity.class);
        intent.putExtra("data", data);
        activity.startActivity(intent);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_business_card;
    }

    @Override
    protected IPresenter setPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        super.initView();
        getWindow().setFlags(4, 4);

        initStateBar();

        // Paints each swatch as a rounded rectangle in the same hex color that selectColor later
        // uses for that position's QR code, so the swatch and the code match.
        img_green.setBackground(drawShape(Color.parseColor("#98FBB8")));
        img_pink.setBackground(drawShape(Color.parseColor("#FF61C6")));
        img_green_yellow.setBackground(drawShape(Color.parseColor("#CAF42E")));
        img_blue.setBackground(drawShape(Color.parseColor("#75D2FF")));
        img_yellow.setBackground(drawShape(Color.parseColor("#F8FF08")));
    }

    @Override
    protected ViewGroup getTitleView() {
        return rlayout_title_bar;
    }

    @Override
    protected void initData(IPresenter presenter) {
        if (getIntent() != null) {
            // The profile must be read first, because createQRCode below returns early while data
            // is null.
            data = getIntent().getParcelableExtra("data");
        }
        // Without a profile nothing below runs: no QR code, avatar, tags or share dialog.
        if (data == null) {
            return;
        }

        //默认绿色二维码
        ColorBean colorBean = new ColorBean();
        colorBean.color = "#98FBB8";
        colorBean.iconResId = R.mipmap.img_mp_qrcode_icon_green;
        // These are the same values as selectColor(0), but the card background is not set here, so
        // it keeps what the layout gives until a swatch is clicked.
        createQRCode(colorBean);
        img_slogan.setBackgroundResource(R.mipmap.img_mp_qrcode_slogan_green);

        // The result holds for the life of the screen and decides whether the analytics calls
        // below and in processClick fire.
        isMe =JApplication.getInstance().getUserInfo().getUserId().equals(data.userId);

        LoadImageUtil.loadNetImage(this, data.iconImg, img_profile_photo);
        tv_id.setText(data.nickname);

        // One tag view is built for each RoleLabel in data.roleLabelList, inflated as a TextView
        // that shows labelName.
        TagAdapter<ProfileBean.RoleLabel> roleLabelTagAdapter = new TagAdapter<ProfileBean.RoleLabel>(data.roleLabelList) {
            @Override
            public View getView(FlowLayout parent, int position, ProfileBean.RoleLabel subBean) {
                TextView tv = (TextView) View.inflate(BusinessCardActivity.this, R.layout.item_tag_busniess_card, null);
                tv.setText(subBean.labelName);

                ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // A right margin of 8pt, converted to pixels by DensityUtils.pt2Px, spaces
                // adjacent tags; the left, top and bottom margins stay 0.
                margin.setMargins(0, 0, (int) DensityUtils.pt2Px(BusinessCardActivity.this, 8), 0);
                tv.setLayoutParams(margin);
                return tv;
            }
        };
        tflayout_tag.setAdapter(roleLabelTagAdapter);

        // Starts with only the green marker selected, matching the green QR code and slogan drawn
        // above.
        restoreSelect();
        img_green_select.setSelected(true);

        shareDialog = new NewShareDialog(this);
        // Each channel callback only logs a selfShareTo_click event with that channel's label as
        // selfShareTo_type, and only when isMe is true; these callbacks do no sharing themselves.
        shareDialog.setShareChanelCallBack(new NewShareDialog.ShareChannelCallBack() {
            @Override
            public void shareToWechat() {
                if (isMe) {
                    EventManage.OnEventClick(BusinessCardActivity.this, "selfShareTo_click", "selfShareTo_type", "微信");
                }
            }

            @Override
            public void shareToWechatZone() {
                if (isMe) {
                    EventManage.OnEventClick(BusinessCardActivity.this, "selfShareTo_click", "selfShareTo_type", "朋友圈");

                }
            }

            @Override
            public void shareToQQ() {
                if (isMe) {
                    EventManage.OnEventClick(BusinessCardActivity.this, "selfShareTo_click", "selfShareTo_type", "QQ");

                }
            }

            @Override
            public void shareToQZone() {
                if (isMe) {
                    EventManage.OnEventClick(BusinessCardActivity.this, "selfShareTo_click", "selfShareTo_type", "QQ空间");

                }
            }

            @Override
            public void shareToWeibo() {
                if (isMe) {
                    EventManage.OnEventClick(BusinessCardActivity.this, "selfShareTo_click", "selfShareTo_type", "微博");

                }
            }
        });

    }



    /**
     * Clears all five selection markers. selectColor sets just one marker to true, so this must
     * run before it or two markers would stay selected.
     */
    private void restoreSelect() {
        img_green_select.setSelected(false);
        img_pink_select.setSelected(false);
        img_green_yellow_select.setSelected(false);
        img_blue_select.setSelected(false);
        img_yellow_select.setSelected(false);
    }

    /**
     * Maps palette positions 0 to 4 (green, pink, green-yellow, blue, yellow) to a marker, card
     * background, slogan and QR color; any other position changes nothing. For example, position 3
     * selects the blue marker, sets the blue card and slogan images and redraws the code in
     * #75D2FF with the blue icon.
     */
    private void selectColor(int position) {
        switch (position) {
            case 0:
                img_green_select.setSelected(true);
                clayout_business_card.setBackgroundResource(R.mipmap.img_business_card_green);
                img_slogan.setBackgroundResource(R.mipmap.img_mp_qrcode_slogan_green);
                //绿色二维码
                ColorBean greenBean = new ColorBean();
                greenBean.color = "#98FBB8";
                greenBean.iconResId = R.mipmap.img_mp_qrcode_icon_green;
                createQRCode(greenBean);
                break;
            case 1:
                img_pink_select.setSelected(true);
                clayout_business_card.setBackgroundResource(R.mipmap.img_business_card_pink);
                img_slogan.setBackgroundResource(R.mipmap.img_mp_qrcode_slogan_pink);
                //粉色二维码
                ColorBean pinkBean = new ColorBean();
                pinkBean.color = "#FF61C6";
                pinkBean.iconResId = R.mipmap.img_mp_qrcode_icon_pink;
                createQRCode(pinkBean);
                break;
            case 2:
                // Position 2 uses the green-yellow card background but the yellow slogan and icon
                // resources.
                img_green_yellow_select.setSelected(true);
                clayout_business_card.setBackgroundResource(R.mipmap.img_business_card_green_yellow);
                img_slogan.setBackgroundResource(R.mipmap.img_mp_qrcode_slogan_yellow);
                //绿黄二维码
                ColorBean yellowBean = new ColorBean();
                yellowBean.color = "#CAF42E";
                yellowBean.iconResId = R.mipmap.img_mp_qrcode_icon_yellow;
                createQRCode(yellowBean);
                break;
            case 3:
                img_blue_select.setSelected(true);
                clayout_business_card.setBackgroundResource(R.mipmap.img_business_card_blue);
                img_slogan.setBackgroundResource(R.mipmap.img_mp_qrcode_slogan_blue);
                //蓝色二维码
                ColorBean blueBean = new ColorBean();
                blueBean.color = "#75D2FF";
                blueBean.iconResId = R.mipmap.img_mp_qrcode_icon_blue;
                createQRCode(blueBean);
                break;
            case 4:
                // Position 4 pairs the yellow card background with the gold slogan and icon
                // resources.
                img_yellow_select.setSelected(true);
                clayout_business_card.setBackgroundResource(R.mipmap.img_business_card_yellow);
                img_slogan.setBackgroundResource(R.mipmap.img_mp_qrcode_slogan_gold);
                //金色二维码
                ColorBean goldBean = new ColorBean();
                goldBean.color = "#F8FF08";
                goldBean.iconResId = R.mipmap.img_mp_qrcode_icon_gold;
                createQRCode(goldBean);
                break;
        }

    }

    @Override
    protected void initListener() {
        // The activity itself handles all seven clickable views; processClick switches on their
        // ids.
        img_back.setOnClickListener(this);
        tv_share.setOnClickListener(this);
        rlayout_palette_green.setOnClickListener(this);
        rlayout_palette_pink.setOnClickListener(this);
        rlayout_palette_green_yellow.setOnClickListener(this);
        rlayout_palette_blue.setOnClickListener(this);
        rlayout_palette_yellow.setOnClickListener(this);
    }

    @Override
    protected void processClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_share:
                // Snapshots the card in its current colors, so the shared image matches the swatch
                // picked last.
                Bitmap bitmap = screenShot();
                ShareDialog.ShareInfo shareInfo = new ShareDialog.ShareInfo();
                shareInfo.shareType = 1;
                shareInfo.shareImgBitmap = bitmap;
                shareDialog.setShareInfo(shareInfo);
                shareDialog.show();
                break;
            // Each palette case logs the color label only for the owner, then clears all markers
            // and applies its position: green 0, pink 1, green-yellow 2, blue 3, yellow 4.
            case R.id.rlayout_palette_green:
                if (isMe) {
                    EventManage.OnEventClick(BusinessCardActivity.this, "selfShareChoseColor_click", "selfShareChoseColor_click_colorName", "绿");
                }
                restoreSelect();
                selectColor(0);
                break;
            case R.id.rlayout_palette_pink:
                if (isMe) {
                    EventManage.OnEventClick(BusinessCardActivity.this, "selfShareChoseColor_click", "selfShareChoseColor_click_colorName", "粉");
                }
                restoreSelect();
                selectColor(1);
                break;
            case R.id.rlayout_palette_green_yellow:
                if (isMe) {
                    EventManage.OnEventClick(BusinessCardActivity.this, "selfShareChoseColor_click", "selfShareChoseColor_click_colorName", "黄");
                }
                restoreSelect();
                selectColor(2);
                break;
            case R.id.rlayout_palette_blue:
                if (isMe) {
                    EventManage.OnEventClick(BusinessCardActivity.this, "selfShareChoseColor_click", "selfShareChoseColor_click_colorName", "蓝");
                }
                restoreSelect();
                selectColor(3);
                break;
            case R.id.rlayout_palette_yellow:
                if (isMe) {
                    EventManage.OnEventClick(BusinessCardActivity.this, "selfShareChoseColor_click", "selfShareChoseColor_click_colorName", "金");

                }
                restoreSelect();
                selectColor(4);
                break;
        }
    }

    @Override
    protected void onSaveState(Bundle outState) {

    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {

    }

    @Override
    protected boolean forcePortrait() {
        // Portrait is forced on every API level except Android 8.0 (API 26), where it is not
        // requested.
        return Build.VERSION.SDK_INT != Build.VERSION_CODES.O;
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * 截屏分享到好友
     */
    private Bitmap screenShot() {
        // Rendering through the drawing cache captures only clayout_business_card, not the title
        // bar or the palette.
        clayout_business_card.setDrawingCacheEnabled(true);
        clayout_business_card.buildDrawingCache();
        Bitmap bitmap = clayout_business_card.getDrawingCache();
        //获取截图
        Bitmap bmp = bitmap.copy(bitmap.getConfig(), false);
        // Turning the cache off and destroying it leaves the view as it was before the capture.
        clayout_business_card.setDrawingCacheEnabled(false);
        clayout_business_card.destroyDrawingCache();
        return bmp;
    }

    /**
     * Returns a new rectangle drawable with the given fill and a 32pt corner radius converted by
     * DensityUtils.pt2Px; each swatch gets its own instance, so no two views share one drawable.
     */
    private GradientDrawable drawShape(int color) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setColor(color);
        gradientDrawable.setCornerRadius(DensityUtils.pt2Px(null, 32));
        return gradientDrawable;
    }

    /**
     * 生成二维码
     */
    private void createQRCode(ColorBean colorBean) {
        // Called from initData and selectColor. Without a profile there is no shareUrl to encode,
        // so the current QR image is left as it is.
        if (data == null) {
            return;
        }

        try {
            //生成二维码
            int codeSize = (int) DensityUtils.pt2Px(140);
            // The palette's hex string is parsed here, and Color.parseColor throws on a malformed
            // value; the catch below absorbs that.
            Bitmap originalMap = CreateDCode.CreateQRCodeDotPlus(
                    data.shareUrl,
                    0,
                    new int[]{
                            codeSize,
                            codeSize
                    },
                    new int[]{
                            Color.parseColor(colorBean.color),
                            Color.TRANSPARENT
                    }, 0);
            // The palette icon is loaded from colorBean.iconResId and passed with 0.3f to
            // CreateDCode.withIcon, whose result is the bitmap actually shown.
            Bitmap bitmap = CreateDCode.readBitMap(BusinessCardActivity.this, colorBean.iconResId);
            Bitmap bitmapQrcode = CreateDCode.withIcon(originalMap, bitmap, 0.3f);

            img_qrcode.setImageBitmap(bitmapQrcode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
