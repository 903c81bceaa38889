/*
 * Shows a live-room poster page: it reads a room id from the launching intent, fetches the room
 * info from the server, and fills in the cover, title, start time, booking count, a countdown and
 * an entrance button. The fetched bean in mInfoBean is the shared state that every click handler
 * and view update reads. updateUI passes it on to the entrance-button logic, the countdown timer
 * and a long detail image, which is decoded in 3000-pixel strips into llayout_content. Tapping the
 * entrance either joins the room, which opens LiveActivity only when the server reports status 1,
 * or opens a payment dialog for an unpaid ticket with a positive price; a successful payment
 * refetches the info so the page redraws. Each countdown tick decrements mInfoBean.countdownSecond
 * in place, so the button state worked out when the timer finishes reads that same counter.
 */
package com.lorlenia.mile.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.joooonho.SelectableRoundedImageView;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseAutoAdapterActivity;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.entity.JoinLiveBean;
import com.lorlenia.mile.entity.LiveRoomInfoBean;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.ui.dialog.LiveTicketBuyWayDialog;
import com.lorlenia.mile.ui.dialog.NewShareDialog;
import com.lorlenia.mile.ui.dialog.ShareDialog;
import com.lorlenia.mile.utils.LoadImageUtil;
import com.lorlenia.mile.utils.RxUtil;
import com.lorlenia.mile.utils.StringUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs without a presenter (setPresenter returns null), so both network calls go straight through
 * HttpRequest and are registered with addToCompositeSubscription.
 */
public class LivePosterActivity extends BaseAutoAdapterActivity {

    @BindView(R.id.rlayout_title_bar)
    RelativeLayout rlayout_title_bar;
    @BindView(R.id.img_back)
    ImageView img_back;
    @BindView(R.id.img_share)
    ImageView img_share;
    @BindView(R.id.img_live_poster)
    SelectableRoundedImageView img_live_poster;
    @BindView(R.id.tv_live_title)
    TextView tv_live_title;
    @BindView(R.id.tv_live_time)
    TextView tv_live_time;
    @BindView(R.id.tv_buy_number)
    TextView tv_buy_number;
    /**
     * The six digit views and three unit labels below serve two layouts: days/hours/minutes when
     * at least a day remains, otherwise hours/minutes/seconds; parseTime rewrites the unit labels
     * to match.
     */
    @BindView(R.id.tv_count_down_day_tens)
    TextView tv_count_down_day_tens;
    @BindView(R.id.tv_count_down_day_digits)
    TextView tv_count_down_day_digits;
    @BindView(R.id.tv_day_unit)
    TextView tv_day_unit;
    @BindView(R.id.tv_count_down_hour_tens)
    TextView tv_count_down_hour_tens;
    @BindView(R.id.tv_count_down_hour_digits)
    TextView tv_count_down_hour_digits;
    @BindView(R.id.tv_hour_unit)
    TextView tv_hour_unit;
    @BindView(R.id.tv_count_down_minute_tens)
    TextView tv_count_down_minute_tens;
    @BindView(R.id.tv_count_down_minute_digits)
    TextView tv_count_down_minute_digits;
    @BindView(R.id.tv_minute_unit)
    TextView tv_minute_unit;
    @BindView(R.id.tv_entrance)
    TextView tv_entrance;
    /**
     * Holds the decoded slices of the long image after the layout's own children; only the views
     * tracked in mSliceViews are ever removed from it.
     */
    @BindView(R.id.llayout_content)
    LinearLayout llayout_content;

    /**
     * Taken from the "liveRoomId" extra; when it is empty, neither the info request nor the join
     * request is sent.
     */
    private String liveRoomId;
    private CountDownTimer countDownTimer;
    /**
     * Seconds per minute, hour and day (60, 3600, 86400), used by parseTime to split the remaining
     * seconds.
     */
    private int minuteSecond = 60;
    private int hourSecond = minuteSecond * 60;
    private int daySecond = hourSecond * 24;
    /**
     * Null until the first successful fetch; the share and entrance click handlers return early
     * while it is null.
     */
    private LiveRoomInfoBean mInfoBean;
    private LiveTicketBuyWayDialog buyWayDialog;
    /**
     * Created on the first share tap and reused for later taps.
     */
    private NewShareDialog shareDialog;
    /**
     * Reused for every region decode, so setBitmapToImg allocates no new Rect per slice.
     */
    private Rect mRect = new Rect();
    /**
     * Slice views added to llayout_content by setBitmapToImg.
     */
    private List<ImageView> mSliceViews = new ArrayList<>();

