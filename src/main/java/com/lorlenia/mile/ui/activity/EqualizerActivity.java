/*
 * Edits one equalizer preset, given as a PreEffect holding a list of Eq bands. The same band list,
 * mData, feeds both the horizontal list of band sliders and the EqCurveView. Moving any slider
 * redraws the curve and relabels the effect as custom. Choosing a preset from the popup replaces
 * mData everywhere. The title's right button writes mData back into the PreEffect and returns it
 * with result code SAVE and the original position.
 */
package com.lorlenia.mile.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lorlenia.mile.R;
import com.lorlenia.mile.audio.equalizer.Eq;
import com.lorlenia.mile.base.BaseActivity;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.entity.PreEffect;
import com.lorlenia.mile.ui.adapter.EqualizerListAdapter;
import com.lorlenia.mile.ui.pop.EqualizerSelectPrePopupWindow;
import com.lorlenia.mile.ui.wedget.CustomLayoutManager;
import com.lorlenia.mile.ui.wedget.EqCurveView;
import com.lorlenia.mile.ui.wedget.TitleBar;
import com.lorlenia.mile.utils.ClickUtil;

import java.util.ArrayList;

public class EqualizerActivity extends BaseActivity {

    /**
     * Result code used when the user saves. Callers must check for this value rather than
     * RESULT_OK.
     */
    public static final int SAVE = 666;
    @BindView(R.id.aq_rlv)
    RecyclerView mAqRlv;
    @BindView(R.id.aq_eq_view)
    EqCurveView mAqEqView;

    @BindView(R.id.ae_tv_effect_name)
    TextView mAeTvEffectName;
    @BindView(R.id.ae_iv_effect_icon)
    ImageView mAeIvEffectIcon;
    @BindView(R.id.ae_bt_custom)
    LinearLayout mAeBtCustom;
    @BindView(R.id.ae_title)
    TitleBar mAeTitle;

    private EqualizerListAdapter mAdapter;
    private PreEffect mPreEffect;
    /**
     * The current band list, shared by the adapter and the curve view. It is replaced wholesale
     * when a preset is picked.
     */
    private ArrayList<Eq> mData;

    /**
     * Passed in by the caller and returned unchanged in the result, so the caller can tell which
     * entry was edited.
     */
    private int position;

    /**
     * Always uses request code 1. The intent must carry a PreEffect under "data", because initView
     * reads its eqs without a null check.
     */
    public static void start(Activity activity, PreEffect preEffect, int position) {
        Intent intent = new Intent(activity, EqualizerActivity.class);
        intent.putExtra("data", preEffect);
        intent.putExtra("position", position);
        activity.startActivityForResult(intent, 1);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_equalizer;
    }

    @Override
    protected IPresenter setPresenter() {
        return null;
    }


    @Override
    protected void initView() {
        super.initView();
        mAqRlv.setLayoutManager(new CustomLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mPreEffect = (PreEffect) getIntent().getSerializableExtra("data");
        position = getIntent().getIntExtra("position", 0);
        mData = mPreEffect.eqs;

        mAdapter = new EqualizerListAdapter(R.layout.item_eq, mData);
        mAdapter.bindToRecyclerView(mAqRlv);
        mAqRlv.setAdapter(mAdapter);

        mAqEqView.setData(mData);

        // On every slider change, the curve is redrawn from mData and the name and icon switch to
        // the custom label. This happens even when the values now match a preset.
        mAdapter.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int pro, boolean b) {
                mAqEqView.setData(mData);
                mAeTvEffectName.setText("自定义");
                mAeIvEffectIcon.setImageResource(R.drawable.effect_custom_select);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    @Override
    protected void onSaveState(Bundle outState) {

    }

    @Override
    protected void initData(IPresenter presenter) {
        mAqEqView.setData(mData);
    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {

    }

    @Override
    protected void initListener() {
        // The popup opens only when ClickUtil.hasExecute() returns true. Otherwise the click is
        // ignored.
        mAeBtCustom.setOnClickListener(view -> {
            if (!ClickUtil.hasExecute()) {
                return;
            }
            EqualizerSelectPrePopupWindow popupWindow = new EqualizerSelectPrePopupWindow(EqualizerActivity.this);
            popupWindow.showAsDropDown(mAeBtCustom);
            // The chosen preset's bands become mData and are pushed to both the adapter and the
            // curve, so sliders and curve stay on the same list. The name and icon come from the
            // preset.
            popupWindow.setOnSelectPreEffectListener(preEffect -> {
                mData = preEffect.eqs;
                mAdapter.setNewData(mData);
                mAqEqView.setData(mData);
                mAeTvEffectName.setText(preEffect.preName);
                mAeIvEffectIcon.setImageResource(preEffect.selectIconId);
            });
        });
        // Copies the current bands into the PreEffect received at start, so a preset chosen from
        // the popup is saved under the original entry. It then returns that PreEffect with its
        // position.
        mAeTitle.setOnRightButtonClickListener(view -> {
            Intent intent = new Intent();
            mPreEffect.eqs = mData;
            intent.putExtra("data", mPreEffect);
            intent.putExtra("position", position);
            EqualizerActivity.this.setResult(SAVE, intent);
            finish();
        });
    }

}
