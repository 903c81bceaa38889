/*
 * Base for search-result fragments. It has a fixed layout whose RecyclerView is the success view,
 * so showView(0) moves that list into the container. Subclasses implement searchAction.
 */
package com.lorlenia.mile.base;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lorlenia.mile.R;

/**
 * Description: Fragment 搜索基类
 */

public abstract class BaseSearchFragment<P extends IPresenter> extends BaseFragment<P> {

    @BindView(R.id.fbs_rlv) protected RecyclerView mFbsRlv;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_base_search;
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        // Runs after super.initView, because that call binds mFbsRlv.
        mFbsRlv.setLayoutManager(new LinearLayoutManager(mContext));
    }

    @Override
    protected View setEmptyView() {
        View emptyView = super.setEmptyView();
        TextView tvText = (TextView) emptyView.findViewById(R.id.ev_text);
        // Always replaces the empty-view text, overriding anything passed to setEmptyText.
        tvText.setText("无结果");
        return emptyView;
    }

    @Override
    protected View setSuccessView() {
        return mFbsRlv;
    }

    public abstract void searchAction(String keyword, boolean show);
}
