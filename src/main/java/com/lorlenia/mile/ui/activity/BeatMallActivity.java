/*
 * Runs a beat store screen: a header with three horizontal lists (top producers, recommended
 * authors, beat sets) and four filter tabs, above a paged vertical list of beats. initData
 * registers a player listener and asks the presenter for the recommend modules and the style list.
 * loadRecommendSuccess fills the header lists and then requests page 1 of beats, so beats load
 * only after the recommend call succeeds. The filter state in mBeatFilterInfo and the page counter
 * pageNum are shared by the filter popups, load-more and the result callbacks, and every beat
 * request sends both. Follow toggles go out through the presenter and come back in
 * attentionSuccess, and profile screens report follow changes through onActivityResult.
 */
package com.lorlenia.mile.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.lzx.starrysky.manager.MusicManager;
import com.lzx.starrysky.manager.OnPlayerEventListener;
import com.lzx.starrysky.model.SongInfo;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseAutoAdapterActivity;
import com.lorlenia.mile.base.CustomBaseQuickAdapter;
import com.lorlenia.mile.config.JApplication;
import com.lorlenia.mile.entity.BeatFilterBean;
import com.lorlenia.mile.entity.BeatMallBeatsSetBean;
import com.lorlenia.mile.entity.BeatMerchandiseBean;
import com.lorlenia.mile.entity.BeatsMallRecommendBean;
import com.lorlenia.mile.entity.ProductionInfoBean;
import com.lorlenia.mile.entity.RecommendSingerBean;
import com.lorlenia.mile.entity.StyleClass;
import com.lorlenia.mile.entity.home.HomeAttentionModuleBean;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.manage.EventManage;
import com.lorlenia.mile.manage.MusicListManage;
import com.lorlenia.mile.ui.activity.play.BuyBeatActivity;
import com.lorlenia.mile.ui.contract.newversion.BeatMallContract;
import com.lorlenia.mile.ui.pop.NewSelectListPopupWindow;
import com.lorlenia.mile.ui.presenter.newversion.BeatMallPresenter;
import com.lorlenia.mile.ui.wedget.BaseQuickAdapterLoadMoreView;
import com.lorlenia.mile.ui.wedget.HorizontalRecyclerView;
import com.lorlenia.mile.utils.DensityUtils;
import com.lorlenia.mile.utils.ListUtil;
import com.lorlenia.mile.utils.LoadImageUtil;
import com.lorlenia.mile.utils.MulitRecyclerViewSpacesItemDecoration;
import com.lorlenia.mile.utils.RecyclerViewSpacesItemDecoration;
import com.lorlenia.mile.utils.StringUtil;
import com.lorlenia.publiclib.GsonAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 节奏商城
 */
public class BeatMallActivity extends BaseAutoAdapterActivity<BeatMallPresenter> implements BeatMallContract.IBeatShopListView {

    /**
     * Adapter for the two-row horizontal grid of beat sets in the header. It is backed by
     * beatSetList.
     */
    private BeatsSetAdapter beatsSetAdapter;
    private BeatAuthorAdapter beatAuthorAdapter;
    private AttentionAdapter topProducerAdapter;

    /**
     * Main list adapter. headView is added to it as a header, so the header lists and filter tabs
     * scroll together with the beats. The player listener also redraws it.
     */
    private BeatMerchandiseAdapter merchandiseBeatAdapter;
    private View headView;

    /**
     * The four data lists are handed to their adapters by reference. The listeners and callbacks
     * below read and change these same lists, then notify the adapter.
     */
    private ArrayList<HomeAttentionModuleBean> topProducerList = new ArrayList<>();
    private ArrayList<RecommendSingerBean> authorList = new ArrayList<>();
    private ArrayList<BeatMerchandiseBean> beatList = new ArrayList<>();
    private ArrayList<BeatMallBeatsSetBean> beatSetList = new ArrayList<>();

    /**
     * Options for the four filter tabs. Three are fixed in init. styles is filled only when
     * loadStyleSuccess runs, so until then the style popup gets an empty list.
     */
    private List<NewSelectListPopupWindow.SelectEntity> copyrights = new ArrayList<>();//版权
    private List<NewSelectListPopupWindow.SelectEntity> styles = new ArrayList<>();//风格
    private List<NewSelectListPopupWindow.SelectEntity> moneyTypes = new ArrayList<>();//支付类型
    private List<NewSelectListPopupWindow.SelectEntity> priceTypes = new ArrayList<>();//排序--价格

    /**
     * Created lazily in setPresenter and reused. The listeners and callbacks all call this field.
     */
    private BeatMallPresenter presenter;
    /**
     * Current filter, changed only by the popup selection in showSelectPop. The same object goes
     * into every loadBeats call, so load-more pages keep the filter that page 1 used.
     */
    private BeatFilterBean mBeatFilterInfo = new BeatFilterBean();

