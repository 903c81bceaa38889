/*
 * Bottom-sheet dialog for reporting a production. The user picks one of five reason rows, whose
 * label text becomes the report type, may add free text, and confirms to send the report on behalf
 * of the logged-in user. The dialog itself is the single click handler for the close button, the
 * five rows and confirm. The constructor uses views that initData looks up, so these must already
 * be bound when super(context) returns, and it starts with reason 1 chosen. The dialog closes
 * after a report only when the server reports success.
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

public class ReportDialog extends BaseBottomDialog implements View.OnClickListener {
    private Context mContext;
    private ImageView img_dialog_close;
    private RelativeLayout rlayout_reason_1, rlayout_reason_2, rlayout_reason_3, rlayout_reason_4, rlayout_reason_5;
    private ImageView img_reason_1_check, img_reason_2_check, img_reason_3_check, img_reason_4_check, img_reason_5_check;
    private TextView tv_reason1_type, tv_reason2_type, tv_reason3_type, tv_reason4_type, tv_reason5_type;
    private EditText et_other_reason;
    private TextView tv_confirm;
    private String productionId;
    private String beCallPersonId;
    /**
     * Label text of the chosen reason row, sent as the report type. It is set at construction and
     * on each row click.
     */
    private String reportType;

    public ReportDialog(Context context, String productionId, String beCallPersonId) {
        super(context);
        mContext = context;
        this.productionId = productionId;
        this.beCallPersonId = beCallPersonId;
        getWindow().setWindowAnimations(R.style.base_in_from_bottom_dialog_animations);
        // Lets the multi-line field scroll inside the sheet. While the field can scroll either
        // way, parents are told not to intercept the gesture, and that is released on ACTION_UP.
        // Returning false keeps the EditText's normal touch handling.
        et_other_reason.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (et_other_reason.canScrollVertically(1) || et_other_reason.canScrollVertically(-1)) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                return false;
            }
        });
        // the first reason is shown as selected by default
        reportType = tv_reason1_type.getText().toString();
        updateChooseUI(1);
    }

    @Override
    protected void initData() {
        // Binds every view the constructor and listeners use; none of them may be null afterwards.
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
    protected void initListener() {
        img_dialog_close.setOnClickListener(this);
        rlayout_reason_1.setOnClickListener(this);
        rlayout_reason_2.setOnClickListener(this);
        rlayout_reason_3.setOnClickListener(this);
        rlayout_reason_4.setOnClickListener(this);
        rlayout_reason_5.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
    }

    /**
     * Hides all five checkmarks, then shows only the chosen one; a value outside 1–5 leaves none
     * visible. INVISIBLE, unlike GONE, keeps each row's layout space.
     */
    private void updateChooseUI(int reason) {
        img_reason_1_check.setVisibility(View.INVISIBLE);
        img_reason_2_check.setVisibility(View.INVISIBLE);
        img_reason_3_check.setVisibility(View.INVISIBLE);
        img_reason_4_check.setVisibility(View.INVISIBLE);
        img_reason_5_check.setVisibility(View.INVISIBLE);
        switch (reason) {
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
    public void onClick(View v) {
        // Each reason row sets reportType from its own label and moves the checkmark. E.g. tapping
        // row 3 takes tv_reason3_type's text and shows only img_reason_3_check.
        int viewId = v.getId();
        if (viewId == R.id.img_dialog_close) {
            dismiss();
        } else if (viewId == R.id.rlayout_reason_1) {
            reportType = tv_reason1_type.getText().toString();
            updateChooseUI(1);
        } else if (viewId == R.id.rlayout_reason_2) {
            reportType = tv_reason2_type.getText().toString();
            updateChooseUI(2);
        } else if (viewId == R.id.rlayout_reason_3) {
            reportType = tv_reason3_type.getText().toString();
            updateChooseUI(3);
        } else if (viewId == R.id.rlayout_reason_4) {
            reportType = tv_reason4_type.getText().toString();
            updateChooseUI(4);
        } else if (viewId == R.id.rlayout_reason_5) {
            reportType = tv_reason5_type.getText().toString();
            updateChooseUI(5);
        } else if (viewId == R.id.tv_confirm) {
            report();
        }
    }

    private void report() {
        // Sends the user id, beCallPersonId, a fixed 0, the production id, the free text (possibly
        // empty) and the chosen label.
        String userId = JApplication.getInstance().getUserInfo().userId;
        String reason = et_other_reason.getText().toString();
        HttpRequest.getInstance().report(userId, beCallPersonId, 0, productionId, reason, reportType)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response>() {
                    // Request errors do nothing here: no toast, and the dialog stays open.
                    @Override
                    protected void onError(ApiHttpException e) {

                    }

                    @Override
                    public void onNext(Response response) {
                        // Dismisses only on success, so after a failure the user can retry with
                        // the same choices.
                        if (response.isSuccess()) {
                            ToastUtil.toastS("举报成功");
                            dismiss();
                        }else {
                            ToastUtil.toastS("举报失败，请稍后重试！");
                        }
                    }
                });
    }

    /**
     * Views are bound in initData instead.
     */
    @Override
    protected void initView() {

    }

    @Override
    protected int setLayoutId() {
        return R.layout.dialog_report;
    }

    @Override
    protected void showData() {

    }
}
