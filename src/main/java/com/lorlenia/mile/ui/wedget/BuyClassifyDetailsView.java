/*
 * Shows which purchase options a beat offers, as three text rows and a button area inflated from
 * view_buy_classify_details. updateUI hides the whole view when there is no data or when all three
 * money-type fields are 0, and shows it otherwise. It then shows each row only when its matching
 * size string is non-empty.
 */
package com.lorlenia.mile.ui.wedget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.lorlenia.mile.R;
import com.lorlenia.mile.entity.PayBeatListInfo;

public class BuyClassifyDetailsView extends LinearLayout {

    private TextView mBcdbTvAppWeight;
    private TextView mBcdbTvRentWeight;
    private TextView mBcdbTvExclusiveWeight;
    private LinearLayout mBcdbBtShowDetail;

    public BuyClassifyDetailsView(Context context) {
        super(context);
        init(context);
    }

    public BuyClassifyDetailsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BuyClassifyDetailsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);

    }

    private void init(Context context) {
        View.inflate(context, R.layout.view_buy_classify_details,this);
        mBcdbTvAppWeight = findViewById(R.id.bcdb_tv_app_weight);
        mBcdbTvRentWeight = findViewById(R.id.bcdb_tv_rent_weight);
        mBcdbTvExclusiveWeight = findViewById(R.id.bcdb_tv_exclusive_weight);
        mBcdbBtShowDetail = findViewById(R.id.bcdb_bt_show_detail);

    }
    /**
     * Clicks go to the show-detail container, not to the whole view.
     */
    public void setOnDetailsClickListener(OnClickListener view){
        mBcdbBtShowDetail.setOnClickListener(view);
    }

    public void updateUI(PayBeatListInfo mBuyBeatBean){
        if(mBuyBeatBean == null){
            setVisibility(GONE);
            return;
        }
        // Any nonzero money type is enough to show the view.
        if(mBuyBeatBean.rentMoneyType == 0
                && mBuyBeatBean.ususMoneyType == 0
                && mBuyBeatBean.uniqueMoneyType == 0){
            setVisibility(GONE);
        }else{
            setVisibility(VISIBLE);
        }

        // Row visibility is set even when the whole view is GONE, so each row is already right if
        // a later call shows the view. The app row follows ususSize, the rent row rentSize and the
        // exclusive row uniqueSize.
        mBcdbTvAppWeight.setVisibility(StringUtils.isEmpty(mBuyBeatBean.ususSize)?GONE:VISIBLE);
        mBcdbTvRentWeight.setVisibility(StringUtils.isEmpty(mBuyBeatBean.rentSize)?GONE:VISIBLE);
        mBcdbTvExclusiveWeight.setVisibility(StringUtils.isEmpty(mBuyBeatBean.uniqueSize)?GONE:VISIBLE);
    }
}