    /**
     * pageNum starts at 1. It is set back to 1 for any fresh query, raised by load-more, and
     * lowered again when a later page fails. loadBeatsSuccess replaces the list only when it is 1.
     */
    private int pageSize = 20, pageNum = 1;
    /**
     * The author whose profile was opened with request code 2222. onActivityResult writes the
     * returned follow state into it and then clears it.
     */
    private RecommendSingerBean singerBean;

    @BindView(R.id.rlayout_title_bar)
    RelativeLayout rlayout_title_bar;
    @BindView(R.id.img_back)
    ImageView img_back;
    @BindView(R.id.img_shopping_cart)
    ImageView img_shopping_cart;
    @BindView(R.id.tv_search)
    TextView tv_search;

    /**
     * Cart count badge, set by getCarCountSuccess.
     */
    @BindView(R.id.tv_merchandise_number)
    TextView tv_merchandise_number;
    /**
     * Beat list. loadRecommendSuccess and loadBeatsSuccess make it visible.
     */
    @BindView(R.id.rv_beats)
    RecyclerView rv_beats;
    /**
     * 顶部制作人
     */
    TextView tv_top_producer_title;
    HorizontalRecyclerView hrv_top_producer;

    /**
     * 节奏作者
     */
    TextView tv_recommend_author_title;
    HorizontalRecyclerView hrv_beat_author;

    /**
     * 节奏单
     */
    TextView tv_recommend_beats_list_title, tv_recommend_beat_lists_all;
    HorizontalRecyclerView hrv_beats_set;

    /**
     * tab
     **/
    TextView tv_tab_use_type, tv_tab_style_type, tv_tab_pay_type, tv_tab_price_type;

    /**
     * Registered in initData and removed in onDestroy. Every play-state change makes the beat
     * adapter read the current song id again, so the highlighted row follows the player. Buffering
     * and errors leave the list as it is.
     */
    private OnPlayerEventListener playerEventListener = new OnPlayerEventListener() {
        @Override
        public void onMusicSwitch(SongInfo songInfo) {
            merchandiseBeatAdapter.updatePlayStatus();
        }

        @Override
        public void onPlayerStart() {
            merchandiseBeatAdapter.updatePlayStatus();
        }

        @Override
        public void onPlayerPause() {
            merchandiseBeatAdapter.updatePlayStatus();
        }

        @Override
        public void onPlayerStop() {
            merchandiseBeatAdapter.updatePlayStatus();
        }

        @Override
        public void onPlayCompletion(SongInfo songInfo) {
            merchandiseBeatAdapter.updatePlayStatus();
        }

        @Override
        public void onBuffering() {

        }

        @Override
        public void onError(int errorCode, String errorMsg) {

        }
    };

    @Override
    protected ViewGroup getTitleView() {
        return rlayout_title_bar;
    }

    /**
     * Builds the presenter once. Later calls return the same instance that the field holds.
     */
    @Override
    protected BeatMallPresenter setPresenter() {
        if (this.presenter == null) {
            presenter = new BeatMallPresenter(this);
        }
        return presenter;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_beat_mall;
    }


    @Override
    protected void init() {
        super.init();
        // Each option keeps a numeric type and its string form, and the popup callback copies both
        // into the filter. The pay types 0, 1 and 2 match the price branches in
        // BeatMerchandiseAdapter. The default price entry has type 0 with an empty string.
        copyrights.add(new NewSelectListPopupWindow.SelectEntity(1, "1", "APP内使用权", true));
        copyrights.add(new NewSelectListPopupWindow.SelectEntity(2, "2", "租赁权", false));
        copyrights.add(new NewSelectListPopupWindow.SelectEntity(3, "3", "独家版权", false));
        moneyTypes.add(new NewSelectListPopupWindow.SelectEntity(0, "0", "免费", false));
        moneyTypes.add(new NewSelectListPopupWindow.SelectEntity(1, "1", "积分", false));
        moneyTypes.add(new NewSelectListPopupWindow.SelectEntity(2, "2", "金币", false));
        priceTypes.add(new NewSelectListPopupWindow.SelectEntity(0, "", "价格", true));
        priceTypes.add(new NewSelectListPopupWindow.SelectEntity(1, "1", "从低到高", false));
        priceTypes.add(new NewSelectListPopupWindow.SelectEntity(2, "2", "从高到低", false));
        setEmptyText("暂无数据,\n请选择其他分类查看更多Beats");
    }

