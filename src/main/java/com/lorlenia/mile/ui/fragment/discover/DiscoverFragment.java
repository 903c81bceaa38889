/*
 * Drives the discover page: one vertical list of new beats whose header holds a banner, a two-row
 * horizontal author list, a three-column recommended-beats grid and a ticket strip. initView
 * builds that header and the adapters, and initListener, which uses those adapters, must run after
 * it to wire clicks, paging and two observer registrations that destroy undoes. The presenter
 * reports four page loads through the view callbacks, each bumping a shared counter that stops the
 * refresh spinner on the fourth. Clicks on recommended or new beats open the player and hand the
 * adapter's list to MusicListManage under a tag, and later pages of new beats extend that list.
 */
package com.lorlenia.mile.ui.fragment.discover;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.joooonho.SelectableRoundedImageView;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseFragment;
import com.lorlenia.mile.entity.AuthorInfo;
import com.lorlenia.mile.entity.BannerInfo;
import com.lorlenia.mile.entity.BuyInfo;
import com.lorlenia.mile.entity.PlayInfo;
import com.lorlenia.mile.entity.ProductionInfo;
import com.lorlenia.mile.entity.ShoppingInfo;
import com.lorlenia.mile.entity.SongListInfo;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.manage.MusicListManage;
import com.lorlenia.mile.manage.StatManage;
import com.lorlenia.mile.observer.BuyBeatSuccessObserver;
import com.lorlenia.mile.observer.CallSongOrUnCallObserver;
import com.lorlenia.mile.observer.ISubject;
import com.lorlenia.mile.ui.activity.DiscoverSearchActivity;
import com.lorlenia.mile.ui.activity.MoreTicketActivity;
import com.lorlenia.mile.ui.activity.PlayActivity;
import com.lorlenia.mile.ui.activity.UserDetailsActivity;
import com.lorlenia.mile.ui.activity.WebActivity;
import com.lorlenia.mile.ui.adapter.AuthorRecommendAdapter;
import com.lorlenia.mile.ui.adapter.BeatsRecommendAdapter;
import com.lorlenia.mile.ui.adapter.DiscoverTicketAdapter;
import com.lorlenia.mile.ui.adapter.NewBeatsAdapter;
import com.lorlenia.mile.ui.contract.DiscoverContract;
import com.lorlenia.mile.ui.dialog.DiscoverSongDialog;
import com.lorlenia.mile.ui.pop.SongStylePopupWindow;
import com.lorlenia.mile.ui.presenter.DiscoverPresenter;
import com.lorlenia.mile.ui.wedget.GridSpacingItemDecoration;
import com.lorlenia.mile.utils.ClickUtil;
import com.lorlenia.mile.utils.ListUtil;
import com.lorlenia.mile.utils.LoadImageUtil;
import com.lorlenia.mile.utils.StringUtil;

import java.util.List;

