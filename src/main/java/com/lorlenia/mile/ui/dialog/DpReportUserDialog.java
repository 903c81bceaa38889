/*
 * Shows a bottom sheet for reporting another user, who picks one of five preset reasons, may type
 * extra text, and then submits. initData looks up the views and initListener wires the clicks. The
 * constructor depends on those lookups having run inside super(context), because it then attaches
 * a touch listener to the text box and preselects reason 1. All five reason rows and the close and
 * confirm buttons go through one onClick switch. A reason tap stores that row's label text as
 * reportType and moves the check mark, and confirm sends the report, showing a toast with the
 * outcome and dismissing on success.
 */
package com.lorlenia.mile.ui.dialog;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseBottomDialog;
import com.lorlenia.mile.config.JApplication;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.utils.RxUtil;
import com.lorlenia.mile.utils.ToastUtil;

/**
 * 举报底部弹窗
 */
public class DpReportUserDialog extends BaseBottomDialog implements View.OnClickListener {
    
    private Context mContext;
    private ImageView img_dialog_close; // 关闭
    private RelativeLayout rlayout_reason_1;
    private ImageView img_reason_1_check;
    private RelativeLayout rlayout_reason_2;
    private ImageView img_reason_2_check;
    private RelativeLayout rlayout_reason_3;
    private ImageView img_reason_3_check;
    private RelativeLayout rlayout_reason_4;
    private ImageView img_reason_4_check;
    private RelativeLayout rlayout_reason_5;
    private ImageView img_reason_5_check;
    private EditText et_other_reason;
    private TextView tv_confirm;
    
    private String productionId;
    /**
     * Label text of the chosen reason row, sent as is as the report type; it always holds one
     * row's text because the constructor preselects reason 1.
     */
    private String reportType;
    /**
     * Id of the user being reported, fixed at construction and sent with every report.
     */
    private String beCallPersonId;
    private TextView tv_reason1_type;
    private TextView tv_reason2_type;
    private TextView tv_reason3_type;
    private TextView tv_reason4_type;
    private TextView tv_reason5_type;
    
    public DpReportUserDialog(Context context, String beCallPersonId) {
        super(context);
        this.mContext = context;
        this.beCallPersonId = beCallPersonId;
        getWindow().setWindowAnimations(R.style.base_in_from_bottom_dialog_animations);
    
        // 嵌套滑动
        et_other_reason.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (et_other_reason.canScrollVertically(1) || et_other_reason.canScrollVertically
                        (-1)) {
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        view.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                // Returning false leaves the event to the EditText's own handling, so typing,
                // cursor placement and scrolling still work.
                return false;
            }
        });
        
        // Preselecting the first reason means a report sent without tapping any row still carries
        // a type.
        reportType = tv_reason1_type.getText().toString();
        updateChooseUI(1);
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_dialog_close:
                dismiss();
                break;
            case R.id.rlayout_reason_1:
                // Each reason case pairs a row's label text with the same check-mark index, so the
                // stored type and the visible mark always agree.
                reportType = tv_reason1_type.getText().toString();
                updateChooseUI(1);
                break;
            case R.id.rlayout_reason_2:
                reportType = tv_reason2_type.getText().toString();
                updateChooseUI(2);
                break;
            case R.id.rlayout_reason_3:
                reportType = tv_reason3_type.getText().toString();
                updateChooseUI(3);
                break;
            case R.id.rlayout_reason_4:
                reportType = tv_reason4_type.getText().toString();
                updateChooseUI(4);
                break;
            case R.id.rlayout_reason_5:
                reportType = tv_reason5_type.getText().toString();
                updateChooseUI(5);
                break;
            case R.id.tv_confirm:
                report();
                break;
        }
    }
    
    private void report() {
    
        // The reporter is the logged-in user.
        String userId = JApplication.getInstance().getUserInfo().userId;
        String other = et_other_reason.getText().toString();
        // The typed text is sent as it is and may be empty, alongside the chosen reportType and
        // the reported user's id.
        HttpRequest.getInstance()
                .report(userId, beCallPersonId, 1, "", other, reportType)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response>() {
                    @Override
                    public void onNext(Response response) {
                        // Only a success response closes the dialog; on failure it stays open with
                        // its selection and text, so the user can submit again.
                        if (response.isSuccess()) {
                            ToastUtil.toastS("举报成功");
                            dismiss();
                        } else {
                            ToastUtil.toastS("举报失败，请稍后重试！");
                        }
                    }
    
                    @Override
                    protected void onError(ApiHttpException e) {
                    
                    }
                });
    }
    
    private void updateChooseUI(int index) {
        // All five marks are hidden first and then one is shown, so exactly one is visible for an
        // index from 1 to 5; any other index leaves all of them hidden.
        img_reason_1_check.setVisibility(View.INVISIBLE);
        img_reason_2_check.setVisibility(View.INVISIBLE);
        img_reason_3_check.setVisibility(View.INVISIBLE);
        img_reason_4_check.setVisibility(View.INVISIBLE);
        img_reason_5_check.setVisibility(View.INVISIBLE);
        switch (index) {
            case 1:
                img_reason_1_check.setVisibility(View.VISIBLE);
                break;
            case 2:
                img_reason_2_check.setVisibility(View.VISIBLE);
                break;
            case 3:
                img_reason_3_check.setVisibility(View.VISIBLE);
                break;
            case 4:
                img_reason_4_check.setVisibility(View.VISIBLE);
                break;
            case 5:
                img_reason_5_check.setVisibility(View.VISIBLE);
                break;
        }
    }
    
    @Override
    protected int setLayoutId() {
        return R.layout.dialog_report_dp;
    }
    
    @Override
    protected void initView() {
    
    }
    
    @Override
    protected void initData() {
        // The lookups happen in initData rather than initView; both the constructor and
        // initListener need these fields set.
        img_dialog_close = findViewById(R.id.img_dialog_close);
        rlayout_reason_1 = findViewById(R.id.rlayout_reason_1);
        tv_reason1_type = findViewById(R.id.tv_reason1_type);
        img_reason_1_check = findViewById(R.id.img_reason_1_check);
        rlayout_reason_2 = findViewById(R.id.rlayout_reason_2);
        tv_reason2_type = findViewById(R.id.tv_reason2_type);
        img_reason_2_check = findViewById(R.id.img_reason_2_check);
        rlayout_reason_3 = findViewById(R.id.rlayout_reason_3);
        tv_reason3_type = findViewById(R.id.tv_reason3_type);
        img_reason_3_check = findViewById(R.id.img_reason_3_check);
        rlayout_reason_4 = findViewById(R.id.rlayout_reason_4);
        tv_reason4_type = findViewById(R.id.tv_reason4_type);
        img_reason_4_check = findViewById(R.id.img_reason_4_check);
        rlayout_reason_5 = findViewById(R.id.rlayout_reason_5);
        tv_reason5_type = findViewById(R.id.tv_reason5_type);
        img_reason_5_check = findViewById(R.id.img_reason_5_check);
        et_other_reason = findViewById(R.id.et_other_reason);
        tv_confirm = findViewById(R.id.tv_confirm);
    }
    
    @Override
    protected void showData() {
    
    }
    
    @Override
    protected void initListener() {
        // The dialog itself handles clicks for all seven views; the text box has no click handler.
        img_dialog_close.setOnClickListener(this);
        rlayout_reason_1.setOnClickListener(this);
        rlayout_reason_2.setOnClickListener(this);
        rlayout_reason_3.setOnClickListener(this);
        rlayout_reason_4.setOnClickListener(this);
        rlayout_reason_5.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
    }
}
