/*
 * Shows a bottom-sheet sleep timer that lets the user pick no timer or a 10, 30, 60 or 90 minute
 * countdown, and optionally flag exit when playback completes. Choosing a row stores the deadline
 * and row index in SPUtils preferences, schedules an exact RTC_WAKEUP broadcast to
 * AlarmExitReceiver, and starts an on-screen CountDownTimer in that row's label. On construction
 * and on every onStart, the stored deadline is read back so the selection and countdown resume
 * where they were. The keys alarm_time, timer_type, open_alarm and exit_when_complete are the
 * state shared with the rest of the app.
 */
package com.lorlenia.mile.ui.dialog;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseBottomDialog;
import com.lorlenia.mile.receiver.AlarmExitReceiver;

public class ClosedRegularlyDialog extends BaseBottomDialog implements View.OnClickListener {

    /**
     * Row views come in matching sets per option: a row layout to click, a check image and, for
     * timed rows, a countdown label.
     */
    private ImageView img_dialog_close, img_not_open_check, img_10_minute_check, img_30_minute_check;
    private ImageView img_60_minute_check,img_90_minute_check;
    private RelativeLayout rlayout_not_open, rlayout_10_minute, rlayout_30_minute,rlayout_60_minute,rlayout_90_minute;
    private TextView tv_10_minute_count_down, tv_30_minute_count_down,tv_60_minute_count_down,tv_90_minute_count_down;
    private Context mContext;
    private Activity mActivity;
    /**
     * Selected option: 0 means no timer, 1 to 4 map to 10, 30, 60 and 90 minutes; any other value
     * falls into the "not open" branch of updateChooseUI.
     */
    private int currentPosition;
    /**
     * Fetched lazily by setAlarm or cancelAlarm on first use.
     */
    private AlarmManager alarmManager;
    private CountDownTimer countDownTimer;
    private ImageView img_toggle;
    /**
     * Label of the currently selected timed row; the running CountDownTimer writes into it, so it
     * must be set by updateChooseUI before openCountDown starts.
     */
    private TextView countDownView;
    /**
     * Format string from resources into which the formatted remaining time is substituted by
     * String.format.
     */
    private String countDownTimeStr;

    public ClosedRegularlyDialog(Activity activity) {
        super(activity);
        mActivity = activity;
        mContext = activity;
        getWindow().setWindowAnimations(R.style.base_in_from_bottom_dialog_animations);
        countDownTimeStr = mContext.getResources().getString(R.string.play_time_count_down);
        // Views such as img_toggle must already be bound by initData at this point, since
        // restoring the countdown and the toggle state touch them.
        setCountDownTime();
        // Toggle reflects the stored flag, which defaults to false when never saved.
        img_toggle.setSelected(SPUtils.getInstance().getBoolean("exit_when_complete"));
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // Binds every view the dialog uses; initListener and updateChooseUI depend on these fields
        // being non-null.
        img_dialog_close = findViewById(R.id.img_dialog_close);
        rlayout_not_open = findViewById(R.id.rlayout_not_open);
        img_not_open_check = findViewById(R.id.img_not_open_check);
        rlayout_10_minute = findViewById(R.id.rlayout_10_minute);
        tv_10_minute_count_down = findViewById(R.id.tv_10_minute_count_down);
        img_10_minute_check = findViewById(R.id.img_10_minute_check);
        rlayout_30_minute = findViewById(R.id.rlayout_30_minute);
        tv_30_minute_count_down = findViewById(R.id.tv_30_minute_count_down);
        img_30_minute_check = findViewById(R.id.img_30_minute_check);
        rlayout_60_minute = findViewById(R.id.rlayout_60_minute);
        tv_60_minute_count_down = findViewById(R.id.tv_60_minute_count_down);
        img_60_minute_check = findViewById(R.id.img_60_minute_check);
        rlayout_90_minute = findViewById(R.id.rlayout_90_minute);
        tv_90_minute_count_down = findViewById(R.id.tv_90_minute_count_down);
        img_90_minute_check = findViewById(R.id.img_90_minute_check);
        img_toggle = findViewById(R.id.img_toggle);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.dialog_closed_regularly;
    }

    @Override
    protected void showData() {

    }

    @Override
    protected void initListener() {
        img_dialog_close.setOnClickListener(this);
        rlayout_not_open.setOnClickListener(this);
        rlayout_10_minute.setOnClickListener(this);
        rlayout_30_minute.setOnClickListener(this);
        rlayout_60_minute.setOnClickListener(this);
        rlayout_90_minute.setOnClickListener(this);
        img_toggle.setOnClickListener(this);
    }

