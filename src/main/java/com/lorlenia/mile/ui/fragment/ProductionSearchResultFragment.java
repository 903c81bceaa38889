/*
 * Shows a paged list of search results inside ProductionSearchActivity, either beats or songs
 * depending on listType. Requests go through ProductionSearchPresenter, which calls back
 * getProductionListSuccess or getProductionListFail. Those callbacks merge the results into
 * dataList, re-mark rows already in the parent's shared selection map, and switch between the list
 * and the empty view. The parent drives the fragment through setNewKeyWord, setSelectId and
 * updateCurrentPlaySongId; before initData has run these do nothing except keep the keyword.
 * Tapping a row's icons plays or pauses a track through MusicManager, or adds or removes the row
 * in the parent's selection map.
 */
package com.lorlenia.mile.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzx.starrysky.manager.MusicManager;
import com.lzx.starrysky.model.SongInfo;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseAutoAdapterFragment;
import com.lorlenia.mile.base.CustomBaseQuickAdapter;
import com.lorlenia.mile.entity.ProductionSearchResultBean;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.manage.MusicListManage;
import com.lorlenia.mile.ui.activity.ProductionSearchActivity;
import com.lorlenia.mile.ui.contract.newversion.ProductionSearchContract;
import com.lorlenia.mile.ui.presenter.newversion.ProductionSearchPresenter;
import com.lorlenia.mile.ui.wedget.MessageListEmptyView;
import com.lorlenia.mile.utils.DensityUtils;
import com.lorlenia.mile.utils.LoadImageUtil;
import com.lorlenia.mile.utils.RecyclerViewSpacesItemDecoration;
import com.lorlenia.mile.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductionSearchResultFragment extends BaseAutoAdapterFragment<ProductionSearchPresenter> implements ProductionSearchContract.IProductionSearchView {
    @BindView(R.id.rv_content)
    RecyclerView rv_content;
    @BindView(R.id.view_empty)
    MessageListEmptyView view_empty;

    /**
     * Rows shown by the adapter. The click handlers index into this list by adapter position, so
     * it must stay in step with what is displayed.
     */
    private ArrayList<ProductionSearchResultBean> dataList = new ArrayList<>();
    private ResultAdapter adapter;

    private int listType;
    private ProductionSearchActivity parent;
    private String keyword;
    /**
     * pageNum is the page to request next and starts at 1. A new keyword resets it to 1, and
     * load-more raises it by one.
     */
    private int pageSize = 20, pageNum = 1;

    /**
     * Set in initData. It guards the public methods that need the adapter, presenter and parent.
     */
    private boolean isInit = false;

    /**
     * listType is kept in the arguments, and initData reads it back with 1 as the default. Value 1
     * selects the beats row layout and wording; any other value selects the song layout.
     */
    public static ProductionSearchResultFragment newInstance(int listType) {
        Bundle args = new Bundle();
        args.putInt("listType", listType);
        ProductionSearchResultFragment fragment = new ProductionSearchResultFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected ProductionSearchPresenter setPresenter() {
        return new ProductionSearchPresenter(this);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_production_search_result;
    }

    @Override
    public void initData(ProductionSearchPresenter presenter) {
        isInit = true;
        // Throws ClassCastException if the host is not a ProductionSearchActivity. The parent
        // supplies userId and the shared selection map.
        parent = (ProductionSearchActivity) mActivity;
        if (getArguments() != null) {
            listType = getArguments().getInt("listType", 1);
        }

        adapter = new ResultAdapter(listType == 1 ?
                R.layout.item_production_search_beats :
                R.layout.item_production_search_song, dataList);

        RecyclerViewSpacesItemDecoration spacesItemDecoration = new RecyclerViewSpacesItemDecoration()
                .setFirstOneTopSpaces((int) DensityUtils.pt2Px(null, 32))
                .setBottomSpaces((int) DensityUtils.pt2Px(null, 32));

        rv_content.addItemDecoration(spacesItemDecoration);
        rv_content.setLayoutManager(new LinearLayoutManager(mActivity));
        rv_content.setAdapter(adapter);

        // First request for page 1. It uses whatever keyword setNewKeyWord stored before
        // initialization, or null if none was stored.
        getPresenter().getProductionList(parent.userId, listType, 1, keyword, pageNum, pageSize);
    }

    @Override
    protected void initListener() {
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.img_play_status:         //播放音乐
                        // The play icon is selected only when this row is the current song and
                        // music is playing (see convert), so tapping a selected icon pauses.
                        if (view.isSelected()) {
                            MusicManager.getInstance().pauseMusic();
                        } else {
                            //播放音乐
                            ProductionSearchResultBean bean = dataList.get(position);

                            SongInfo songInfo = new SongInfo();
                            songInfo.setSongUrl(bean.sourceUrl);
                            songInfo.setSongId(bean.productionId);
                            songInfo.setArtist(bean.account);
                            songInfo.setSongCover(bean.coverUrl);
                            songInfo.setSongName(bean.productionName);
                            // Adds the track to the shared play list before starting it.
                            MusicListManage.getInstance().addSongToPlayList(songInfo);
                            MusicManager.getInstance().playMusicByInfo(songInfo);
                        }
                        break;
                    case R.id.img_select:              //选中
                        // The map belongs to the parent activity, and its keys are productionId
                        // values.
                        HashMap<String, ProductionSearchResultBean> listSelectBeans = parent.getSelectBean();
                        // With ten or more entries only removal is allowed. A tap on an unselected
                        // row changes nothing, and the handler returns before updateSelectBean is
                        // called.
                        if(listSelectBeans.size() >= 10){
                            if (listSelectBeans.containsKey(dataList.get(position).productionId)) {      //如果被包含，那么删除
                                listSelectBeans.remove(dataList.get(position).productionId);
                                dataList.get(position).select = false;
                                view.setSelected(false);
                            }
                            return;
                        }
                        if (listSelectBeans.containsKey(dataList.get(position).productionId)) {      //如果被包含，那么删除
                            listSelectBeans.remove(dataList.get(position).productionId);
                            dataList.get(position).select = false;
                            view.setSelected(false);
                        } else {                                                                    //不包含加入
                            // Both the map and the bean's select flag are updated, because convert
                            // draws the check icon from select while setMapData rebuilds select
                            // from the map.
                            listSelectBeans.put(dataList.get(position).productionId, dataList.get(position));
                            dataList.get(position).select = true;
                            view.setSelected(true);
                        }
                        parent.updateSelectBean();
                        break;
                }
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Moves to the next page. If the request fails, getProductionListFail steps
                // pageNum back, so the next load-more asks for the same page again.
                pageNum = pageNum + 1;
                getPresenter().getProductionList(parent.userId, listType, 1, keyword, pageNum, pageSize);
            }
        });
    }

    @Override
    protected void onSaveState(Bundle outState) {

    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {

    }

    /**
     * Marks rows whose productionId is a key in the parent's selection map. This runs for every
     * page, so rows from later pages are marked too. The cost is selection size × list size.
     */
    private void setMapData() {
        //下拉刷新时，数据回显
        HashMap<String, ProductionSearchResultBean> selectBean = parent.getSelectBean();
        for (Map.Entry<String, ProductionSearchResultBean> entry : selectBean.entrySet()) {
            for(int  i = 0;i < dataList.size();i++){
                if(entry.getKey().equals(dataList.get(i).productionId)){
                    System.out.println("key = " + entry.getKey() + ", value = " + entry.getValue() + ":productionId:" + dataList.get(i).productionId);
                    dataList.get(i).select = true;
                }
            }
        }
    }

    /**
     * When dataList is empty, shows the empty view with a tip that names kw, or a plain tip if kw
     * is empty. Otherwise shows the list and hides the empty view.
     */
    private void updateUI(String kw) {
        if (dataList.size() == 0) {
            rv_content.setVisibility(View.GONE);
            view_empty.setVisibility(View.VISIBLE);
            if (StringUtil.isEmpty(kw)) {
                view_empty.setTips(String.format("暂无%1$s", listType == 1 ? "BEATS" : "歌曲"));
            } else {
                view_empty.setTips(String.format("暂无\"%1$s\"相关%2$s", kw, listType == 1 ? "BEATS" : "歌曲"));
            }
        } else {
            rv_content.setVisibility(View.VISIBLE);
            view_empty.setVisibility(View.GONE);
        }
    }

    @Override
    public void getProductionListSuccess(String keyWord, ArrayList<ProductionSearchResultBean> data) {
        // Page 1 means a fresh search, so the old rows are dropped; later pages are appended.
        if (pageNum == 1) {
            dataList.clear();
        }
        dataList.addAll(data);
        // Runs after addAll, so rows just added are checked if they are already in the parent's
        // selection.
        setMapData();
        // Uses the keyword returned with the response, so the highlighting matches these rows.
        adapter.updateKeyWord(keyWord);
        adapter.loadMoreChangeUIBySize(pageSize, data, true);
        updateUI(keyWord);
    }

    @Override
    public void getProductionListFail(ApiHttpException e) {
        // Only a failed load-more rolls pageNum back. A failed first page leaves pageNum at 1 and
        // keeps the current rows, so updateUI shows the empty view only if no rows are loaded.
        if (pageNum > 1) {
            pageNum = pageNum - 1;
            adapter.loadMoreFail();
        }
        updateUI(keyword);
    }

    /**
     * The keyword is stored even before initialization, and initData then sends it with the first
     * request. After initialization a new keyword restarts at page 1.
     */
    public void setNewKeyWord(String keyword) {
        this.keyword = keyword;
        if (!isInit) return;
        pageNum = 1;
        getPresenter().getProductionList(parent.userId, listType, 1, keyword, pageNum, pageSize);
    }

    public void setSelectId(HashMap<String, ProductionSearchResultBean> listSelectId) {
        if (!isInit) return;
        if (listSelectId == null) return;
        adapter.updateSelectId(listSelectId);

    }

    /**
     * Called by the parent when playback changes, so the rows redraw against the new current song.
     */
    public void updateCurrentPlaySongId() {
        if (!isInit) return;
        adapter.updatePlayInfo();
    }

    /**
     * Draws one row per result. keyword and currentPlaySongId apply to every row, and each setter
     * redraws all rows.
     */
    private static class ResultAdapter extends CustomBaseQuickAdapter<ProductionSearchResultBean, BaseViewHolder> {
        private String keyword = "";
        private String currentPlaySongId;
        private HashMap<String, ProductionSearchResultBean> selectId;

        public ResultAdapter(int layoutResId, @Nullable List<ProductionSearchResultBean> data) {
            super(layoutResId, data);
            // Starts from the song already playing, so its row is marked on the first draw.
            currentPlaySongId = MusicManager.getInstance().getNowPlayingSongId();
        }

        @Override
        protected void convert(BaseViewHolder helper, ProductionSearchResultBean item) {
            LoadImageUtil.loadNetImage(mContext, item.coverUrl, (ImageView) helper.getView(R.id.img_cover));

            TextView tv_name = helper.getView(R.id.tv_production_name);
            TextView tv_desc = helper.getView(R.id.tv_production_desc);

            tv_desc.setText(String.format("%1$s %2$s", item.authorName, item.mins));

            ImageView img_play_status = helper.getView(R.id.img_play_status);
            ImageView img_select = helper.getView(R.id.img_select);

            // The playing row is shown in the selected style and gets no keyword highlight. The
            // play icon is shown selected only for this row while music is playing.
            boolean isSelect = currentPlaySongId.equals(item.productionId);     //是否为当前播放的歌曲
            img_play_status.setSelected(isSelect && MusicManager.getInstance().isPlaying());

            tv_name.setSelected(isSelect);
            tv_desc.setSelected(isSelect);
            if (!isSelect && !StringUtil.isEmpty(keyword)) {    //搜索关键字高亮显示
                SpannableString spannableString = new SpannableString(item.productionName);
                // Highlights every occurrence, including overlapping ones, because each search
                // resumes one character after the previous match start. For example, the name
                // "aaa" with keyword "aa" gets spans 0–2 and 1–3.
                int index = item.productionName.indexOf(keyword);
                while (index != -1) {
                    if (index == spannableString.length()) {
                        break;
                    }
                    ForegroundColorSpan highLightSection = new ForegroundColorSpan(Color.parseColor("#A3F310"));
                    spannableString.setSpan(highLightSection, index, index + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    index = item.productionName.indexOf(keyword, index + 1);
                }
                tv_name.setText(spannableString);
            } else {
                tv_name.setText(item.productionName);
            }

            // The check icon follows the bean's select flag, which the click handler and
            // setMapData keep in step with the parent's map.
            img_select.setSelected(item.select);
            // Registers both icons so taps reach the fragment's OnItemChildClickListener.
            helper.addOnClickListener(R.id.img_play_status);
            helper.addOnClickListener(R.id.img_select);
        }

        public void updatePlayInfo() {
            // Takes the id from the now-playing SongInfo, then redraws every row so the playing
            // row and play icon update.
            currentPlaySongId = MusicManager.getInstance().getNowPlayingSongInfo().getSongId();
            notifyDataSetChanged();
        }

        public void updateSelectId(HashMap<String, ProductionSearchResultBean> selectId) {
            this.selectId = selectId;
            notifyDataSetChanged();
        }

        public void updateKeyWord(String keyword) {
            this.keyword = keyword;
            notifyDataSetChanged();
        }
    }
}
