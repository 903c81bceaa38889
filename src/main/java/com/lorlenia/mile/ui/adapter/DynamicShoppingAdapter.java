/*
 * Renders a mixed shopping feed in which each ContentEntity's item type picks one of seven
 * layouts: a tab strip, a swipe banner, a first-publish row, an album card, a brand wall, a hot
 * grid and a commodity grid. convert sends each item to one bind method per layout. The nested
 * lists build their adapter and decoration the first time a view is bound, and on later binds
 * reuse that adapter with fresh data. Taps on images, banner pages and commodity cells pass
 * ClickUtil.hasExecute, record a StatManage event and open WebActivity. The tab strip adapter is
 * kept in a field so the host can read the selected tab and hear about changes through
 * OnShoppingItemClickListener.
 */
package com.lorlenia.mile.ui.adapter;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.joooonho.SelectableRoundedImageView;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.CustomBaseMuAdapter;
import com.lorlenia.mile.entity.ShoppingListInfo;
import com.lorlenia.mile.manage.StatManage;
import com.lorlenia.mile.ui.activity.WebActivity;
import com.lorlenia.mile.ui.wedget.GridSpacingItemDecoration;
import com.lorlenia.mile.utils.ClickUtil;
import com.lorlenia.mile.utils.ListUtil;
import com.lorlenia.mile.utils.LoadImageUtil;
import com.lorlenia.mile.utils.StringUtil;

import java.util.List;

public class DynamicShoppingAdapter extends CustomBaseMuAdapter<ShoppingListInfo.ContentEntity, BaseViewHolder> {
    /**
     * Tab strip adapter from the latest covertTab bind. It stays null until an item of type 2 is
     * bound, and getSelectTab returns null until then. The tab click listener reads this field
     * rather than its own argument, so it always acts on the most recently bound strip.
     */
    private ShopClassTabAdapter adapter;
    private OnShoppingItemClickListener mShoppingItemClickListener;

    /**
     * Maps each item type to its layout before any binding happens, and installs the single
     * child-click listener once for the adapter's life.
     */
    public DynamicShoppingAdapter(@Nullable List<ShoppingListInfo.ContentEntity> data) {
        super(data);
        addItemType(2, R.layout.item_type_shopping_tab);
        addItemType(5, R.layout.item_type_shopping_banner);
        addItemType(6, R.layout.item_type_shopping_first_publish);
        addItemType(7, R.layout.item_type_shopping_album);
        addItemType(8, R.layout.item_type_shopping_brand);
        addItemType(9, R.layout.item_type_shopping_hot);
        addItemType(10, R.layout.item_type_shopping_shop);
        initListener();
    }

