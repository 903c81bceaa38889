/*
 * Shows a shareable card for one production passed in through the intent: cover, author and title,
 * a price table for accompaniment tracks, and a QR code for its share URL. initView builds the
 * palette and share dialogs. initData then reads the bean, fills the views and opens the palette,
 * and each colour picked there recolours the background, flips the views' selected state and
 * redraws the QR code. A quick upward swipe that starts below the top quarter of the screen
 * reopens the palette. The share button captures the content view without the back and share
 * controls and hands that bitmap and the share URL to the share dialog, whose callbacks only log
 * the chosen channel.
 */
package com.lorlenia.mile.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseAutoAdapterActivity;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.entity.ColorBean;
import com.lorlenia.mile.entity.ProductionInfoBean;
import com.lorlenia.mile.manage.EventManage;
import com.lorlenia.mile.ui.dialog.NewShareDialog;
import com.lorlenia.mile.ui.dialog.ShareDialog;
import com.lorlenia.mile.ui.dialog.SharePaletteDialog;
import com.lorlenia.mile.utils.CreateDCode;
import com.lorlenia.mile.utils.DensityUtils;
import com.lorlenia.mile.utils.LoadImageUtil;
import com.umeng.socialize.UMShareAPI;

public class ShareQrCodeActivity extends BaseAutoAdapterActivity {

    @BindView(R.id.clayout_root)
    ConstraintLayout clayout_root;
    @BindView(R.id.rlayout_title_bar)
    RelativeLayout rlayout_title_bar;
    @BindView(R.id.img_back)
    ImageView img_back;
    @BindView(R.id.tv_share)
    TextView tv_share;
    @BindView(R.id.tv_author_name)
    TextView tv_author_name;
    @BindView(R.id.tv_production_name)
    TextView tv_production_name;
    @BindView(R.id.img_cover)
    ImageView img_cover;
    @BindView(R.id.img_qrcode_frame)
    ImageView img_qrcode_frame;
    @BindView(R.id.img_qrcode)
    ImageView img_qrcode;
    @BindView(R.id.llayout_production_desc1)
    LinearLayout llayout_production_desc1;
    @BindView(R.id.tv_desc1_txt1)
    TextView tv_desc1_txt1;
    @BindView(R.id.tv_desc1_txt2)
    TextView tv_desc1_txt2;
    @BindView(R.id.tv_desc1_txt3)
    TextView tv_desc1_txt3;
    @BindView(R.id.llayout_production_desc2)
    LinearLayout llayout_production_desc2;
    @BindView(R.id.img_split_1_2)
    ImageView img_split_1_2;
    @BindView(R.id.tv_desc2_txt1)
    TextView tv_desc2_txt1;
    @BindView(R.id.tv_desc2_txt2)
    TextView tv_desc2_txt2;
    @BindView(R.id.tv_desc2_txt3)
    TextView tv_desc2_txt3;
    @BindView(R.id.llayout_production_desc3)
    LinearLayout llayout_production_desc3;
    @BindView(R.id.img_split_2_3)
    ImageView img_split_2_3;
    @BindView(R.id.tv_desc3_txt1)
    TextView tv_desc3_txt1;
    @BindView(R.id.tv_desc3_txt2)
    TextView tv_desc3_txt2;
    @BindView(R.id.tv_desc3_txt3)
    TextView tv_desc3_txt3;
    @BindView(R.id.tv_beats_tips)
    TextView tv_beats_tips;

    /**
     * Production shown on the card; it stays null if the intent has no "data" extra, in which case
     * updateUI fills nothing and the share link is null.
     */
    private ProductionInfoBean mProductionInfoBean;
    /**
     * Created once in initView and reused for the first colour pick and for every later swipe.
     */
    private SharePaletteDialog paletteDialog;
    /**
     * Created once in initView; each share click replaces its ShareInfo before showing it.
     */
    private NewShareDialog shareDialog;

    /**
     * Y position and time of the last ACTION_DOWN, compared with the matching ACTION_UP in
     * onTouchEvent to detect a quick upward swipe.
     */
    private float actionDownY, actionUpY;
    private long actionDownTime, actionUpTime;
    /**
     * Smallest starting Y a swipe may have, computed once in initView from the display height.
     */
    private float effectiveRange;

    /**
     * Passes the bean as the Parcelable "data" extra, which initData reads back under the same
     * key.
     */
    public static void start(Activity activity, ProductionInfoBean bean) {
        Intent intent = new Intent(activity, ShareQrCodeActivity.class);
        intent.putExtra("data", bean);
        activity.startActivity(intent);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_share_qrcode;
    }

    @Override
    protected IPresenter setPresenter() {
        // No presenter; everything shown comes from the intent bean.
        return null;
    }

