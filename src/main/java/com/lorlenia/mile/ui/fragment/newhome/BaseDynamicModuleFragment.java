/*
 * Base for home-page modules that share one layout: a label, a "more" text and a list.
 * onCreateView inflates that layout, finds the three views and wires the "more" click. It then
 * calls the subclass hooks in a fixed order: initTextView, initRecycleView, then initData with the
 * arguments. Because of this order, initData can rely on the views and the list being set up.
 */
package com.lorlenia.mile.ui.fragment.newhome;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseAutoAdapterActivity;

/**
 * 首页动态模块基类：标题、"更多"按钮和一个横向列表，数据来自 arguments
 */
public abstract class BaseDynamicModuleFragment extends Fragment {

    protected Context mContext;
    protected BaseAutoAdapterActivity mActivity;
    protected TextView tv_label;
    protected TextView tv_more;
    protected RecyclerView rv_data;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
        // The host activity must be a BaseAutoAdapterActivity, or this cast throws.
        mActivity = (BaseAutoAdapterActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_new_home_head_module, container, false);
        tv_label = view.findViewById(R.id.tv_label);
        tv_more = view.findViewById(R.id.tv_more);
        rv_data = view.findViewById(R.id.rv_data);
        tv_more.setOnClickListener(this::moreTextViewClick);
        initTextView();
        initRecycleView();
        // getArguments() is null when the fragment was created without arguments, and subclasses
        // receive that null.
        initData(getArguments());
        return view;
    }

    protected abstract void initRecycleView();

    protected abstract void initTextView();

    protected abstract void moreTextViewClick(View view);

    protected abstract void initData(Bundle bundle);
}
