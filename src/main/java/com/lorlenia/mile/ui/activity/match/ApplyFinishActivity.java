/*
 * Shows the screen reached after an application, choosing its texts and the button's target from
 * an integer "type" extra. start2ApplySuccess puts that extra into the launching Intent. initView
 * reads it into the type field, and the click listener set in initListener reads that same field
 * each time it fires.
 */
package com.lorlenia.mile.ui.activity.match;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseActivity;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.utils.ClickUtil;

public class ApplyFinishActivity extends BaseActivity {

    @BindView(R.id.aaf_bt_back_index)
    TextView mAafBtBackIndex;
    @BindView(R.id.aaf_tv_desc)
    TextView mAafTvDesc;
    @BindView(R.id.aaf_tv_title)
    TextView mAafTvTitle;
    /**
     * Zero when the extra is missing; set in initView and read again on each click.
     */
    private int type;


    public static void start2ApplySuccess(Context context,int type) {
        Intent intent = new Intent(context, ApplyFinishActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_apply_finish;
    }

    @Override
    protected IPresenter setPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        super.initView();
        // A missing "type" extra yields 0, which keeps the layout's own texts and makes the button
        // call back().
        type = getIntent().getIntExtra("type",0);
        // Any non-zero value, not only 1 or 2, hides the description and swaps in the success
        // title and button text.
        if (type!=0){
            mAafTvDesc.setVisibility(View.GONE);
            mAafTvTitle.setText("老8恭喜你报名成功了");
            mAafBtBackIndex.setText("去拉票吧");
        }

    }

    @Override
    protected void initListener() {
        mAafBtBackIndex.setOnClickListener(v -> {
            // The click acts only when ClickUtil.hasExecute() returns true; otherwise it is
            // dropped.
            if (ClickUtil.hasExecute()) {
                if (type==1){
                    startActivity(MatchProductionsActivity.class);
                }else if (type==2){
                    MatchProductionsActivity.startInRapper(ApplyFinishActivity.this);
                }else {
                    back();
                }
            }
        });
    }

    @Override
    protected void initData(IPresenter mPresenter) {

    }

    @Override
    protected void onSaveState(Bundle outState) {

    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {

    }

}