    @Override
    protected void initView() {
        super.initView();
        initStateBar();
        {
            // Swipes only count when they start below the top quarter of the screen
            WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics outMetrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(outMetrics);
            double height = outMetrics.heightPixels;
            // height - 0.75 * height is a quarter of the height: on a 1920-pixel-tall display,
            // 1920 - 1440 = 480, so a swipe must start at Y 480 or more.
            effectiveRange = (float) (height - 0.75 * height);
        }

        // Each colour chosen in the palette goes straight to updateBgColor.
        paletteDialog = new SharePaletteDialog(ShareQrCodeActivity.this, new SharePaletteDialog.SelectColorCallBack() {
            @Override
            public void selectCallBack(ColorBean bean) {
                updateBgColor(bean);
            }
        });

        shareDialog = new NewShareDialog(ShareQrCodeActivity.this);
        // These callbacks only record an analytics click event whose value names the channel; none
        // of them builds or sends the share.
        shareDialog.setShareChanelCallBack(new NewShareDialog.ShareChannelCallBack() {
            @Override
            public void shareToWechat() {
                EventManage.OnEventClick(ShareQrCodeActivity.this, "songShareWithImg_click", "songShareWithImg_click_type", "微信");
            }

            @Override
            public void shareToWechatZone() {
                EventManage.OnEventClick(ShareQrCodeActivity.this, "songShareWithImg_click", "songShareWithImg_click_type", "朋友圈");
            }

            @Override
            public void shareToQQ() {
                EventManage.OnEventClick(ShareQrCodeActivity.this, "songShareWithImg_click", "songShareWithImg_click_type", "QQ");
            }

            @Override
            public void shareToQZone() {
                EventManage.OnEventClick(ShareQrCodeActivity.this, "songShareWithImg_click", "songShareWithImg_click_type", "QQ空间");
            }

            @Override
            public void shareToWeibo() {
                EventManage.OnEventClick(ShareQrCodeActivity.this, "songShareWithImg_click", "songShareWithImg_click_type", "微博");
            }
        });
    }

    @Override
    protected ViewGroup getTitleView() {
        return rlayout_title_bar;
    }

    @Override
    protected void initData(IPresenter presenter) {
        // The bean can still be null if the extra is absent; updateUI returns early in that case.
        if (getIntent() != null) {
            mProductionInfoBean = getIntent().getParcelableExtra("data");
        }
        updateUI();
        // Opens the palette at once so a colour is picked on entry; this relies on initView having
        // already created paletteDialog.
        paletteDialog.show();
    }

