/*
 * Shows one income ranking, either in full or cut to a short preview with a "more" button.
 * newInstance stores the ranking and the flag in the arguments. initView reads them back, sets the
 * title, hides or shows the button and builds the list. initListener then wires the button to the
 * caller's callback and each row to that user's profile; no presenter is involved.
 */
package com.lorlenia.mile.ui.fragment.newhome;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseAutoAdapterFragment;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.entity.RankingPersonListBean;
import com.lorlenia.mile.ui.activity.UserProfileActivity;
import com.lorlenia.mile.utils.ClickUtil;
import com.lorlenia.mile.utils.LoadImageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 收入榜单：showAll 为 true 时显示整个榜单，否则只显示前 3 名并显示"查看更多"。
 */
public class IncomeListFragment extends BaseAutoAdapterFragment {

    /**
     * Number of rows kept in preview mode.
     */
    private static final int PREVIEW_SIZE = 3;

    private RankingPersonListBean mBean;
    private boolean showAll;
    /**
     * Optional and set by the host; while it is null, the "more" button does nothing.
     */
    private ShowMoreClickCallback mShowMoreClickCallback;
    private RankAdapter mAdapter;

    public static IncomeListFragment newInstance(RankingPersonListBean bean, boolean showAll) {
        IncomeListFragment fragment = new IncomeListFragment();
        Bundle args = new Bundle();
        args.putParcelable("data", bean);
        args.putBoolean("show_all", showAll);
        fragment.setArguments(args);
        return fragment;
    }

    public void setShowMoreClickCallback(ShowMoreClickCallback callback) {
        mShowMoreClickCallback = callback;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.screen_fragment_income_list;
    }

    /**
     * Returns null because the fragment needs no presenter; initData is empty accordingly.
     */
    @Override
    protected IPresenter setPresenter() {
        return null;
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        // Arguments must come from newInstance: a null bundle or a missing "data" entry throws
        // here or on the title line.
        mBean = getArguments().getParcelable("data");
        showAll = getArguments().getBoolean("show_all");
        ((TextView) rootView.findViewById(R.id.ifl_tv_title)).setText(mBean.name);
        // The button shows only in preview mode.
        rootView.findViewById(R.id.ifl_bt_more).setVisibility(showAll ? View.GONE : View.VISIBLE);
        RecyclerView rlv = rootView.findViewById(R.id.ifl_rlv);
        rlv.setLayoutManager(new LinearLayoutManager(mContext));
        // Nested scrolling is off so the list moves with its scrolling container.
        rlv.setNestedScrollingEnabled(false);
        // A null ranking list is shown as empty.
        List<RankingPersonListBean.RankingPersonBean> data = mBean.data == null ? new ArrayList<>() : mBean.data;
        // subList is only a view of the bean's list, so it is copied. With 10 entries and showAll
        // false, the adapter gets a new list of the first three, and the bean's list is left as it
        // was.
        if (!showAll && data.size() > PREVIEW_SIZE) {
            data = new ArrayList<>(data.subList(0, PREVIEW_SIZE));
        }
        mAdapter = new RankAdapter(data);
        rlv.setAdapter(mAdapter);
    }

    @Override
    public void initData(IPresenter presenter) {
    }

    @Override
    protected void initListener() {
        // Finds the button through getView(), so this must run after the view exists. Taps count
        // only when a callback is set and ClickUtil.hasExecute() is true.
        getView().findViewById(R.id.ifl_bt_more).setOnClickListener(v -> {
            if (mShowMoreClickCallback != null && ClickUtil.hasExecute()) {
                mShowMoreClickCallback.click();
            }
        });
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (ClickUtil.hasExecute()) {
                // Opens the profile for the tapped row's userId.
                UserProfileActivity.start(mActivity, mAdapter.getItem(position).userId);
            }
        });
    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {
    }

    @Override
    protected void onSaveState(Bundle outState) {
    }

    /**
     * Implemented by the host to react to the "more" button.
     */
    public interface ShowMoreClickCallback {
        void click();
    }

    /**
     * Static, so it holds no reference to the fragment; mContext here is the adapter's own field.
     */
    private static class RankAdapter extends BaseQuickAdapter<RankingPersonListBean.RankingPersonBean, BaseViewHolder> {

        RankAdapter(List<RankingPersonListBean.RankingPersonBean> data) {
            super(R.layout.screen_item_income_rank, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, RankingPersonListBean.RankingPersonBean item) {
            helper.setText(R.id.iir_tv_rank, String.valueOf(item.rank));
            helper.setText(R.id.iir_tv_name, item.nickname);
            // Prefers the ready-made valueStr and falls back to value when valueStr is null.
            helper.setText(R.id.iir_tv_value, item.valueStr != null ? item.valueStr : item.value);
            LoadImageUtil.loadNetImage(mContext, item.iconImg, (ImageView) helper.getView(R.id.iir_iv_icon));
        }
    }
}