    /**
     * First hides every check mark and countdown label, then reveals only the pair for
     * currentPosition, so at most one row ever looks selected.
     */
    private void updateChooseUI(){
        img_not_open_check.setVisibility(View.INVISIBLE);

        img_10_minute_check.setVisibility(View.INVISIBLE);
        tv_10_minute_count_down.setVisibility(View.INVISIBLE);

        img_30_minute_check.setVisibility(View.INVISIBLE);
        tv_30_minute_count_down.setVisibility(View.INVISIBLE);

        img_60_minute_check.setVisibility(View.INVISIBLE);
        tv_60_minute_count_down.setVisibility(View.INVISIBLE);

        img_90_minute_check.setVisibility(View.INVISIBLE);
        tv_90_minute_count_down.setVisibility(View.INVISIBLE);

        // Besides visibility, each timed case repoints countDownView so the timer ticks into the
        // newly selected row.
        switch (currentPosition){
            case 1:
                img_10_minute_check.setVisibility(View.VISIBLE);
                tv_10_minute_count_down.setVisibility(View.VISIBLE);
                countDownView = tv_10_minute_count_down;
                break;
            case 2:
                img_30_minute_check.setVisibility(View.VISIBLE);
                tv_30_minute_count_down.setVisibility(View.VISIBLE);
                countDownView = tv_30_minute_count_down;
                break;
            case 3:
                img_60_minute_check.setVisibility(View.VISIBLE);
                tv_60_minute_count_down.setVisibility(View.VISIBLE);
                countDownView = tv_60_minute_count_down;
                break;
            case 4:
                img_90_minute_check.setVisibility(View.VISIBLE);
                tv_90_minute_count_down.setVisibility(View.VISIBLE);
                countDownView = tv_90_minute_count_down;
                break;
            default:
                img_not_open_check.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_dialog_close:
                dismiss();
                break;
            // Turning the timer off clears the UI, the running countdown, the scheduled alarm and
            // the exit-on-complete flag together.
            case R.id.rlayout_not_open:
                currentPosition = 0;
                updateChooseUI();
                cancelCountDownTimer();
                cancelAlarm();
                img_toggle.setSelected(false);
                removeMusicCompleteListener();
                break;
            case R.id.rlayout_10_minute:
                // Re-tapping the already selected row returns early, so the running countdown and
                // alarm are not restarted from full length.
                if(currentPosition == 1){
                    return;
                }
                currentPosition = 1;
                updateChooseUI();
                saveAlarmTime();
                break;
            case R.id.rlayout_30_minute:
                if(currentPosition == 2){
                    return;
                }
                currentPosition = 2;
                updateChooseUI();
                saveAlarmTime();
                break;
            case R.id.rlayout_60_minute:
                if(currentPosition == 3){
                    return;
                }
                currentPosition = 3;
                updateChooseUI();
                saveAlarmTime();
                break;
            case R.id.rlayout_90_minute:
                if(currentPosition == 4){
                    return;
                }
                currentPosition = 4;
                updateChooseUI();
                saveAlarmTime();
                break;
            // Flips the exit-on-complete flag; only the preference changes here, the UI state is
            // the view's selected flag.
            case R.id.img_toggle:
                if(v.isSelected()){
                    v.setSelected(false);
                    removeMusicCompleteListener();
                }else{
                    v.setSelected(true);
                    addMusicCompleteListener();
                }
                break;
            default:
                break;
        }
    }

    /**
     *关闭app
     */
    private void setAlarm(long triggerTime){
        if(alarmManager == null){
            alarmManager = (AlarmManager) mActivity.getSystemService(Context.ALARM_SERVICE);
        }
        Log.e("alarmManager","setAlarm: " + triggerTime);
        // RTC_WAKEUP takes a wall-clock time in milliseconds, matching the
        // System.currentTimeMillis based deadlines built elsewhere.
        alarmManager.setExact(AlarmManager.RTC_WAKEUP, triggerTime, createIntent("EXIT_MILE"));
        // Recording that an alarm is armed lets setCountDownTime skip re-scheduling when the
        // dialog reopens.
        SPUtils.getInstance().put("open_alarm",true);
    }


    /**
     * Schedules a broadcast with trigger time 0, which lies in the past and so is delivered at
     * once, carrying the cancel type for the receiver.
     */
    private void cancelAlarm(){
        if(alarmManager == null){
            alarmManager = (AlarmManager) mActivity.getSystemService(Context.ALARM_SERVICE);
        }
        alarmManager.setExact(AlarmManager.RTC_WAKEUP, 0, createIntent("CANCEL_EXIT_MILE"));
        SPUtils.getInstance().put("open_alarm",false);
        // Resets the stored deadline to 0 so the next setCountDownTime treats the timer as
        // inactive.
        SPUtils.getInstance().put("timer_type",currentPosition);
        SPUtils.getInstance().put("alarm_time",0L);
    }

    /**
     *  播放完毕监听自动关闭app
     */
    private void addMusicCompleteListener(){
        SPUtils.getInstance().put("exit_when_complete",true);
    }

