/*
 * Shows a horizontal row of article cards on the home page, each with a cover image, text and an
 * optional tag, plus a "more" link. newInstance stores the label and articles in the fragment's
 * arguments. initData reads them from the Bundle it is handed and attaches an inner adapter that
 * reads the fragment's own dataList. setDataList refills that list in place and notifies the
 * adapter.
 */
package com.lorlenia.mile.ui.fragment.newhome;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlenia.mile.R;
import com.lorlenia.mile.entity.home.HomeArticleModuleBean;
import com.lorlenia.mile.manage.EventManage;
import com.lorlenia.mile.ui.activity.ExclusiveMusicActivity;
import com.lorlenia.mile.ui.activity.NewWebActivity;
import com.lorlenia.mile.ui.wedget.RoundImageView;
import com.lorlenia.mile.utils.DensityUtils;
import com.lorlenia.mile.utils.LoadImageUtil;
import com.lorlenia.mile.utils.RecyclerViewSpacesItemDecoration;
import com.lorlenia.mile.utils.StringUtil;

import java.util.ArrayList;

/**
 * 歌手模块Fragment
 */

public class SingerModuleFragment extends BaseDynamicModuleFragment {

    /**
     * The adapter is handed this same list in its constructor, so it is only ever cleared and
     * refilled, never replaced.
     */
    private ArrayList<HomeArticleModuleBean> dataList = new ArrayList<>();
    private SingerModuleAdapter adapter;

    /**
     * The keys "moduleName" and "data" must match the ones initData reads.
     */
    public static SingerModuleFragment newInstance(String label, ArrayList<HomeArticleModuleBean> dataList) {
        Bundle bundle = new Bundle();
        bundle.putString("moduleName", label);
        bundle.putParcelableArrayList("data", dataList);
        SingerModuleFragment fragment = new SingerModuleFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initRecycleView() {
    }

    @Override
    protected void initTextView() {
        tv_more.setVisibility(View.VISIBLE);
    }

    @Override
    protected void moreTextViewClick(View view) {
        // The label as it is currently shown is passed on, so it reflects any later setDataList
        // call.
        ExclusiveMusicActivity.start(mActivity, tv_label.getText().toString());
        EventManage.OnEventClick(mActivity, "home_article_click", "home_article_click_type", "文章更多");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // With a null Bundle, any rows already set by setDataList are kept.
        if (savedInstanceState != null) {
            tv_label.setText(savedInstanceState.getString("moduleName"));
            ArrayList<HomeArticleModuleBean> data = savedInstanceState.getParcelableArrayList("data");
            if (data != null) {
                dataList.clear();
                dataList.addAll(data);
            }
        }

        adapter = new SingerModuleAdapter();
        rv_data.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        // Spacings are in pt, converted to pixels and truncated: 16pt for inner sides and 32pt for
        // the outer edges of the first and last items.
        RecyclerViewSpacesItemDecoration decoration = new RecyclerViewSpacesItemDecoration()
                .setLeftSpaces((int)DensityUtils.pt2Px(mContext, 16))
                .setRightSpaces((int)DensityUtils.pt2Px(mContext, 16))
                .setFirstOneLeftSpaces((int)DensityUtils.pt2Px(mContext, 32))
                .setLastOneRightSpaces((int)DensityUtils.pt2Px(mContext, 32));
        rv_data.addItemDecoration(decoration);
        rv_data.setAdapter(adapter);
    }

    /**
     * 设置数据集
     * @param dataList  数据集
     */
    public void setDataList(String moduleName, ArrayList<HomeArticleModuleBean> dataList) {
        // Works before initData as well, because the list is kept and the adapter created later
        // reads it; a null dataList changes only the label.
        if (tv_label != null)
            tv_label.setText(moduleName);
        if (dataList != null && this.dataList != null) {
            this.dataList.clear();
            this.dataList.addAll(dataList);
            if (adapter != null)
                adapter.notifyDataSetChanged();
        }
    }

    /**
     * Non-static, so its constructor can pass the enclosing fragment's dataList and the click
     * handler can use mActivity.
     */
    private class SingerModuleAdapter extends BaseQuickAdapter<HomeArticleModuleBean, BaseViewHolder> {

        public SingerModuleAdapter() {
            super(R.layout.item_singer_module, dataList);
        }

        @Override
        protected void convert(BaseViewHolder helper, final HomeArticleModuleBean item) {
            helper.setText(R.id.tv_content, item.content);

            TextView tvTag = helper.getView(R.id.tv_tag);
            // Both branches set visibility because rows are recycled, so a tag hidden for one item
            // would otherwise stay hidden for the next.
            if (StringUtil.isEmpty(item.labelName))
                tvTag.setVisibility(View.GONE);
            else {
                tvTag.setVisibility(View.VISIBLE);
                tvTag.setText(item.labelName);
            }

            RoundImageView imgCover = helper.getView(R.id.img_cover);
            LoadImageUtil.loadNetImage(mContext, item.imgUrl, imgCover);
            // Only the cover opens the article with the item's articleData; no item-level click
            // listener is set.
            imgCover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NewWebActivity.startToArticle(mContext, item.articleData);
                    EventManage.OnEventClick(mActivity, "home_article_click", "home_article_click_type", "文章点击");
                }
            });
        }
    }
}