    @Override
    protected void initListener() {
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        tv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taken at click time, so the image shows the colour currently applied.
                Bitmap bitmap = screenShot();
                ShareDialog.ShareInfo info = new ShareDialog.ShareInfo();
                info.shareType = 1;
                info.shareImgBitmap = bitmap;
                // The link is the bean's share URL, or null when no bean was passed.
                info.linkUrl = mProductionInfoBean != null ? mProductionInfoBean.shareUrl : null;
                shareDialog.setShareInfo(info);
                shareDialog.show();
            }
        });
    }

    /**
     * Nothing is saved or restored by this activity.
     */
    @Override
    protected void onSaveState(Bundle outState) {

    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {

    }

    private void updateUI() {
        if (mProductionInfoBean == null)
            return;

        LoadImageUtil.loadNetImage(ShareQrCodeActivity.this, mProductionInfoBean.coverUrl, img_cover);
        tv_author_name.setText(mProductionInfoBean.authorName);
        tv_production_name.setText(mProductionInfoBean.productionName);

        // Accompaniment tracks (isAccompany == 1) get three price rows from productionBeats; if
        // productionBeats is null, the rows keep whatever state the layout gives them.
        if (mProductionInfoBean.isAccompany == 1) {
            // 伴奏
            if (mProductionInfoBean.productionBeats != null) {
                llayout_production_desc1.setVisibility(View.VISIBLE);
                tv_desc1_txt1.setText("APP内使用权");
                tv_desc1_txt2.setText("金币价");
                // Prices are shown with String.valueOf, with no formatting.
                tv_desc1_txt3.setText(String.valueOf(mProductionInfoBean.productionBeats.ususMoney));
                tv_desc1_txt3.setVisibility(View.VISIBLE);
                llayout_production_desc2.setVisibility(View.VISIBLE);
                tv_desc2_txt1.setText("出租权");
                tv_desc2_txt2.setText("金币价");
                tv_desc2_txt3.setText(String.valueOf(mProductionInfoBean.productionBeats.rentMoney));
                tv_desc2_txt3.setVisibility(View.VISIBLE);
                llayout_production_desc3.setVisibility(View.VISIBLE);
                tv_desc3_txt1.setText("独家版权");
                tv_desc3_txt2.setText("金币价");
                tv_desc3_txt3.setText(String.valueOf(mProductionInfoBean.productionBeats.uniqueMoney));
                tv_beats_tips.setVisibility(View.VISIBLE);
            }
        } else {
            // 非伴奏
            llayout_production_desc1.setVisibility(View.GONE);
            tv_desc1_txt1.setVisibility(View.GONE);
            tv_desc1_txt2.setVisibility(View.GONE);
            tv_desc1_txt3.setVisibility(View.GONE);
            llayout_production_desc2.setVisibility(View.GONE);
            tv_desc2_txt1.setVisibility(View.GONE);
            tv_desc2_txt2.setVisibility(View.GONE);
            tv_desc2_txt3.setVisibility(View.GONE);
            llayout_production_desc3.setVisibility(View.GONE);
            // The tip is made INVISIBLE rather than GONE, so it still takes up its space in the
            // layout.
            tv_beats_tips.setVisibility(View.INVISIBLE);
        }

        // The QR code is first drawn from a default bean with only its colour string set, and the
        // background is left unchanged until the palette reports a pick.
        ColorBean colorBean = new ColorBean();
        colorBean.color = "#FF6A97";
        createQRCode(colorBean);
    }

    private void createQRCode(ColorBean bean) {
        try {
            // The QR size is 160 pt converted to pixels, passed as the same value twice.
            int width = (int) DensityUtils.pt2Px(160f);
            // Beans with isDark == 1 get white modules and the white centre icon, others get
            // black; the second colour is transparent so the background shows through. Any
            // exception, including a null mProductionInfoBean when called from updateBgColor, is
            // caught and printed, and img_qrcode keeps its previous image.
            Bitmap bitmap = CreateDCode.CreateQRCodeDotPlus(mProductionInfoBean.shareUrl, 0f,
                    new int[]{width, width},
                    new int[]{bean.isDark == 1 ? Color.WHITE : Color.BLACK, Color.TRANSPARENT}, 0);
            bitmap = CreateDCode.withIcon(bitmap, CreateDCode.readBitMap(ShareQrCodeActivity.this, bean.isDark == 1 ? R.mipmap.icon_qrcode_white : R.mipmap.icon_qrcode_black), 0.3f);
            img_qrcode.setImageBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateBgColor(ColorBean bean) {
        // Color.parseColor throws IllegalArgumentException for a malformed colour string, and it
        // is not caught here.
        clayout_root.setBackgroundColor(Color.parseColor(bean.color));
        // Selected state follows isDark, so all listed views switch together.
        boolean selected = bean.isDark == 1;

        tv_author_name.setSelected(selected);
        tv_production_name.setSelected(selected);
        tv_desc1_txt1.setSelected(selected);
        tv_desc1_txt2.setSelected(selected);
        tv_desc2_txt1.setSelected(selected);
        tv_desc2_txt2.setSelected(selected);
        img_split_1_2.setSelected(selected);
        // The price texts of the first two rows, the third row, its splitter and the tips are
        // toggled only for accompaniment, matching the rows updateUI shows.
        if (mProductionInfoBean != null && mProductionInfoBean.isAccompany == 1) {
            // 伴奏
            tv_desc1_txt3.setSelected(selected);
            tv_desc2_txt3.setSelected(selected);
            img_split_2_3.setSelected(selected);
            tv_desc3_txt1.setSelected(selected);
            tv_desc3_txt2.setSelected(selected);
            tv_desc3_txt3.setSelected(selected);
            tv_beats_tips.setSelected(selected);
        }
        img_qrcode_frame.setSelected(selected);

        // Redrawn last so the QR colour matches the new background.
        createQRCode(bean);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                actionDownY = event.getY();
                actionDownTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_UP:
                // Swipes that began above effectiveRange are ignored.
                if (actionDownY < effectiveRange)
                    break;

                actionUpY = event.getY();
                actionUpTime = System.currentTimeMillis();
                // A quick upward swipe opens the palette
                if (actionUpTime - actionDownTime < 200 && (actionDownY - actionUpY) > ViewConfiguration.get(ShareQrCodeActivity.this).getScaledTouchSlop()) {
                    paletteDialog.show();
                }
                break;
        }
        // The default handling's result is returned for every event.
        return super.onTouchEvent(event);
    }

    private Bitmap screenShot() {
        // The back and share controls are hidden so they are left out of the image, then shown
        // again after the capture.
        img_back.setVisibility(View.INVISIBLE);
        tv_share.setVisibility(View.INVISIBLE);

        View view = findViewById(android.R.id.content);
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap b1 = view.getDrawingCache();
        // Copied because the cache bitmap belongs to the view and is destroyed two lines later;
        // the copy is immutable.
        Bitmap copyB = b1.copy(b1.getConfig(), false);
        view.setDrawingCacheEnabled(false);
        view.destroyDrawingCache();

        img_back.setVisibility(View.VISIBLE);
        tv_share.setVisibility(View.VISIBLE);

        Log.e("screenShot", "copyB is recycle : " + copyB.isRecycled());
        return copyB;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the share SDK so it can finish share flows that come back through
        // this activity.
        UMShareAPI.get(ShareQrCodeActivity.this).onActivityResult(requestCode, resultCode, data);
    }
}