    /**
     * One child-click listener serves every row. Only the views registered through
     * helper.addOnClickListener reach it, which are the first-publish top image and the album
     * image. The view id picks which URL to open.
     */
    private void initListener() {
        setOnItemChildClickListener((adapter, view, position) -> {
            if (!ClickUtil.hasExecute()) {
                return;
            }
            ShoppingListInfo.ContentEntity data = getItem(position);
            switch (view.getId()) {
                case R.id.fs_top_img:
                    // A URL that fails StringUtil.isFillUrl ends the click here, before any stat
                    // event or navigation, so rejected taps are not counted.
                    if (!StringUtil.isFillUrl(data.componentData.getUrl())) {
                        return;
                    }
                    StatManage.markEvent(mContext);
                    WebActivity.startToUrl(mContext, data.componentData.getUrl(), "");
                    break;
                case R.id.itsa_alb_img:
                    if (!StringUtil.isFillUrl(data.componentData.getAlbumUrl())) {
                        return;
                    }
                    StatManage.markEvent(mContext);
                    WebActivity.startToUrl(mContext, data.componentData.getAlbumUrl(), "");
                    break;
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, ShoppingListInfo.ContentEntity item) {
        // convert binds only these seven types. Any other type falls through the switch and its
        // view is left unbound.
        switch (item.getItemType()) {
            case 2:
                covertTab(helper, item);
                break;
            case 5:
                covertBanner(helper, item);
                break;
            case 6:
                convertFirstPublish(helper, item);
                break;
            case 7:
                convertAlbum(helper, item);
                break;
            case 8:
                convertBrand(helper, item);
                break;
            case 9:
                convertHot(helper, item);
                break;
            case 10:
                convertShop(helper, item);
                break;
        }
    }

    /**
     * The layout manager is replaced on every bind, but the tab adapter is created only once per
     * RecyclerView. Later binds replace its data in place.
     */
    private void covertTab(BaseViewHolder helper, ShoppingListInfo.ContentEntity item) {
        RecyclerView ra = helper.getView(R.id.itst_rlv);
        processRlv(ra);
        ra.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        if (ra.getAdapter() == null) {
            adapter = new ShopClassTabAdapter(R.layout.item_shop_class_tab, item.componentData.getTabList());
            ra.setAdapter(adapter);
        } else {
            adapter = (ShopClassTabAdapter) ra.getAdapter();
            adapter.replaceData(item.componentData.getTabList());
        }
        // Re-applies the strip's own current selection after its data was replaced. On the first
        // bind, getSelectTab reads the adapter that was just created.
        adapter.setSelect(getSelectTab());
        // A tap selects the tapped position and then reports the resulting selected tab entity to
        // the listener. If no listener is set, the tap only changes the selection.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            this.adapter.setSelect(position);
            if (mShoppingItemClickListener != null)
                mShoppingItemClickListener.onChangeShopClass(this.adapter.getSelectTab());
        });
    }

    /**
     * Builds a two-column commodity grid with 4dp spacing. The layout manager, decoration and
     * processRlv run only while the RecyclerView has no adapter. addItemDecoration appends a new
     * decoration on each call, so repeating it on rebinds would stack the spacing.
     */
    private void convertShop(BaseViewHolder helper, ShoppingListInfo.ContentEntity item) {
        RecyclerView rea = helper.getView(R.id.itss_rlv);
        NewShoppingListAdapter adapter;
        if (rea.getAdapter() == null) {
            adapter = new NewShoppingListAdapter(R.layout.item_shopping_list, item.componentData.getCommodityList());
            rea.setLayoutManager(new GridLayoutManager(mContext, 2));
            rea.addItemDecoration(new GridSpacingItemDecoration(2, SizeUtils.dp2px(4), false));
            rea.setAdapter(adapter);
            processRlv(rea);
        } else {
            adapter = (NewShoppingListAdapter) rea.getAdapter();
            adapter.replaceData(item.componentData.getCommodityList());
        }
        // The item click listener is reinstalled on every bind. It looks up the tapped commodity
        // by position and opens its shop details with the id converted to a string.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            if (!ClickUtil.hasExecute()) {
                return;
            }
            StatManage.markEvent(mContext);
            ShoppingListInfo.ContentEntity.ComponentDataEntity.ShopEntity datum = adapter.getItem(position);
            WebActivity.startShopDetails(mContext, String.valueOf(datum.id), "");
        });
    }

    /**
     * Follows the same create-once pattern as convertShop, but with three columns and spacing
     * values of 4dp and 10dp. On rebind it swaps the list with setNewData.
     */
    private void convertHot(BaseViewHolder helper, ShoppingListInfo.ContentEntity item) {
        helper.setText(R.id.itsh_title, item.componentData.getHotCakeTitle());
        helper.setText(R.id.itsh_content, item.componentData.getHotCakeSubhead());
        RecyclerView rea = helper.getView(R.id.itsh_rlv);
        ShoppingHotAdapter adapter;
        if (rea.getAdapter() == null) {
            adapter = new ShoppingHotAdapter(R.layout.item_shopping_series, item.componentData.getHotCakeList());
            rea.setLayoutManager(new GridLayoutManager(mContext, 3));
            rea.addItemDecoration(new GridSpacingItemDecoration(3, SizeUtils.dp2px(4), SizeUtils.dp2px(10), false));
            rea.setAdapter(adapter);
            processRlv(rea);
        } else {
            adapter = (ShoppingHotAdapter) rea.getAdapter();
            adapter.setNewData(item.componentData.getHotCakeList());
        }
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            if (!ClickUtil.hasExecute()) {
                return;
            }
            StatManage.markEvent(mContext);
            ShoppingListInfo.ContentEntity.ComponentDataEntity.ShopEntity datum = adapter.getItem(position);
            WebActivity.startShopDetails(mContext, String.valueOf(datum.id), "");
        });
    }

    /**
     * Builds a horizontal grid whose span count comes from getBrandWallClassNumber. The layout
     * manager is rebuilt on every bind so a changed count takes effect, while the adapter is
     * reused. GridLayoutManager throws on a span count below 1.
     */
    private void convertBrand(BaseViewHolder helper, ShoppingListInfo.ContentEntity item) {
        RecyclerView ra = helper.getView(R.id.its_brand_rlv);
        ra.setLayoutManager(new GridLayoutManager(mContext, item.componentData.getBrandWallClassNumber(), LinearLayoutManager.HORIZONTAL, false));
        NewShoppingBrandAdapter adapter;
        if (ra.getAdapter() == null) {
            adapter = new NewShoppingBrandAdapter(R.layout.item_shopping_brand, item.componentData.getBrandWallList());
            processRlv(ra);
            ra.setAdapter(adapter);

        } else {
            adapter = (NewShoppingBrandAdapter) ra.getAdapter();
            adapter.setNewData(item.componentData.getBrandWallList());
        }
        // Ignores entries whose brandData is null. For any other entry the tap only records a stat
        // event.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            if (!ClickUtil.hasExecute()) {
                return;
            }
            ShoppingListInfo.ContentEntity.ComponentDataEntity.BrandWallListEntity datum = adapter.getItem(position);
            if (datum.brandData == null) {
                return;
            }
            StatManage.markEvent(mContext);
        });
    }

    /**
     * Registering itsa_alb_img as a child-click view routes its taps to initListener, which opens
     * getAlbumUrl.
     */
    private void convertAlbum(BaseViewHolder helper, ShoppingListInfo.ContentEntity item) {
        helper.setText(R.id.itsa_alb_title, item.componentData.getAlbumTitle());
        helper.setText(R.id.itsa_alb_content, item.componentData.getAlbumSubhead());
        LoadImageUtil.loadNetImage(mContext, StringUtil.getUrl(item.componentData.getAlbumImg()), helper.getView(R.id.itsa_alb_img));
        helper.addOnClickListener(R.id.itsa_alb_img);
    }

    /**
     * Builds a horizontal row whose spacing decoration takes its spanCount from the number of
     * commodities. For example, 5 items give a spanCount of 5 instead of the 3 passed to the
     * constructor. The top image is registered for child clicks and handled by initListener.
     */
    private void convertFirstPublish(BaseViewHolder helper, ShoppingListInfo.ContentEntity item) {
        helper.setText(R.id.isfp_title, item.componentData.getTitle());
        LoadImageUtil.loadNetImage(mContext, StringUtil.getUrl(item.componentData.getImgUrl()), helper.getView(R.id.fs_top_img));
        RecyclerView ra = helper.getView(R.id.isfp_rlv);
        List<ShoppingListInfo.ContentEntity.ComponentDataEntity.ShopEntity> commodityList = item.componentData.getCommodityList();
        ShoppingFirstPublishAdapter adapter;
        if (ra.getAdapter() == null) {
            ra.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            GridSpacingItemDecoration decoration = new GridSpacingItemDecoration(3, SizeUtils.dp2px(8), 0, false);
            decoration.spanCount = ListUtil.getSize(commodityList);
            ra.addItemDecoration(decoration);
            adapter = new ShoppingFirstPublishAdapter(R.layout.item_shopping_top, item.componentData.getCommodityList());
            processRlv(ra);
            ra.setAdapter(adapter);
        } else {
            // Only one decoration is ever added to this list, on first bind, so index 0 is that
            // decoration. spanCount is updated before setNewData so the new layout uses the new
            // count.
            GridSpacingItemDecoration decoration = (GridSpacingItemDecoration) ra.getItemDecorationAt(0);
            adapter = (ShoppingFirstPublishAdapter) ra.getAdapter();
            decoration.spanCount = ListUtil.getSize(commodityList);
            adapter.setNewData(item.componentData.getCommodityList());
        }
        // Registers the top image so its taps reach the adapter-wide child listener, which opens
        // getUrl.
        helper.addOnClickListener(R.id.fs_top_img);

        adapter.setOnItemClickListener((adapter1, view, position) -> {
            if (!ClickUtil.hasExecute()) {
                return;
            }
            StatManage.markEvent(mContext);
            ShoppingListInfo.ContentEntity.ComponentDataEntity.ShopEntity datum = adapter.getItem(position);
            WebActivity.startShopDetails(mContext, String.valueOf(datum.id), "");
        });
    }

    /**
     * The banner receives the swipe list and a new BgaAdapter on every bind. Auto-play is on only
     * when there is more than one page: 1 or 0 items stay static, while 2 items rotate.
     */
    private void covertBanner(BaseViewHolder helper, ShoppingListInfo.ContentEntity item) {
        BGABanner banner = helper.getView(R.id.itsb_banner);
        List<ShoppingListInfo.ContentEntity.ComponentDataEntity.SwipeListEntity> data = item.componentData.getSwipeList();
        banner.setData(R.layout.image_banner, data, null);
        banner.setAdapter(new BgaAdapter());
        banner.setAutoPlayAble(ListUtil.getSize(data) > 1);
    }

    /**
     * Fills each banner page. As an inner class it uses the outer adapter's mContext.
     */
    class BgaAdapter implements BGABanner.Adapter {

        @Override
        public void fillBannerItem(BGABanner banner, View itemView, @Nullable Object model, int position) {
            ShoppingListInfo.ContentEntity.ComponentDataEntity.SwipeListEntity bannerInfo = (ShoppingListInfo.ContentEntity.ComponentDataEntity.SwipeListEntity) model;
            SelectableRoundedImageView img = itemView.findViewById(R.id.ib_img);
            // The image URL is first passed through processUrlSize with 1000, then through getUrl.
            // The gray shape fills both extra drawable arguments of the loader.
            LoadImageUtil.loadNetImage(mContext, StringUtil.getUrl(StringUtil.processUrlSize(bannerInfo.imgUrl, 1000)), img, R.drawable.shape_gray, R.drawable.shape_gray);

            // Each page gets its own click listener, which captures that page's bannerInfo. The
            // tap ends early unless hasExecute passes and the URL passes isFillUrl.
            itemView.setOnClickListener(v -> {
                if (!ClickUtil.hasExecute()) {
                    return;
                }
                if (!StringUtil.isFillUrl(bannerInfo.url)) {
                    return;
                }
                StatManage.markEvent(mContext);
                WebActivity.startToUrl(mContext, bannerInfo.url, "");
            });
        }
    }

    /**
     * Prepares a nested list for use inside the outer feed. Nested scrolling is turned off so the
     * inner list does not take part in the outer list's nested scroll. The list is marked
     * fixed-size, made not focusable in touch mode, and then asked to take focus.
     */
    private void processRlv(RecyclerView rea) {
        rea.setNestedScrollingEnabled(false);
        rea.setHasFixedSize(true);
        rea.setFocusableInTouchMode(false);
        rea.requestFocus();
    }

    /**
     * Returns null until a tab row has been bound. After that it returns the latest strip's
     * selection.
     */
    public ShoppingListInfo.ContentEntity.ComponentDataEntity.TabListEntity getSelectTab() {
        return adapter == null ? null : adapter.getSelectTab();
    }

    /**
     * The host implements this to hear about tab taps. The argument is the tab that is selected
     * after the tap.
     */
    public interface OnShoppingItemClickListener {
        void onChangeShopClass(ShoppingListInfo.ContentEntity.ComponentDataEntity.TabListEntity select);
    }

    public void setOnShoppingItemClickListener(OnShoppingItemClickListener mShoppingItemClickListener) {
        this.mShoppingItemClickListener = mShoppingItemClickListener;
    }
}