public class DiscoverFragment extends BaseFragment<DiscoverContract.IDiscoverPresenter> implements
        DiscoverContract.IDiscoverView, ISubject<SongListInfo> {

    /**
     * Header views are looked up from mHeaderView in initView rather than bound, since they live
     * in the separately inflated header and not in the fragment layout.
     */
    RecyclerView mFdRlvAuthorRecommend;
    RecyclerView mFdRlvBeatsRecommend;
    private RecyclerView mFdRlvTicket;
    @BindView(R.id.fd_bt_filter)
    ImageView mFdBtFilter;
    BGABanner mFdBanner;
    private TextView mFdTicketTitle;
    @BindView(R.id.fd_rlv_new_beats)
    RecyclerView mFdRlvNewBeats;
    @BindView(R.id.fd_bt_search)
    FrameLayout mFdBtSearch;
    @BindView(R.id.fd_fresh_layout)
    SwipeRefreshLayout mFdFreshLayout;
    @BindView(R.id.frs_bt_search)
    TextView mFrsBtSearch;

    private AuthorRecommendAdapter mAuthorRecommendAdapter;
    private BeatsRecommendAdapter mBeatsRecommendAdapter;
    private NewBeatsAdapter mNewBeatsAdapter;
    /**
     * Adapter for the horizontal ticket strip; its items are ShoppingInfo.GoodsSpuListEntity.
     */
    private DiscoverTicketAdapter mAdapter;
    /**
     * The footer is inflated once in initView and attached to the ticket adapter only when more
     * tickets exist than are shown; mHeaderView becomes the header row of the new beats list.
     */
    private View mTicketMoreFooterView, mHeaderView;
    private LinearLayout mLayoutTicket;
    /**
     * Counts finished page loads in the current round; checkLoadFinish stops the spinner when it
     * reaches 4, and the refresh listener resets it to 0.
     */
    private int loadFinish;
    public static DiscoverFragment newInstance() {
        return new DiscoverFragment();
    }

    @Override
    protected DiscoverContract.IDiscoverPresenter setPresenter() {
        return new DiscoverPresenter(this);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_discover;
    }


    @Override
    protected void initView(View view) {
        super.initView(view);
        // The header is inflated without a parent and later added to mNewBeatsAdapter, so banner,
        // authors, recommended beats and tickets scroll together with the new beats list.
        mHeaderView = View.inflate(mContext, R.layout.header_view_discover, null);
        mFdRlvAuthorRecommend = mHeaderView.findViewById(R.id.fd_rlv_author_recommend);
        mFdRlvBeatsRecommend = mHeaderView.findViewById(R.id.fd_rlv_beats_recommend);
        mFdBanner = mHeaderView.findViewById(R.id.fd_banner);
        mLayoutTicket = mHeaderView.findViewById(R.id.fd_layout_ticket);
        mFdRlvTicket = mHeaderView.findViewById(R.id.fd_rlv_ticket);
        mFdTicketTitle = mHeaderView.findViewById(R.id.fd_ticket_title);

        // Two rows laid out horizontally, so authors fill columns of two and scroll sideways.
        GridLayoutManager manager = new GridLayoutManager(mContext, 2);
        manager.setOrientation(GridLayoutManager.HORIZONTAL);
        mFdRlvAuthorRecommend.setLayoutManager(manager);
        mFdRlvTicket.setLayoutManager(new LinearLayoutManager(
                mContext,LinearLayoutManager.HORIZONTAL,false));
        mAdapter = new DiscoverTicketAdapter(R.layout.item_discover_ticket, null);
        mAdapter.bindToRecyclerView(mFdRlvTicket);
        mFdRlvTicket.setAdapter(mAdapter);
        // Recommended beats show in a 3-column grid; loadRecdBeatsSuccess caps them at 6, which is
        // two full rows.
        GridLayoutManager manager1 = new GridLayoutManager(mContext, 3);
        mFdRlvBeatsRecommend.setLayoutManager(manager1);
        mFdRlvBeatsRecommend.addItemDecoration(new GridSpacingItemDecoration(3, SizeUtils.dp2px(10), false));
        mFdRlvNewBeats.setLayoutManager(new LinearLayoutManager(mContext));

        // These grids sit inside the header of the outer list, so their own nested scrolling is
        // switched off and scrolling is left to the new beats list.
        mFdRlvBeatsRecommend.setNestedScrollingEnabled(false);
        mFdRlvAuthorRecommend.setNestedScrollingEnabled(false);

        mAuthorRecommendAdapter = new AuthorRecommendAdapter(R.layout.item_author_recommend, null);
        mFdRlvAuthorRecommend.setAdapter(mAuthorRecommendAdapter);
        mBeatsRecommendAdapter = new BeatsRecommendAdapter(R.layout.item_beats_recommend, null);
        mFdRlvBeatsRecommend.setAdapter(mBeatsRecommendAdapter);

        mNewBeatsAdapter = new NewBeatsAdapter(R.layout.item_new_beats, null);
        mFdRlvNewBeats.setAdapter(mNewBeatsAdapter);
        // The adapter is bound to its RecyclerView before the header is added here and before
        // initListener sets the load-more listener on it.
        mNewBeatsAdapter.bindToRecyclerView(mFdRlvNewBeats);
        mNewBeatsAdapter.addHeaderView(mHeaderView);

        mFdRlvAuthorRecommend.setFocusableInTouchMode(false);
        mFdRlvAuthorRecommend.requestFocus();
        mFdRlvBeatsRecommend.setFocusableInTouchMode(false);
        mFdRlvBeatsRecommend.requestFocus();
        mTicketMoreFooterView = View.inflate(mContext, R.layout.footer_ticket_more, null);
    }

    @Override
    public void initData(DiscoverContract.IDiscoverPresenter presenter) {
        // Each banner page is bound from a BannerInfo: the image URL goes through
        // StringUtil.processUrlSize with 800 before loading, and a click is ignored unless
        // ClickUtil.hasExecute() is true and jumpUrl is non-empty.
        mFdBanner.setAdapter((banner, view, model, position) -> {
            final BannerInfo bannerInfo = (BannerInfo) model;
            SelectableRoundedImageView imageView = view.findViewById(R.id.ib_img);
            LoadImageUtil.loadNetImage(mContext, StringUtil.processUrlSize(bannerInfo.imgUrl,800), imageView);
            view.setOnClickListener(v -> {
                if (!ClickUtil.hasExecute() || StringUtils.isEmpty(bannerInfo.jumpUrl)){
                    return;
                }
                // only links without an "apptype" query parameter are opened in the web page
                if (StringUtils.isEmpty(Uri.parse(bannerInfo.jumpUrl).getQueryParameter("apptype"))){
                    WebActivity.startToUrl(mActivity, bannerInfo.jumpUrl, "");
                }
            });
        });
        // The spinner is shown before the first load and the four load callbacks stop it through
        // checkLoadFinish; loadFinish starts at 0 as a field default, so no reset is needed here.
        mFdFreshLayout.setRefreshing(true);
        presenter.loadData();
    }

    @Override
    protected void initListener() {
        mFdBtSearch.setOnClickListener(v -> startActivity(DiscoverSearchActivity.class));
        mFdFreshLayout.setOnRefreshListener(() -> {
            // Reset before reloading so the four callbacks of the new round count from zero;
            // without it the counter would pass 4 and the spinner would not stop.
            loadFinish=0;
            getPresenter().loadData();
        });
        // Paging applies only to the new beats list; results come back through
        // loadNewBeatsMoreSuccess or loadNewBeatsMoreError.
        mNewBeatsAdapter.setOnLoadMoreListener(() -> getPresenter().loadNewBeatsMore(), mFdRlvNewBeats);
        mAuthorRecommendAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (ClickUtil.hasExecute()){
                StatManage.discoveryMusicEvent(mContext);
                AuthorInfo authorRecommendInfo = mAuthorRecommendAdapter.getItem(position);
                UserDetailsActivity.start(mContext,authorRecommendInfo);
            }
        });
        mBeatsRecommendAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (!ClickUtil.hasExecute()) {
                return;
            }
            StatManage.discoveryMusicEvent(mContext);
            ProductionInfo item = mBeatsRecommendAdapter.getItem(position);

            PlayInfo playInfo = new PlayInfo(item.productionId, item.productionName,item.authorName,item.authorIconImg,item.sourceUrl,item.coverUrl,item.mins,item.authorId);
            // listId "-7" marks playback started from recommended beats and "-6" below marks new
            // beats; the tag set next decides whether later new-beats pages are appended to the
            // play list.
            playInfo.listId = "-7";
            PlayActivity.start(mContext, playInfo);
            // The play list becomes the whole adapter data, at most 6 items, under the simple
            // class name plus "Recommend".
            MusicListManage.getInstance().setCurrentListTag(getClass().getSimpleName()+"Recommend");
            MusicListManage.getInstance().setProductionInfoConverPlayList(mBeatsRecommendAdapter.getData());
        });
        mNewBeatsAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (!ClickUtil.hasExecute()) {
                return;
            }
            StatManage.discoveryMusicEvent(mContext);
            ProductionInfo item = mNewBeatsAdapter.getItem(position);

            PlayInfo playInfo = new PlayInfo(item.productionId, item.productionName,item.authorName,item.authorIconImg,item.sourceUrl,item.coverUrl,item.mins,item.authorId);
            playInfo.listId = "-6";
            PlayActivity.start(mContext, playInfo);
            // This tag is checked in loadNewBeatsMoreSuccess, so pages loaded after starting
            // playback here extend the same play list.
            MusicListManage.getInstance().setCurrentListTag(getClass().getSimpleName()+"News");
            MusicListManage.getInstance().setProductionInfoConverPlayList(mNewBeatsAdapter.getData());

        });
        mFdBtFilter.setOnClickListener(v -> {
            StatManage.discoveryMusicEvent(mContext);
            new SongStylePopupWindow(mActivity).showAsDropDown(mFdBtFilter);
        });
        // A child view click on a new beats row opens DiscoverSongDialog with a SongListInfo
        // copied from the item, using "-1" as its first constructor argument and carrying over
        // call, attention, purchase and price fields.
        mNewBeatsAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            StatManage.discoveryMusicEvent(mContext);
            ProductionInfo item = mNewBeatsAdapter.getItem(position);
            SongListInfo songListInfo = new SongListInfo("-1",item.sourceUrl,item.coverUrl,
                    item.mins,item.authorName,item.productionId,item.productionName);
            songListInfo.isCall = item.isCall;
            songListInfo.isAttention = item.isAttention;
            songListInfo.isFree = item.isFree;
            songListInfo.isBuy = item.isBuy;
            songListInfo.goldMoney = item.goldMoney;
            songListInfo.payChannel = item.payChannel;
            songListInfo.labourPrice = item.labourPrice;
            songListInfo.cashPrice = item.cashPrice;
            songListInfo.isAccompany = item.isAccompany;
            DiscoverSongDialog discoverSongDialog = new DiscoverSongDialog(mActivity,songListInfo);
            discoverSongDialog.show();
        });
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (!ClickUtil.hasExecute()) {
                return;
            }
            ShoppingInfo.GoodsSpuListEntity item = mAdapter.getItem(position);
            WebActivity.startShopDetails(mContext, String.valueOf(item.id), item.goodsName);
        });
        mTicketMoreFooterView.setOnClickListener(v -> {
            if (ClickUtil.hasExecute()){
                startActivity(MoreTicketActivity.class);
            }
        });
        // Both registrations are undone in destroy; unregistering the buy observer needs the same
        // buyInfoSubject instance, which is why it is held in a field.
        CallSongOrUnCallObserver.getInstance().register(this);
        BuyBeatSuccessObserver.getInstance().register(buyInfoSubject);
    }

    @Override
    protected void onSaveState(Bundle outState) {

    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {

    }

    @Override
    public void loadBannerError(ApiHttpException e) {
        toast(e.getMessage());
        checkLoadFinish();
    }

    /**
     * Only the fourth call stops the spinner. Example: banner succeeds, authors fail, recommended
     * and new beats succeed, giving counts 1, 2, 3, 4 and the spinner stops on the last; ticket
     * and load-more callbacks do not count.
     */
    private void checkLoadFinish(){
        loadFinish++;
        if (loadFinish==4){
            mFdFreshLayout.setRefreshing(false);
        }
    }
    @Override
    public void loadBannerSuccess(List<BannerInfo> bannerList) {
        // Pages are inflated from image_banner and filled by the adapter set in initData; the
        // banner is made visible only once data arrives.
        mFdBanner.setData(R.layout.image_banner, bannerList, null);
        checkLoadFinish();
        mFdBanner.setVisibility(View.VISIBLE);
    }

    @Override
    public void loadAuthorError(ApiHttpException e) {
        toast(e.getMessage());
        checkLoadFinish();
    }

    @Override
    public void loadAuthorSuccess(List<AuthorInfo> authorRecommendInfos) {
        mAuthorRecommendAdapter.setNewData(authorRecommendInfos);
        checkLoadFinish();
    }

    @Override
    public void loadRecdBeatsError(ApiHttpException e) {
        toast(e.getMessage());
        checkLoadFinish();
    }

    @Override
    public void loadRecdBeatsSuccess(List<ProductionInfo> recdBeatsInfos) {
        if (!ListUtil.isEmpty(recdBeatsInfos)) {
            // Caps the grid at 6 items: 10 results show the first 6, 4 results show all 4. subList
            // returns a view over the presenter's list, not a copy. When ListUtil.isEmpty reports
            // the list empty, the previous items stay.
            List<ProductionInfo> nweList = recdBeatsInfos.size() > 6 ? recdBeatsInfos.subList(0, 6) : recdBeatsInfos;
            mBeatsRecommendAdapter.setNewData(nweList);
        }
        checkLoadFinish();
    }

    @Override
    public void loadNewBeatsError(ApiHttpException e) {
        toast(e.getMessage());
        checkLoadFinish();
    }

    @Override
    public void loadNewBeatsSuccess(List<ProductionInfo> infos, int nextPage) {
        mNewBeatsAdapter.setNewData(infos);
        // Replacing the data starts paging over from this first page before
        // disableLoadMoreIfNotFullPage is applied to it.
        mNewBeatsAdapter.disableLoadMoreIfNotFullPage();
        checkLoadFinish();
    }

    @Override
    public void loadNewBeatsMoreError(ApiHttpException e) {
        toast(e.getMessage());
        // Not counted by checkLoadFinish, since load-more is separate from the refresh round.
        mNewBeatsAdapter.loadMoreFail();
    }

    @Override
    public void loadNewBeatsMoreSuccess(List<ProductionInfo> infos, int nextPage) {
        if (!ListUtil.isEmpty(infos)) {
            // New items are appended in place to the adapter's list and the whole list is redrawn;
            // loadMoreChangeUI then receives nextPage whether or not anything arrived.
            mNewBeatsAdapter.getData().addAll(infos);
            mNewBeatsAdapter.notifyDataSetChanged();
        }
        mNewBeatsAdapter.loadMoreChangeUI(nextPage);
        // Only when the player's current list came from a new beats click is the page appended to
        // it, keeping the queue in step with the visible list.
        if (MusicListManage.getInstance().isCurrentListTag(getClass().getSimpleName()+"News")){
            MusicListManage.getInstance().appendProductionInfoConverPlayList(infos);
        }
    }

    @Override
    public void loadTicketSuccess(ShoppingInfo shopInfo) {
        // The ticket section is hidden when there is no response, no goods, or isShow is 0.
        if (shopInfo==null||ListUtil.isEmpty(shopInfo.goodsSpuList)||shopInfo.isShow==0){
            mLayoutTicket.setVisibility(View.GONE);
            return;
        }
        mLayoutTicket.setVisibility(View.VISIBLE);
        mAdapter.setNewData(shopInfo.goodsSpuList);
        mFdTicketTitle.setText(shopInfo.title);
        // The "more" footer is added horizontally at index 0 when the server count exceeds the
        // goods shown, e.g. count 12 with 5 goods; the footer count check keeps a later refresh
        // from adding it twice.
        if (shopInfo.count>shopInfo.goodsSpuList.size()&&mAdapter.getFooterLayoutCount()<=0){
            mAdapter.addFooterView(mTicketMoreFooterView, 0, LinearLayout.HORIZONTAL);
        }
    }

    @Override
    public void notifyFromObserver(SongListInfo info) {
        // Finds the new beats item matching a probe holding the changed productionId and isCall
        // via ListUtil.getObj, then copies isCall onto it in place; the adapter is not notified,
        // so the change shows when the row is next bound.
        ProductionInfo productionInfo = new ProductionInfo();
        productionInfo.productionId = info.productionId;
        productionInfo.isCall = info.isCall;
        ProductionInfo obj = ListUtil.getObj(mNewBeatsAdapter.getData(), productionInfo);
        if (obj!=null){
            obj.isCall = info.isCall;
        }
    }

    /**
     * Runs on each successful beat purchase: marks the item with the bought productionId as isBuy
     * 1 in both the recommended and the new beats lists, each looked up through ListUtil.getObj
     * with an id-only probe. The null checks cover calls before initView has created the adapters.
     */
    ISubject<BuyInfo> buyInfoSubject = info -> {
        if (mBeatsRecommendAdapter!=null&&!ListUtil.isEmpty(mBeatsRecommendAdapter.getData())) {
            ProductionInfo beats = new ProductionInfo();
            beats.productionId = info.productionId;
            ProductionInfo obj = ListUtil.getObj(mBeatsRecommendAdapter.getData(),beats);
            if (obj!=null){
                obj.isBuy = 1;
            }
        }
        if (mNewBeatsAdapter!=null&&!ListUtil.isEmpty(mNewBeatsAdapter.getData())) {
            ProductionInfo beats = new ProductionInfo();
            beats.productionId = info.productionId;
            ProductionInfo obj = ListUtil.getObj(mNewBeatsAdapter.getData(),beats);
            if (obj!=null){
                obj.isBuy = 1;
            }
        }
    };

    @Override
    protected void destroy() {
        super.destroy();
        CallSongOrUnCallObserver.getInstance().unRegister(this);
        BuyBeatSuccessObserver.getInstance().unRegister(buyInfoSubject);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Page-start and page-end stats follow the fragment's visibility changes and are logged.
        StatManage.discoveryDiscoveryMusicPageStart();
        LogUtils.i("stat >> discoveryDiscoveryMusicPageStart");
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        StatManage.discoveryDiscoveryMusicPageEnd();
        LogUtils.i("stat >> discoveryDiscoveryMusicPageEnd");
    }
}