    private void removeMusicCompleteListener(){
        SPUtils.getInstance().put("exit_when_complete",false);
    }

    /**
     * Every call uses request code 0 with FLAG_CANCEL_CURRENT, so a new PendingIntent replaces any
     * earlier one; the "type" extra tells the receiver whether to exit or cancel.
     */
    private PendingIntent createIntent(String type){
        Intent intent = new Intent(mContext.getApplicationContext(), AlarmExitReceiver.class);
        intent.setAction("ALARM_MILE");
        intent.putExtra("type",type);
        return PendingIntent.getBroadcast(mContext.getApplicationContext(), 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
    }

    /**
     * Restores state from preferences: a deadline still in the future brings back the stored row
     * and the remaining countdown, otherwise only the UI is refreshed to currentPosition.
     */
    private void setCountDownTime(){
        long alarmTime = SPUtils.getInstance().getLong("alarm_time", 0L);
        long currentTime = System.currentTimeMillis();
        if(alarmTime > currentTime){
            currentPosition = SPUtils.getInstance().getInt("timer_type");
            updateChooseUI();
            long countDownTime = alarmTime - currentTime;
            openCountDown(countDownTime);
            // If the deadline is live but no alarm is recorded as armed, the alarm is rescheduled
            // for the same stored deadline.
            if(!SPUtils.getInstance().getBoolean("open_alarm")){
                setAlarm(alarmTime);
            }
        }else{
            updateChooseUI();
        }
    }

    /**
     * Converts the selected row into a duration, schedules the alarm at now plus that duration,
     * persists row and deadline, then starts the on-screen countdown.
     */
    private void saveAlarmTime(){
        long currentTime = System.currentTimeMillis();
        long countDownTime = 0;
        switch (currentPosition){
            case 1:
                // For example position 2 gives 30 * 60 * 1000 = 1,800,000 ms; an unmatched
                // position leaves 0, so the deadline equals now.
                countDownTime = 10 * 60 * 1000;
                break;
            case 2:
                countDownTime = 30 * 60 * 1000;
                break;
            case 3:
                countDownTime = 60 * 60 * 1000;
                break;
            case 4:
                countDownTime = 90 * 60 * 1000;
                break;
        }
        long alarmTime = currentTime + countDownTime;
        setAlarm(alarmTime);
        SPUtils.getInstance().put("timer_type",currentPosition);
        SPUtils.getInstance().put("alarm_time",alarmTime);
        openCountDown(countDownTime);
    }

    /**
     * Any previous timer is cancelled first so only one CountDownTimer writes to the labels; ticks
     * arrive roughly once per second.
     */
    private void openCountDown(long countDownTime){
        cancelCountDownTimer();
        countDownTimer = new CountDownTimer(countDownTime,1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Splits the remainder into h, m, s: 5,400,000 ms gives 1 h, 30 m, 0 s shown as
                // "01:30:00", while 545,000 ms gives 0 h, 9 m, 5 s shown as "09:05".
                long hour = millisUntilFinished / (60 * 60 * 1000);
                long remainingTime = millisUntilFinished - hour * (60 * 60 * 1000);
                long minute = remainingTime / (60 * 1000);
                remainingTime = remainingTime - minute * ( 60 * 1000);
                long second = remainingTime / 1000;
                StringBuilder sb = new StringBuilder();
                // The hour part and its colon appear only when at least one full hour remains;
                // each part is zero-padded to two digits.
                if(hour > 0){
                    if(hour >= 10){
                        sb.append(hour);
                    }else{
                        sb.append("0");
                        sb.append(hour);
                    }
                    sb.append(":");
                }
                if(minute >= 10){
                    sb.append(minute);
                }else{
                    sb.append("0");
                    sb.append(minute);
                }
                sb.append(":");
                if(second >= 10 ){
                    sb.append(second);
                }else{
                    sb.append("0");
                    sb.append(second);
                }
                countDownView.setText(String.format(countDownTimeStr, sb.toString()));
            }

            @Override
            public void onFinish() {
                // Clears the label once the countdown reaches zero.
                countDownView.setText("");
            }
        };
        countDownTimer.start();
    }

    /**
     * Re-reads the stored deadline each time the dialog becomes visible, so the countdown resumes
     * with the real remaining time.
     */
    @Override
    protected void onStart() {
        super.onStart();
        setCountDownTime();
    }

    /**
     * The on-screen timer is stopped while hidden; the scheduled alarm itself stays armed.
     */
    @Override
    protected void onStop() {
        cancelCountDownTimer();
        super.onStop();
    }

    /**
     * Nulling the field after cancelling lets repeated calls be harmless no-ops.
     */
    private  void cancelCountDownTimer(){
        if(countDownTimer != null){
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