    @Override
    protected void initView() {
        super.initView();
        initStateBar();
        // Inflated with no parent because it becomes the beat adapter's header further down.
        headView = View.inflate(this, R.layout.view_beat_mall_head, null);
        tv_top_producer_title = headView.findViewById(R.id.tv_top_producer_title);
        hrv_top_producer = headView.findViewById(R.id.hrv_top_producer);
        tv_recommend_author_title = headView.findViewById(R.id.tv_recommend_author_title);
        hrv_beat_author = headView.findViewById(R.id.hrv_beat_author);
        tv_recommend_beats_list_title = headView.findViewById(R.id.tv_recommend_beats_list_title);
        tv_recommend_beat_lists_all = headView.findViewById(R.id.tv_recommend_beat_lists_all);
        hrv_beats_set = headView.findViewById(R.id.hrv_beats_set);

        tv_tab_use_type = headView.findViewById(R.id.tv_tab_use_type);
        tv_tab_style_type = headView.findViewById(R.id.tv_tab_style_type);
        tv_tab_pay_type = headView.findViewById(R.id.tv_tab_pay_type);
        tv_tab_price_type = headView.findViewById(R.id.tv_tab_price_type);

        topProducerAdapter = new AttentionAdapter(this, topProducerList);
        hrv_top_producer.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        // Gaps for the producer row are converted from pt to px through DensityUtils: 15 on each
        // side of an item, 32 at the list ends and 32 below.
        RecyclerViewSpacesItemDecoration top_spaces = new RecyclerViewSpacesItemDecoration()
                .setLeftSpaces((int) DensityUtils.pt2Px(this, 15))
                .setRightSpaces((int) DensityUtils.pt2Px(this, 15))
                .setBottomSpaces((int) DensityUtils.pt2Px(this, 32))
                .setFirstOneLeftSpaces((int) DensityUtils.pt2Px(this, 32))
                .setLastOneRightSpaces((int) DensityUtils.pt2Px(this, 32));
        hrv_top_producer.addItemDecoration(top_spaces);
        hrv_top_producer.setAdapter(topProducerAdapter);

        beatsSetAdapter = new BeatsSetAdapter(this, beatSetList);
        // Two rows laid out horizontally, so items fill each column two at a time. The span count
        // 2 is also passed to the decoration so it can compute gaps per column.
        hrv_beats_set.setLayoutManager(new GridLayoutManager(this, 2, RecyclerView.HORIZONTAL, false));
        MulitRecyclerViewSpacesItemDecoration beats_set_spaces = new MulitRecyclerViewSpacesItemDecoration(2)
                .setLeftSpaces((int) DensityUtils.pt2Px(this, 8))
                .setRightSpaces((int) DensityUtils.pt2Px(this, 8))
                .setFirstOneLeftSpaces((int) DensityUtils.pt2Px(this, 32))
                .setLastOneRightSpaces((int) DensityUtils.pt2Px(this, 32));
        hrv_beats_set.addItemDecoration(beats_set_spaces);

        hrv_beats_set.setAdapter(beatsSetAdapter);

        beatAuthorAdapter = new BeatAuthorAdapter(this, authorList);
        hrv_beat_author.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        RecyclerViewSpacesItemDecoration beat_spaces = new RecyclerViewSpacesItemDecoration()
                .setLeftSpaces((int) DensityUtils.pt2Px(this, 15))
                .setRightSpaces((int) DensityUtils.pt2Px(this, 15))
                .setBottomSpaces((int) DensityUtils.pt2Px(this, 32))
                .setFirstOneLeftSpaces((int) DensityUtils.pt2Px(this, 32))
                .setLastOneRightSpaces((int) DensityUtils.pt2Px(this, 32));
        hrv_beat_author.addItemDecoration(beat_spaces);
        hrv_beat_author.setAdapter(beatAuthorAdapter);

        merchandiseBeatAdapter = new BeatMerchandiseAdapter(this, beatList);
        // The header is attached before setAdapter. The header lists and tabs are then the first
        // row of rv_beats.
        merchandiseBeatAdapter.addHeaderView(headView);
        merchandiseBeatAdapter.setLoadMoreView(new BaseQuickAdapterLoadMoreView());
        rv_beats.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        RecyclerViewSpacesItemDecoration spaces = new RecyclerViewSpacesItemDecoration()
                .setLastOneBottomSpaces((int) DensityUtils.pt2Px(this, 32));
        rv_beats.addItemDecoration(spaces);
        rv_beats.setAdapter(merchandiseBeatAdapter);
    }


    @Override
    protected void initData(BeatMallPresenter presenter) {
        // The listener is registered before any data loads, so plays started from this screen
        // update the list highlight.
        MusicManager.getInstance().addPlayerEventListener(playerEventListener);
        // The loading dialog is hidden by loadRecommendError, loadBeatsSuccess or loadBeatsError.
        // A successful recommend load keeps it up until the chained beats request answers.
        showLoadingDialog();
        presenter.loadRecommend();
        presenter.loadStyleList();
    }