    /**
     * Opens the poster page for one room; the id travels as the "liveRoomId" extra that initData
     * reads back.
     */
    public static void start(Activity activity, String liveRoomId) {
        Intent intent = new Intent(activity, LivePosterActivity.class);
        intent.putExtra("liveRoomId", liveRoomId);
        activity.startActivity(intent);
    }

    @Override
    protected void onSaveState(Bundle outState) {

    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {

    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_live_poster;
    }

    @Override
    protected void initView() {
        super.initView();
        initStateBar();
    }

    @Override
    protected IPresenter setPresenter() {
        return null;
    }

    @Override
    protected ViewGroup getTitleView() {
        return rlayout_title_bar;
    }

    /**
     * Returns without sending any request when the intent or the id is missing, which leaves the
     * page with only its static layout.
     */
    @Override
    protected void initData(IPresenter iPresenter) {
        if (getIntent() == null) {
            return;
        }
        liveRoomId = getIntent().getStringExtra("liveRoomId");
        if (StringUtil.isEmpty(liveRoomId)) {
            return;
        }
        getLivePosterInfo();
    }

    @Override
    protected void initListener() {
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        img_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The share payload is rebuilt from mInfoBean on every tap, so it reflects the
                // latest fetch, including one made after a payment.
                if (mInfoBean == null) {
                    return;
                }
                if (shareDialog == null) {
                    shareDialog = new NewShareDialog(LivePosterActivity.this);
                }
                ShareDialog.ShareInfo shareInfo = new ShareDialog.ShareInfo();
                shareInfo.shareType = 3;
                shareInfo.linkUrl = mInfoBean.shareUrl;
                shareInfo.iconUrl = mInfoBean.coverUrl;
                shareInfo.title = mInfoBean.title;
                shareInfo.desc = mInfoBean.info;
                shareDialog.setShareInfo(shareInfo);
                // The isShowing check keeps a second tap from calling show on a dialog that is
                // already open.
                if (!shareDialog.isShowing()) {
                    shareDialog.show();
                }
            }
        });
        tv_entrance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mInfoBean == null) {
                    return;
                }
                // Free rooms (price 0 or less) and rooms whose ticket was bought go straight to
                // joinLiveRoom; only paid, unbought rooms open the payment dialog.
                if (mInfoBean.liveTicketIsBuy == 1) {
                    joinLiveRoom();
                } else {
                    if (mInfoBean.ticketPrice <= 0) {
                        joinLiveRoom();
                    } else {
                        //如果未购买门票，跳转到选择支付方式窗口
                        new LiveTicketBuyWayDialog(LivePosterActivity.this, mInfoBean, new LiveTicketBuyWayDialog.OnPayResultListener() {
                            @Override
                            public void payResult(LiveTicketBuyWayDialog liveTicketBuyWayDialog, int payType, int errorCode, String msg, String bizOrderNo) {
                                // An errorCode of 0 counts as success: the info is refetched so
                                // liveTicketIsBuy and the button update, then the dialog is
                                // dismissed. Any other code only shows msg and leaves the dialog
                                // open.
                                if (errorCode == 0) {
                                    getLivePosterInfo();
                                    liveTicketBuyWayDialog.dismiss();
                                } else {
                                    toast(msg);
                                }
                            }
                        }).show();
                    }
                }
            }
        });
    }

    //获取直播海报详情
    private void getLivePosterInfo() {
        // The loading dialog opened here is closed by onError or at the end of updateUI, not
        // directly in onNext.
        if (StringUtil.isEmpty(liveRoomId)) {
            return;
        }
        showLoadingDialog();
        addToCompositeSubscription(
                HttpRequest.getInstance()
                        .getLiveRoomInfo(liveRoomId)
                        .compose(RxUtil.<Response<LiveRoomInfoBean>>rxSchedulerHelper())
                        .subscribe(new HttpSubscriber<Response<LiveRoomInfoBean>>() {
                            @Override
                            protected void onError(ApiHttpException e) {
                                toast(e.getMessage());
                                hideLoadingDialog();
                            }

                            @Override
                            public void onNext(Response<LiveRoomInfoBean> response) {
                                // A null response or null data is routed into onError, so the
                                // message is shown and the loading dialog is still closed.
                                if (response == null || response.data == null) {
                                    onError(ApiHttpException.createError(response));
                                    return;
                                }
                                // Replacing the bean also replaces the countdown counter that the
                                // running timer decrements.
                                mInfoBean = response.data;
                                updateUI();
                            }
                        })
        );
    }

    //点击门票进入直播间
    private void joinLiveRoom() {
        if (StringUtil.isEmpty(liveRoomId)) {
            return;
        }
        showLoadingDialog();
        addToCompositeSubscription(
                HttpRequest.getInstance()
                        .joinLiveRoom(liveRoomId)
                        .compose(RxUtil.<Response<JoinLiveBean>>rxSchedulerHelper())
                        .subscribe(new HttpSubscriber<Response<JoinLiveBean>>() {
                            @Override
                            protected void onError(ApiHttpException e) {
                                toast(e.getMessage());
                                hideLoadingDialog();
                            }

                            @Override
                            public void onNext(Response<JoinLiveBean> response) {
                                // Null data goes through onError as well, so the loading dialog is
                                // closed on this path too.
                                if (response == null || response.data == null) {
                                    onError(ApiHttpException.createError(response));
                                    return;
                                }
                                hideLoadingDialog();
                                JoinLiveBean bean = response.data;
                                // Status 2 disables the entrance and shows an ended label. Status
                                // 1 copies the live member count and ranks into mInfoBean before
                                // passing it to LiveActivity. Any other status only shows a
                                // not-started toast.
                                if (bean.status == 2) {
                                    tv_entrance.setEnabled(false);
                                    tv_entrance.setText("直播已结束");
                                } else if (bean.status == 1) {
                                    mInfoBean.watchNum = response.data.members;
                                    mInfoBean.ranks = response.data.ranks;
                                    LiveActivity.start(LivePosterActivity.this, mInfoBean);
                                } else {
                                    toast("直播还没开始，敬请期待！");
                                }
                            }
                        })
        );
    }

    /**
     * Closes the loading dialog as its last step; the cover and the long content image load
     * asynchronously and may arrive after it.
     */
    private void updateUI() {
        // The cover goes to img_live_poster, while loadLargeImage fetches a separate image from
        // mInfoBean.content.
        LoadImageUtil.loadNetImage(this, mInfoBean.coverUrl, img_live_poster);
        loadLargeImage();
        tv_live_title.setText(mInfoBean.title);
        tv_live_time.setText(mInfoBean.startDate);
        tv_buy_number.setText(String.format("已有%s人预约", mInfoBean.subscribeNum));
        updateEntranceButtonStatus();
        startCountDown(mInfoBean.countdownSecond);
        hideLoadingDialog();
    }

    /**
     * Picks the entrance text and enabled state from countdownSecond, ticketPrice and
     * liveTicketIsBuy. Once the countdown is over (0 or less), the digits are zeroed and the
     * button is always enabled: enter for free or bought rooms, a price with a buy label
     * otherwise. Before the start, free and bought rooms get a disabled waiting label, while paid,
     * unbought rooms stay enabled with the price and a booking label. For example, countdownSecond
     * 0, a positive price and liveTicketIsBuy 0 give an enabled buy button.
     */
    private void updateEntranceButtonStatus() {
        if (mInfoBean.countdownSecond<=0){
            tv_count_down_day_tens.setText("0");
            tv_count_down_day_digits.setText("0");
            tv_count_down_hour_tens.setText("0");
            tv_count_down_hour_digits.setText("0");
            tv_count_down_minute_tens.setText("0");
            tv_count_down_minute_digits.setText("0");
            if (mInfoBean.ticketPrice <= 0) {
                tv_entrance.setEnabled(true);
                tv_entrance.setText("进入直播间");
            } else {
                if (mInfoBean.liveTicketIsBuy == 1) {
                    tv_entrance.setEnabled(true);
                    tv_entrance.setText("进入直播间");
                } else {
                    tv_entrance.setEnabled(true);
                    tv_entrance.setText(String.format("¥%1$s  立即购买", String.valueOf(mInfoBean.ticketPrice)));
                }
            }
        } else {
            if (mInfoBean.ticketPrice <= 0) {
                tv_entrance.setEnabled(false);
                tv_entrance.setText("敬请期待");
            } else {
                if (mInfoBean.liveTicketIsBuy == 1) {
                    tv_entrance.setEnabled(false);
                    tv_entrance.setText("敬请期待");
                } else {
                    tv_entrance.setEnabled(true);
                    tv_entrance.setText(String.format("¥%1$s  立即预约", String.valueOf(mInfoBean.ticketPrice)));
                }
            }
        }
    }

    /**
     * Splits a seconds count into three two-digit groups written to the same six views. At one day
     * or more it shows days, hours and minutes: 90061 gives 1 day, 1 hour, 1 minute, shown as 01
     * 01 01. Below a day it shows hours, minutes and seconds: 3725 gives 1 hour, 2 minutes, 5
     * seconds. A value of 10 or more shows only its last two digits, so 123 days displays as 23.
     */
    private void parseTime(int time) {
        if (time >= daySecond) {
            tv_day_unit.setText("天");
            tv_hour_unit.setText("时");
            tv_minute_unit.setText("分");
            int days = time / daySecond;
            int hours = ((time % daySecond) / hourSecond);
            int minutes = ((time % daySecond) % hourSecond) / minuteSecond;
            if (days >= 10) {
                String day = String.valueOf(days);
                tv_count_down_day_tens.setText(day.substring(day.length() - 2, day.length() - 1));
                tv_count_down_day_digits.setText(day.substring(day.length() - 1));
            } else {
                tv_count_down_day_tens.setText("0");
                tv_count_down_day_digits.setText(String.valueOf(days));
            }
            if (hours >= 10) {
                String hour = String.valueOf(hours);
                tv_count_down_hour_tens.setText(hour.substring(hour.length() - 2, hour.length() - 1));
                tv_count_down_hour_digits.setText(hour.substring(hour.length() - 1));
            } else {
                tv_count_down_hour_tens.setText("0");
                tv_count_down_hour_digits.setText(String.valueOf(hours));
            }
            if (minutes >= 10) {
                String minute = String.valueOf(minutes);
                tv_count_down_minute_tens.setText(minute.substring(minute.length() - 2, minute.length() - 1));
                tv_count_down_minute_digits.setText(minute.substring(minute.length() - 1));
            } else {
                tv_count_down_minute_tens.setText("0");
                tv_count_down_minute_digits.setText(String.valueOf(minutes));
            }
        } else {
            // Below one day the labels shift down one unit, so the day views hold hours, the hour
            // views minutes and the minute views seconds.
            tv_day_unit.setText("时");
            tv_hour_unit.setText("分");
            tv_minute_unit.setText("秒");
            int hours = (time / hourSecond);
            int minutes = (time % hourSecond) / minuteSecond;
            int seconds = (time % hourSecond) % minuteSecond;
            if (hours >= 10) {
                String hour = String.valueOf(hours);
                tv_count_down_day_tens.setText(hour.substring(hour.length() - 2, hour.length() - 1));
                tv_count_down_day_digits.setText(hour.substring(hour.length() - 1));
            } else {
                tv_count_down_day_tens.setText("0");
                tv_count_down_day_digits.setText(String.valueOf(hours));
            }
            if (minutes >= 10) {
                String minute = String.valueOf(minutes);
                tv_count_down_hour_tens.setText(minute.substring(minute.length() - 2, minute.length() - 1));
                tv_count_down_hour_digits.setText(minute.substring(minute.length() - 1));
            } else {
                tv_count_down_hour_tens.setText("0");
                tv_count_down_hour_digits.setText(String.valueOf(minutes));
            }
            if (seconds >= 10) {
                String second = String.valueOf(seconds);
                tv_count_down_minute_tens.setText(second.substring(second.length() - 2, second.length() - 1));
                tv_count_down_minute_digits.setText(second.substring(second.length() - 1));
            } else {
                tv_count_down_minute_tens.setText("0");
                tv_count_down_minute_digits.setText(String.valueOf(seconds));
            }
        }
    }

    /**
     * 启动倒计时，结束后刷新入口按钮
     *
     * @param leftTime 剩余秒数
     */
    private void startCountDown(int leftTime) {
        // Nothing is started when no time remains; updateUI has already called
        // updateEntranceButtonStatus for that case.
        if (leftTime <= 0) {
            return;
        }
        // A refetch after payment calls this again, so the old timer is cancelled first; otherwise
        // two timers would both decrement the shared counter.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // Multiplying by 1000L keeps the millisecond total in long range; ticks come every 1000
        // ms.
        countDownTimer = new CountDownTimer(leftTime * 1000L, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // unbind nulls the bound views, so this check skips ticks that arrive after the
                // views are gone.
                if (mInfoBean == null || tv_count_down_day_tens == null) {
                    return;
                }
                // The counter is decremented once per tick rather than computed from
                // millisUntilFinished, so the shown value follows the number of ticks delivered.
                mInfoBean.countdownSecond -= 1;
                parseTime(mInfoBean.countdownSecond);
            }

            @Override
            public void onFinish() {
                // Setting the counter to zero makes parseTime display 00 00 00 in the
                // hour/minute/second layout and sends updateEntranceButtonStatus into its started
                // branch.
                mInfoBean.countdownSecond = 0;
                parseTime(mInfoBean.countdownSecond);
                updateEntranceButtonStatus();
            }
        };
        countDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops onTick and onFinish from running after the activity is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    private void loadLargeImage() {
        // Skips the load when there is no content URL; otherwise Glide decodes the URL into a
        // Bitmap and passes it to setBitmapToImg once it is ready.
        if (mInfoBean == null || StringUtil.isEmpty(mInfoBean.content)) {
            return;
        }
        Glide.with(this)
                .asBitmap()
                .load(mInfoBean.content)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                        setBitmapToImg(bitmap);
                    }
                });
    }

    //长图按每段3000像素高度分块解码，逐块添加到内容布局
    private void setBitmapToImg(Bitmap bitmap) {
        // Earlier slices are removed first, so a refetch after payment replaces the long image
        // instead of appending a second copy.
        for (ImageView oldView : mSliceViews) {
            llayout_content.removeView(oldView);
        }
        mSliceViews.clear();
        try {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // The bitmap is re-encoded to PNG bytes because BitmapRegionDecoder reads from an
            // encoded stream, not from a Bitmap.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            InputStream isBm = new ByteArrayInputStream(stream.toByteArray());
            BitmapRegionDecoder mDecoder = BitmapRegionDecoder.newInstance(isBm, true);
            int width = mDecoder.getWidth();
            int height = mDecoder.getHeight();
            BitmapFactory.Options options = new BitmapFactory.Options();
            // For example, a height of 7500 gives parts 2 and mod 1500, so three views cover rows
            // 0–3000, 3000–6000 and 6000–7500; a height of 2000 gives parts 0 and the whole bitmap
            // goes into one view.
            int parts = height / 3000;
            int mod = height % 3000;
            if (parts == 0) {
                ImageView imageView = createImageView();
                LoadImageUtil.loadBitmapImage(this, bitmap, imageView);
                llayout_content.addView(imageView);
            } else {
                for (int i = 0; i < parts; i++) {
                    mRect.set(0, i * 3000, width, (i + 1) * 3000);
                    Bitmap bit = mDecoder.decodeRegion(mRect, options);
                    ImageView imageView = createImageView();
                    LoadImageUtil.loadBitmapImage(this, bit, imageView);
                    llayout_content.addView(imageView);
                }
                if (mod > 0) {
                    // The last strip runs from the end of the final full strip to the image
                    // height.
                    mRect.set(0, parts * 3000, width, height);
                    Bitmap bit = mDecoder.decodeRegion(mRect, options);
                    ImageView imageView = createImageView();
                    LoadImageUtil.loadBitmapImage(this, bit, imageView);
                    llayout_content.addView(imageView);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each new view is recorded in mSliceViews so the next setBitmapToImg call can remove it. Full
     * width with FIT_XY stretches each slice to the layout width.
     */
    private ImageView createImageView() {
        ImageView clipImageView = new ImageView(this);
        RelativeLayout.LayoutParams layoutParam =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        clipImageView.setLayoutParams(layoutParam);
        clipImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        mSliceViews.add(clipImageView);
        return clipImageView;
    }

}