    @Override
    protected void initListener() {
        topProducerAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                //关注
                HomeAttentionModuleBean bean = topProducerList.get(position);
                presenter.attention(bean.userId, bean.isAttention == 1 ? 2 : 1);
            }
        });

        topProducerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping your own card opens your profile. Any other user opens a profile screen
                // for a result with code 1122, which onActivityResult matches by userId.
                if (JApplication.getInstance().getUserInfo().getUserId().equals(topProducerList.get(position).userId)) {
                    MyProfileActivity.start(BeatMallActivity.this);
                } else {
                    UserProfileActivity.startForResult(BeatMallActivity.this, topProducerList.get(position).userId, 1122);
                }
            }
        });
        beatsSetAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                BeatMallBeatsSetBean bean = beatSetList.get(position);
                // Opens the set by its listId, passing the fixed value 2 as the second argument.
                NewSongListActivity.start(BeatMallActivity.this, bean.listId, 2);
            }
        });

        beatAuthorAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                //关注
                RecommendSingerBean bean = authorList.get(position);
                presenter.attention(bean.userId, bean.isAttention == 1 ? 2 : 1);
            }
        });

        beatAuthorAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Logs an analytics event before navigating.
                EventManage.OnEventClick(BeatMallActivity.this, "beatsStoreProItem_click");

                // Kept in a field so onActivityResult for code 2222 knows which author to update.
                singerBean = authorList.get(position);
                if (JApplication.getInstance().getUserInfo().getUserId().equals(singerBean.userId)) {
                    MyProfileActivity.start(BeatMallActivity.this);
                } else {
                    UserProfileActivity.startForResult(BeatMallActivity.this, singerBean.userId, 2222);
                }
            }
        });
        merchandiseBeatAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page number is raised before the request. If the request fails,
                // loadBeatsError lowers it again, so a retry asks for the same page.
                pageNum++;
                presenter.loadBeats(mBeatFilterInfo, pageNum, pageSize);
            }
        }, rv_beats);
        merchandiseBeatAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                BeatMerchandiseBean bean = beatList.get(position);
                // Builds a SongInfo from the tapped beat, plays it right away and appends it to
                // the play list. The player events that follow refresh the row highlight through
                // playerEventListener.
                SongInfo songInfo = new SongInfo();
                songInfo.setSongName(bean.productionName);
                songInfo.setSongId(bean.productionId);
                songInfo.setArtist(bean.authorName);
                songInfo.setSongCover(bean.coverUrl);
                songInfo.setSongUrl(bean.sourceUrl);
                MusicManager.getInstance().playMusicByInfo(songInfo);
                MusicListManage.getInstance().addSongToPlayList(songInfo);
            }
        });

        merchandiseBeatAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The child click is the buy button (llayout_btn). It fetches the beat's details
                // first, and getBeatDetailSuccess opens the purchase screen.
                EventManage.OnEventClick(BeatMallActivity.this, "beatsStoreItemPay_click");
                BeatMerchandiseBean bean = beatList.get(position);
                presenter.getBeatDetail(bean.productionId);
            }
        });
        img_back.setOnClickListener(this);
        tv_tab_use_type.setOnClickListener(this);
        tv_tab_style_type.setOnClickListener(this);
        tv_tab_pay_type.setOnClickListener(this);
        tv_tab_price_type.setOnClickListener(this);
        tv_search.setOnClickListener(this);
        tv_recommend_beat_lists_all.setOnClickListener(this);
        // The cart view is not a bound field, so it is looked up here directly.
        findViewById(R.id.tv_shopping_cart).setOnClickListener(this);

    }

    @Override
    protected void processClick(View view) {
        super.processClick(view);
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_search:
                //搜索
                EventManage.OnEventClick(this, "beatsStoreSearch_click");
                Intent intent = new Intent(this, SearchActivity.class);
                startActivity(intent);
                break;

            case R.id.tv_recommend_beat_lists_all:
                // Passes the header title text as it stands, which is the recommend module's name
                // after a load.
                AllBeatsSetActivity.start(BeatMallActivity.this, tv_recommend_beats_list_title.getText().toString());
                break;
            case R.id.tv_shopping_cart:
                //购物车
                NewWebActivity.startToUrl(BeatMallActivity.this, JApplication.getInstance().getGlobalConfig().shoppingCartUrl, "");
                break;


            case R.id.tv_tab_use_type:
                showSelectPop(1);
                break;
            case R.id.tv_tab_style_type:
                showSelectPop(2);
                break;
            case R.id.tv_tab_pay_type:
                showSelectPop(3);
                break;
            case R.id.tv_tab_price_type:
                showSelectPop(4);
                break;
        }
    }

    /**
     * A new popup is built on every tap. type 1 to 4 chooses the option list and the tab it drops
     * below: use rights, style, pay type, price order. The selection callback stores the chosen
     * entity's type and typeStr in the matching filter fields, resets to page 1, reloads and
     * relabels the tabs. Example: choosing "从高到低" on the price tab sets priceSrot to 2 and
     * priceSrotStr to "2", then calls loadBeats with pageNum 1.
     */
    private void showSelectPop(int type) {

        NewSelectListPopupWindow popupWindow = new NewSelectListPopupWindow(this);
        switch (type) {
            case 1:
                popupWindow.setData(copyrights);
                popupWindow.showAsDropDown(tv_tab_use_type);
                break;
            case 2:
                popupWindow.setData(styles);
                popupWindow.showAsDropDown(tv_tab_style_type);
                break;
            case 3:
                popupWindow.setData(moneyTypes);
                popupWindow.showAsDropDown(tv_tab_pay_type);
                break;
            case 4:
                popupWindow.setData(priceTypes);
                popupWindow.showAsDropDown(tv_tab_price_type);
                break;
        }
        popupWindow.setOnSelectListener(entity -> {
            switch (type) {
                case 1:
                    mBeatFilterInfo.copyrightTypeStr = entity.typeStr;
                    mBeatFilterInfo.copyrightType = entity.type;
                    break;
                case 2:
                    mBeatFilterInfo.styleId = entity.type;
                    mBeatFilterInfo.styleIdStr = entity.typeStr;
                    break;
                case 3:
                    mBeatFilterInfo.costType = entity.type;
                    mBeatFilterInfo.costTypeStr = entity.typeStr;
                    break;
                case 4:
                    mBeatFilterInfo.priceSrot = entity.type;
                    mBeatFilterInfo.priceSrotStr = entity.typeStr;
                    break;
            }
            //刷新
            pageNum = 1;
            // The load comes before the relabel. Tab text is refreshed at once, while the list
            // changes when the response arrives.
            presenter.loadBeats(mBeatFilterInfo, pageNum, pageSize);
            updateFilterUI();
        });
    }

    private void updateFilterUI() {
        // Each tab looks up its option with a probe entity built from only the stored numeric
        // type. When no option is found, the tab falls back to its fixed default label, such as
        // "全部风格" for style.
        NewSelectListPopupWindow.SelectEntity copy = ListUtil.getObj(copyrights, new NewSelectListPopupWindow.SelectEntity(mBeatFilterInfo.copyrightType));
        if (copy == null) {
            tv_tab_use_type.setText("APP内使用权");
        } else {
            tv_tab_use_type.setText(copy.title);
        }
        NewSelectListPopupWindow.SelectEntity style = ListUtil.getObj(styles, new NewSelectListPopupWindow.SelectEntity(mBeatFilterInfo.styleId));
        if (style == null) {
            tv_tab_style_type.setText("全部风格");
        } else {
            tv_tab_style_type.setText(style.title);
        }
        NewSelectListPopupWindow.SelectEntity cost = ListUtil.getObj(moneyTypes, new NewSelectListPopupWindow.SelectEntity(mBeatFilterInfo.costType));
        if (cost == null) {
            tv_tab_pay_type.setText("支付类型");
        } else {
            tv_tab_pay_type.setText(cost.title);
        }
        NewSelectListPopupWindow.SelectEntity price = ListUtil.getObj(priceTypes, new NewSelectListPopupWindow.SelectEntity(mBeatFilterInfo.priceSrot));
        if (price == null) {
            tv_tab_price_type.setText("价格");
        } else {
            tv_tab_price_type.setText(price.title);
        }
    }

    @Override
    public void loadRecommendError(ApiHttpException e) {
        hideLoadingDialog();
        toast(e.getMessage());
    }

    @Override
    public void loadRecommendSuccess(List<BeatsMallRecommendBean> list) {
        // Each module carries its items as a JSON string in data.data, parsed with Gson into the
        // list type for its module type. Types other than 7, 8 and 10 are skipped. Items are added
        // to the existing lists without clearing them first.
        for (BeatsMallRecommendBean data : list) {
            if (data.type == 7) {//7.节奏单模块
                tv_recommend_beats_list_title.setText(data.name);
                ArrayList<BeatMallBeatsSetBean> setList = GsonAdapter.getGson().fromJson(data.data, new TypeToken<List<BeatMallBeatsSetBean>>() {
                }.getType());
                beatSetList.addAll(setList);
                beatsSetAdapter.notifyDataSetChanged();
            } else if (data.type == 8) {//8.推荐作者
                tv_recommend_author_title.setText(data.name);
                ArrayList<RecommendSingerBean> recommendSingerList = GsonAdapter.getGson().fromJson(data.data, new TypeToken<List<RecommendSingerBean>>() {
                }.getType());
                authorList.addAll(recommendSingerList);
                beatAuthorAdapter.notifyDataSetChanged();
            } else if (data.type == 10) {//10.顶部制作人
                tv_top_producer_title.setText(data.name);
                ArrayList<HomeAttentionModuleBean> topProducerBeans = GsonAdapter.getGson().fromJson(data.data, new TypeToken<List<HomeAttentionModuleBean>>() {
                }.getType());
                topProducerList.addAll(topProducerBeans);
                topProducerAdapter.notifyDataSetChanged();
            }
        }
        // Beats are requested only after the header modules are filled, starting from page 1 with
        // the current filter.
        pageNum = 1;
        presenter.loadBeats(mBeatFilterInfo, pageNum, pageSize);
        rv_beats.setVisibility(View.VISIBLE);
    }

    @Override
    public void loadBeatsSuccess(List<BeatMerchandiseBean> dataList) {
        hideLoadingDialog();
        // Page 1 replaces the list and later pages append to it. The page size and the returned
        // page are then handed to the adapter's load-more handling.
        if (pageNum == 1) beatList.clear();
        beatList.addAll(dataList);
        merchandiseBeatAdapter.loadMoreChangeUIBySize(pageSize, dataList, true);
        merchandiseBeatAdapter.notifyDataSetChanged();
        rv_beats.setVisibility(View.VISIBLE);
    }

    @Override
    public void loadBeatsError(ApiHttpException e) {
        hideLoadingDialog();
        toast(e.getMessage());
        // A failed later page rolls the counter back and marks load-more as failed. Example: page
        // 3 fails, pageNum goes from 3 to 2, and the next load-more asks for page 3 again.
        if (pageNum > 1) {
            pageNum--;
            merchandiseBeatAdapter.loadMoreFail();
            return;
        }
        // A failed first page is handed on as an empty list, so the load-more footer settles as it
        // would for an empty page.
        merchandiseBeatAdapter.loadMoreChangeUIBySize(pageSize, new ArrayList<>(), true);
    }

    @Override
    public void loadStyleSuccess(List<StyleClass> styleList) {
        // Adds "全部风格" with type -1 and an empty string first, then one option per style with its
        // codeId as both type and string. The list is appended to, not cleared.
        styles.add(new NewSelectListPopupWindow.SelectEntity(-1, "", "全部风格", true));
        for (StyleClass styleBean : styleList) {
            styles.add(new NewSelectListPopupWindow.SelectEntity(styleBean.codeId, String.valueOf(styleBean.codeId), styleBean.codeName, false));
        }
    }

    @Override
    public void loadStyleError(ApiHttpException e) {
    }

    @Override
    public void attentionError(ApiHttpException e) {
        toast(e.getMessage());
    }

    @Override
    public void attentionSuccess(String userId) {
        // Flips the flag with (x + 1) % 2, so 1 becomes 0 and 0 becomes 1. The same user can
        // appear in both lists, so both loops run, and each stops at its first match. Only a
        // change in the producer list shows a toast.
        if (StringUtil.isEmpty(userId)) return;
        for (RecommendSingerBean bean : authorList) {
            if (userId.equals(bean.userId)) {
                bean.isAttention = (bean.isAttention + 1) % 2;
                beatAuthorAdapter.notifyDataSetChanged();
                break;
            }
        }
        for (HomeAttentionModuleBean bean : topProducerList) {
            if (userId.equals(bean.userId)) {
                bean.isAttention = (bean.isAttention + 1) % 2;
                if (bean.isAttention == 1) {
                    toast("关注成功");
                } else {
                    toast("取消关注");
                }
                topProducerAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public void getCarCountSuccess(int allCarCount) {
        // A count above 0 shows the number. Zero or less hides the badge as INVISIBLE, which keeps
        // its layout space.
        if (allCarCount > 0) {
            tv_merchandise_number.setVisibility(View.VISIBLE);
            tv_merchandise_number.setText(String.valueOf(allCarCount));
        } else {
            tv_merchandise_number.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void getBeatDetailSuccess(ProductionInfoBean data) {
        // The purchase screen opens only when the detail carries productionBeats. Otherwise the
        // tap has no visible effect.
        if (data.productionBeats != null) {
            BuyBeatActivity.start(BeatMallActivity.this, data);
        }
    }

    @Override
    public void getBeatDetailError(ApiHttpException e) {
        toast(e.getMessage());
    }

    @Override
    protected void onSaveState(Bundle outState) {

    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from the cart page refreshes the badge.
        presenter.getCarCount();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from the MusicManager singleton so player events stop reaching this screen's
        // adapter.
        MusicManager.getInstance().removePlayerEventListener(playerEventListener);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results that carry an Intent are handled.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == 2222) {
                // A missing "isAttention" extra counts as not followed.
                singerBean.isAttention = (data.getBooleanExtra("isAttention", false) ? 1 : 0);
                beatAuthorAdapter.notifyDataSetChanged();
                singerBean = null;
            } else if (requestCode == 1122 || requestCode == 1248) {
                // Results with request code 1122 or 1248 come from a top producer's profile and
                // are matched by userId, not by position.
                String userId = data.getStringExtra("userId");
                for (HomeAttentionModuleBean bean : topProducerList) {
                    if (userId.equals(bean.userId)) {
                        // When the extra is missing, the default is the current state, so the flag
                        // stays as it was.
                        bean.isAttention = data.getBooleanExtra("isAttention", bean.isAttention == 1) ? 1 : 0;
                        if (topProducerAdapter != null) {
                            topProducerAdapter.notifyDataSetChanged();
                        }
                        return;
                    }
                }
            }
        }
    }

    /**
     * Binds beat-set cards. It holds the context weakly for image loading.
     */
    private static class BeatsSetAdapter extends BaseQuickAdapter<BeatMallBeatsSetBean, BaseViewHolder> {
        private WeakReference<Context> weakContext;

        public BeatsSetAdapter(Context context, @Nullable List<BeatMallBeatsSetBean> data) {
            super(R.layout.item_beat_module, data);
            weakContext = new WeakReference<>(context);
        }

        @Override
        protected void convert(BaseViewHolder helper, BeatMallBeatsSetBean item) {

            ImageView img_cd_bg = helper.getView(R.id.img_cd_bg);
            ImageView img_beat_cover = helper.getView(R.id.img_beat_cover);
            LoadImageUtil.loadNetImage(weakContext.get(), item.listCoverUrl, img_beat_cover);
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse. The
            // catch lets the rest of the row still bind, and the label keeps its previous look.
            try {
                TextView tv_tag_label = helper.getView(R.id.tv_tag_label);
                if (!StringUtil.isEmpty(item.labelName) && !StringUtil.isEmpty(item.labelColor)) {
                    tv_tag_label.setText(item.labelName);
                    tv_tag_label.setBackground(drawShape(Color.parseColor("#" + item.labelColor)));
                }
            } catch (Exception e) {}

            helper.setText(R.id.tv_beat_name, item.listName);
        }

        /**
         * Rounded rectangle with a 10 px corner radius, filled with the label color.
         */
        private GradientDrawable drawShape(int color) {
            GradientDrawable gradientDrawable = new GradientDrawable();
            //定义GradientDrawable的形状：圆角矩形
            gradientDrawable.setShape(GradientDrawable.RECTANGLE);
            gradientDrawable.setColor(color); //设置背景颜色
            gradientDrawable.setCornerRadius(10);
            return gradientDrawable;
        }
    }

    /**
     * Binds recommended authors. The follow icon is INVISIBLE when isAttention is 1, and its
     * clicks go to the child-click listener set in initListener.
     */
    private static class BeatAuthorAdapter extends BaseQuickAdapter<RecommendSingerBean, BaseViewHolder> {
        private WeakReference<Context> weakContext;

        public BeatAuthorAdapter(Context context, @Nullable List<RecommendSingerBean> data) {
            super(R.layout.item_beat_mall_recommend_singer, data);
            weakContext = new WeakReference<>(context);
        }

        @Override
        protected void convert(BaseViewHolder helper, RecommendSingerBean item) {

            helper.setText(R.id.tv_singer_name, item.nickname);
            ImageView img_singer_photo = helper.getView(R.id.civ_singer_photo);
            LoadImageUtil.loadNetImage(weakContext.get(), item.iconImg, img_singer_photo);
            ImageView img_follow = helper.getView(R.id.img_follow);
            img_follow.setVisibility(item.isAttention == 1 ? View.INVISIBLE : View.VISIBLE);
            helper.addOnClickListener(R.id.img_follow);
        }
    }

    /**
     * Binds beat rows. currentPlayId caches the playing song id, read at construction and again in
     * updatePlayStatus, and each row compares against it.
     */
    private static class BeatMerchandiseAdapter extends CustomBaseQuickAdapter<BeatMerchandiseBean, BaseViewHolder> {
        private WeakReference<Context> weakContext;
        private String currentPlayId;

        public BeatMerchandiseAdapter(Context context, @Nullable List<BeatMerchandiseBean> data) {
            super(R.layout.item_merchandise_beat, data);
            weakContext = new WeakReference<>(context);
            currentPlayId = MusicManager.getInstance().getNowPlayingSongId();
        }

        /**
         * Re-reads the playing id and redraws every row, since the old and new highlighted rows
         * can be anywhere in the list.
         */
        public void updatePlayStatus() {
            currentPlayId = MusicManager.getInstance().getNowPlayingSongId();
            notifyDataSetChanged();
        }

        @Override
        protected void convert(BaseViewHolder helper, BeatMerchandiseBean item) {

            ImageView img_beat_cover = helper.getView(R.id.img_beat_cover);
            LoadImageUtil.loadNetImage(weakContext.get(), item.coverUrl, img_beat_cover);

            ImageView img_mark = helper.getView(R.id.img_mark);
            if (StringUtil.isEmpty(item.ususActivityCornerMark)) {
                img_mark.setVisibility(View.INVISIBLE);
            } else {
                img_mark.setVisibility(View.VISIBLE);
                LoadImageUtil.loadNetImage(weakContext.get(), item.ususActivityCornerMark, img_mark);
            }

            TextView tv_beat_name = helper.getView(R.id.tv_beat_name);
            TextView tv_beat_author = helper.getView(R.id.tv_beat_author);
            tv_beat_name.setText(item.productionName);
            tv_beat_author.setText(String.format("%1$s %2$s", item.authorName, item.mins));

            TextView tv_price = helper.getView(R.id.tv_price);
            // ususMoneyType 1 shows the amount with the points icon, and 2 with the coin icon. Any
            // other value shows "免费" with no icon.
            if (item.ususMoneyType == 1) {
                tv_price.setText(item.ususMoney);
                tv_price.setCompoundDrawablesWithIntrinsicBounds(weakContext.get().getResources().getDrawable(R.mipmap.icon_points_36), null, null, null);
            } else if (item.ususMoneyType == 2) {
                tv_price.setText(item.ususMoney);
                tv_price.setCompoundDrawablesWithIntrinsicBounds(weakContext.get().getResources().getDrawable(R.mipmap.icon_coin), null, null, null);
            } else {//0-免费，1-积分，2-金币
                tv_price.setText("免费");
                tv_price.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
            ConstraintLayout clayout_parent = helper.getView(R.id.clayout_parent);
            // indexOf finds the first equal element. Only the last item's container is marked
            // selected.
            final int pos = getData().indexOf(item);
            clayout_parent.setSelected(pos == getData().size() - 1);

            helper.addOnClickListener(R.id.llayout_btn);
            // Objects.equals accepts null on either side. A row is highlighted only when its
            // productionId equals the playing id.
            boolean isPlay = Objects.equals(item.productionId, currentPlayId);
            tv_beat_name.setSelected(isPlay);
            tv_beat_author.setSelected(isPlay);
        }

    }


    /**
     * Binds top producer cards and holds the Activity directly. The cover is a blurred copy of the
     * same iconImg used for the avatar. Tapping the avatar opens a profile with request code 1248,
     * while a card tap goes through the item listener with code 1122. onActivityResult handles
     * both codes in the same way.
     */
    public static class AttentionAdapter extends BaseQuickAdapter<HomeAttentionModuleBean, BaseViewHolder> {
        private Activity mActivity;

        public AttentionAdapter(Activity context, ArrayList<HomeAttentionModuleBean> data) {
            super(R.layout.item_top_producer, data);
            mActivity = context;
        }

        @Override
        protected void convert(BaseViewHolder helper, HomeAttentionModuleBean item) {
            helper.setText(R.id.tv_producer_name, item.nickname);

            ImageView img_cover = helper.getView(R.id.img_cover);
            LoadImageUtil.loadBlurImage(mContext, item.iconImg, img_cover);

            CircleImageView img_profile_photo = helper.getView(R.id.img_profile_photo);
            LoadImageUtil.loadNetImage(mContext, item.iconImg, img_profile_photo);
            img_profile_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (JApplication.getInstance().getUserInfo().getUserId().equals(item.userId)) {
                        MyProfileActivity.start(mActivity);
                    } else {
                        UserProfileActivity.startForResult(mActivity, item.userId, 1248);
                    }
                }
            });
            TextView tv_attention = helper.getView(R.id.tv_attention);
            // The follow button's selected state and its text both follow isAttention: 1 shows
            // "取消关注", and anything else shows "关注TA".
            if (item.isAttention == 1) {
                tv_attention.setSelected(true);
                tv_attention.setText("取消关注");
            } else {
                tv_attention.setSelected(false);
                tv_attention.setText("关注TA");
            }
            helper.addOnClickListener(R.id.tv_attention);
        }
    }
}
