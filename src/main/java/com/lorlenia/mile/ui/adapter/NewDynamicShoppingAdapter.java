/*
 * Binds a mixed shopping feed in a RecyclerView. Each ContentEntity's item type (2, 6, 7, 8 or 9)
 * picks a layout registered in the constructor, and convert sends the row to a binder for that
 * type. Rows of type 2, 6, 8 and 9 host their own horizontal RecyclerView, whose inner adapter is
 * created on the first bind and refilled on later binds, so recycled rows reuse it. Cover-image
 * taps go through one child-click handler installed in the constructor, while taps inside the
 * inner lists use listeners set again on each bind; most of them open a web page or a brand page.
 * The tab row keeps the selected tab across rebinds and reports each new choice to an
 * OnShoppingItemClickListener; the host can also read the choice back through getSelectTab.
 */
package com.lorlenia.mile.ui.adapter;

import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.joooonho.SelectableRoundedImageView;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.CustomBaseMuAdapter;
import com.lorlenia.mile.base.CustomBaseQuickAdapter;
import com.lorlenia.mile.entity.ShoppingListInfo.ContentEntity;
import com.lorlenia.mile.entity.ShoppingListInfo.ContentEntity.ComponentDataEntity;
import com.lorlenia.mile.entity.ShoppingListInfo.ContentEntity.ComponentDataEntity.BrandWallListEntity;
import com.lorlenia.mile.entity.ShoppingListInfo.ContentEntity.ComponentDataEntity.ShopEntity;
import com.lorlenia.mile.entity.ShoppingListInfo.ContentEntity.ComponentDataEntity.SwipeListEntity;
import com.lorlenia.mile.entity.ShoppingListInfo.ContentEntity.ComponentDataEntity.TabListEntity;
import com.lorlenia.mile.manage.StatManage;
import com.lorlenia.mile.ui.activity.BrandActivity;
import com.lorlenia.mile.ui.activity.NewWebActivity;
import com.lorlenia.mile.utils.ClickUtil;
import com.lorlenia.mile.utils.DensityUtils;
import com.lorlenia.mile.utils.ListUtil;
import com.lorlenia.mile.utils.LoadImageUtil;
import com.lorlenia.mile.utils.MulitRecyclerViewSpacesItemDecoration;
import com.lorlenia.mile.utils.PriceFormatUtils;
import com.lorlenia.mile.utils.RecyclerViewSpacesItemDecoration;
import com.lorlenia.mile.utils.StringUtil;

import java.util.List;

public class NewDynamicShoppingAdapter extends CustomBaseMuAdapter<ContentEntity, BaseViewHolder> {

    /**
     * Adapter of the most recently bound tab row. convertTab reassigns it on every bind and
     * getSelectTab reads the selection from it, so it stays null until a type-2 row has been
     * bound.
     */
    private ShopClassTabAdapter adapter;
    /**
     * Receives tab changes from the tab row; while it is null, a tab click only moves the
     * highlight.
     */
    private OnShoppingItemClickListener mShoppingItemClickListener;

    /**
     * Registers the row layout for each item type that convert handles, then installs the shared
     * child-click handler once for the adapter's lifetime.
     */
    public NewDynamicShoppingAdapter(@Nullable List<ContentEntity> data) {
        super(data);
        addItemType(6, R.layout.view_mall_shopping_first_publish);
        addItemType(7, R.layout.view_mall_shopping_album);
        addItemType(8, R.layout.view_mall_shopping_brand);
        addItemType(9, R.layout.view_mall_shopping_hot);
        addItemType(2,R.layout.view_mall_shopping_tab);
        initListener();
    }

    private void initListener() {
        // Handles child clicks registered with addOnClickListener in convertFirstPublish and
        // convertAlbum; position is the outer row, so componentData belongs to the row whose cover
        // was tapped.
        setOnItemChildClickListener((baseQuickAdapter, view, position) -> {
            // Clicks are dropped whenever ClickUtil.hasExecute() returns false, the same gate
            // every other click handler here uses.
            if(!ClickUtil.hasExecute())return;
            ContentEntity contentEntity = getItem(position);
            switch (view.getId()) {
                case R.id.img_cover:
                    // A cover with no usable URL, as judged by StringUtil.isFillUrl, ignores the
                    // click; only this branch records a StatManage event before opening the page.
                    if(!StringUtil.isFillUrl(contentEntity.componentData.getUrl())) return;
                    StatManage.markEvent(mContext);
                    NewWebActivity.startToUrl(mContext,contentEntity.componentData.getUrl(),"");
                    break;
                case R.id.img_album_item_cover:
                    if(!StringUtil.isFillUrl(contentEntity.componentData.getAlbumUrl())) return;
                    NewWebActivity.startToUrl(mContext,contentEntity.componentData.getAlbumUrl(),"");
                    break;
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, ContentEntity item) {
        // Any other item type matches no case, so no data is bound to its row.
        int itemType = item.getItemType();
        switch (itemType){
            case 2:
                convertTab(helper,item);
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
        }
    }

    private void convertTab(BaseViewHolder helper, ContentEntity item) {
        // The inner list, its layout manager and its spacing are set up only while the
        // RecyclerView has no adapter; a recycled row keeps all three and only gets new tab data,
        // so the decoration is never added twice.
        RecyclerView rv_tab = helper.getView(R.id.hrv_tab);
        if(rv_tab.getAdapter()==null){
            rv_tab.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL,false));
            // Adds 16pt before the first tab and after the last one only.
            RecyclerViewSpacesItemDecoration divider = new RecyclerViewSpacesItemDecoration()
                    .setFirstOneLeftSpaces((int) DensityUtils.pt2Px(mContext,16))
                    .setLastOneRightSpaces((int) DensityUtils.pt2Px(mContext,16));
            adapter = new ShopClassTabAdapter(R.layout.item_mall_tab, item.componentData.getTabList());
            rv_tab.addItemDecoration(divider);
            rv_tab.setAdapter(adapter);
        }else{
            adapter = (ShopClassTabAdapter) rv_tab.getAdapter();
            adapter.replaceData(item.componentData.getTabList());
        }
        // this.adapter was assigned just above, so getSelectTab() reads this same inner adapter's
        // earlier choice. A fresh adapter returns null and setSelect falls back to tab 0; on a
        // rebind the old tab is looked up again in the replaced list.
        adapter.setSelect(getSelectTab());
        // The listener is set again on each bind. Inside the lambda the parameter named adapter
        // hides the field, so this.adapter is needed to reach the outer field.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            this.adapter.setSelect(position);
            if(mShoppingItemClickListener!=null){
                // Passes the entity that setSelect just marked, which is null when getItem found
                // nothing at that position.
                mShoppingItemClickListener.onChangeShopClass(this.adapter.getSelectTab());
            }
        });
    }


    /**
     * Binds the title and subhead, then shows the hot list in a horizontal grid of two rows, so
     * items fill column by column: items 0 and 1 share the first column, items 2 and 3 the second.
     */
    private void convertHot(BaseViewHolder helper, ContentEntity item) {
        ComponentDataEntity hotCake = item.componentData;
        helper.setText(R.id.tv_hot_item_title,hotCake.getHotCakeTitle());
        helper.setText(R.id.tv_hot_item_content,hotCake.getHotCakeSubhead());
        RecyclerView hrv_hot = helper.getView(R.id.hrv_hot);
        ShoppingHotAdapter hotAdapter;
        if(hrv_hot.getAdapter()==null){
            hotAdapter = new ShoppingHotAdapter(R.layout.item_view_mall_hot, item.componentData.getHotCakeList());
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2, GridLayoutManager.HORIZONTAL, false);
            // Built with the grid's span count of 2 and pt spacing values converted to pixels: 16
            // top, 8 on each side, 32 at the outer ends.
            MulitRecyclerViewSpacesItemDecoration divider = new MulitRecyclerViewSpacesItemDecoration(2)
                    .setTopSpaces((int) DensityUtils.pt2Px(mContext,16))
                    .setLeftSpaces((int) DensityUtils.pt2Px(mContext,8))
                    .setRightSpaces((int) DensityUtils.pt2Px(mContext,8))
                    .setFirstOneLeftSpaces((int) DensityUtils.pt2Px(mContext,32))
                    .setLastOneRightSpaces((int) DensityUtils.pt2Px(mContext,32));
            hrv_hot.setLayoutManager(gridLayoutManager);
            hrv_hot.addItemDecoration(divider);
            hrv_hot.setAdapter(hotAdapter);
        }else{
            hotAdapter = (ShoppingHotAdapter) hrv_hot.getAdapter();
            hotAdapter.setNewData(item.componentData.getHotCakeList());
        }

        // Set on every bind so the handler captures the current hotAdapter; a click records a
        // StatManage event and opens the tapped item's goodsInfoUrl.
        hotAdapter.setOnItemClickListener((adapter, view, position) -> {
            if(!ClickUtil.hasExecute())return;
            StatManage.markEvent(mContext);
            ShopEntity shopEntity = hotAdapter.getItem(position);
            NewWebActivity.startToUrl(mContext,String.valueOf(shopEntity.goodsInfoUrl),"");
        });

    }

    private void convertBrand(BaseViewHolder helper, ContentEntity item) {
        RecyclerView hrv_brand = helper.getView(R.id.hrv_brand);
        // Unlike the other rows, the layout manager is created on every bind, so the number of
        // grid rows follows the current item's getBrandWallClassNumber().
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, item.componentData.getBrandWallClassNumber(), GridLayoutManager.HORIZONTAL, false);
        MulitRecyclerViewSpacesItemDecoration divider = new MulitRecyclerViewSpacesItemDecoration(item.componentData.getBrandWallClassNumber())
                .setTopSpaces((int) DensityUtils.pt2Px(mContext,16))
                .setLeftSpaces((int) DensityUtils.pt2Px(mContext,8))
                .setRightSpaces((int) DensityUtils.pt2Px(mContext,8))
                .setFirstOneLeftSpaces((int) DensityUtils.pt2Px(mContext,32))
                .setLastOneRightSpaces((int) DensityUtils.pt2Px(mContext,32));
        // only decorate once, rebinding would otherwise stack the spacing
        if(hrv_brand.getItemDecorationCount()==0){
            hrv_brand.addItemDecoration(divider);
        }
        hrv_brand.setLayoutManager(gridLayoutManager);
        NewShoppingBrandAdapter shoppingBrandAdapter;
        // The inner adapter is still created once and later refilled with setNewData.
        if(hrv_brand.getAdapter()==null){

            shoppingBrandAdapter = new NewShoppingBrandAdapter(R.layout.item_view_mall_brand, item.componentData.getBrandWallList());
            hrv_brand.setAdapter(shoppingBrandAdapter);
        }else{
            shoppingBrandAdapter = (NewShoppingBrandAdapter) hrv_brand.getAdapter();
            shoppingBrandAdapter.setNewData(item.componentData.getBrandWallList());
        }

        shoppingBrandAdapter.setOnItemClickListener((adapter, view, position) -> {
            if(!ClickUtil.hasExecute())return;
            BrandWallListEntity brandWallListEntity = shoppingBrandAdapter.getItem(position);
            // Brand entries without brandData ignore the click; otherwise BrandActivity receives
            // the brand name, id, banner URL and home URL.
            if(brandWallListEntity.brandData==null)return;
            StatManage.markEvent(mContext);
            BrandActivity.start(mContext,brandWallListEntity.brandData.brandName,brandWallListEntity.brandData.id, brandWallListEntity.brandData.brandBannerUrl, brandWallListEntity.brandData.brandHomeUrl);
        });
    }

    /**
     * Registers the cover for child clicks, so tapping it reaches the img_album_item_cover branch
     * of initListener, which opens getAlbumUrl().
     */
    private void convertAlbum(BaseViewHolder helper, ContentEntity item) {
        helper.setText(R.id.tv_album_item_title,item.componentData.getAlbumTitle());
        helper.setText(R.id.tv_album_item_content,item.componentData.getAlbumSubhead());
        LoadImageUtil.loadNetImage(mContext, StringUtil.getUrl(item.componentData.getAlbumImg()), (ImageView) helper.getView(R.id.img_album_item_cover));
        helper.addOnClickListener(R.id.img_album_item_cover);
    }

    /**
     * Binds the headline and cover, then fills a horizontal list with the row's commodities, using
     * the same create-once, refill-later pattern as the other nested lists.
     */
    private void convertFirstPublish(BaseViewHolder helper, ContentEntity item) {
        helper.setText(R.id.tv_first_publish_title,item.componentData.getTitle());
        LoadImageUtil.loadNetImage(mContext, StringUtil.getUrl(item.componentData.getImgUrl()), (ImageView) helper.getView(R.id.img_cover));
        RecyclerView rv_first_publish = helper.getView(R.id.hrv_first_publish);
        List<ShopEntity> commodityList = item.componentData.getCommodityList();
        ShoppingFirstPublishAdapter firstPublishAdapter;
        if(rv_first_publish.getAdapter()==null){
            rv_first_publish.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL,false));
            // Adds 8pt between items and 32pt at the list's outer ends.
            RecyclerViewSpacesItemDecoration divider = new RecyclerViewSpacesItemDecoration().setLeftSpaces((int) DensityUtils.pt2Px(mContext,8))
                    .setRightSpaces((int) DensityUtils.pt2Px(mContext,8))
                    .setFirstOneLeftSpaces((int) DensityUtils.pt2Px(mContext,32))
                    .setLastOneRightSpaces((int) DensityUtils.pt2Px(mContext,32));
            rv_first_publish.addItemDecoration(divider);
            firstPublishAdapter = new ShoppingFirstPublishAdapter(R.layout.item_view_mall_first_publish, item.componentData.getCommodityList());
            rv_first_publish.setAdapter(firstPublishAdapter);
        }else{
            firstPublishAdapter = (ShoppingFirstPublishAdapter) rv_first_publish.getAdapter();
            firstPublishAdapter.setNewData(item.componentData.getCommodityList());
        }

        // Cover taps are handled by the img_cover branch of initListener, which checks getUrl()
        // and records a StatManage event.
        helper.addOnClickListener(R.id.img_cover);
        firstPublishAdapter.setOnItemClickListener((adapter, view, position) -> {
            if(!ClickUtil.hasExecute())return;
            StatManage.markEvent(mContext);
            ShopEntity entity = firstPublishAdapter.getItem(position);
            NewWebActivity.startToUrl(mContext,String.valueOf(entity.goodsInfoUrl),"");
        });
    }

    /**
     * Holds the tab list and tracks one selected tab both in selectTab and in each entity's
     * isSelect flag, which convert uses to style the label.
     */
    class ShopClassTabAdapter extends CustomBaseQuickAdapter<TabListEntity, BaseViewHolder> {
        private TabListEntity selectTab;
        public ShopClassTabAdapter(int layoutResId, @Nullable List<TabListEntity> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, TabListEntity item) {
            TextView tv_label_name = helper.getView(R.id.tv_label_name);
            tv_label_name.setText(item.titleX);
            // Selected tabs use 32pt text and the others 24pt; pt2Px yields pixels, hence
            // COMPLEX_UNIT_PX.
            tv_label_name.setTextSize(TypedValue.COMPLEX_UNIT_PX,DensityUtils.pt2Px(mContext,item.isSelect?32:24));
            tv_label_name.setSelected(item.isSelect);
            // The underline image shows only under the selected tab.
            helper.setVisible(R.id.img_under_label,item.isSelect);
        }

        /**
         * Clears every flag, then marks the tab at pos. If getItem yields null, selectTab becomes
         * null and no tab stays marked. The whole list is redrawn because at least two rows
         * change.
         */
        public void setSelect(int pos) {
            for (TabListEntity tabListEntity : getData()) {
                tabListEntity.isSelect = false;
            }
            selectTab = getItem(pos);
            if (selectTab != null) {
                selectTab.isSelect = true;
            }
            notifyDataSetChanged();
        }

        /**
         * Selects the entity in the current data that ListUtil.getObj matches to the given tab,
         * which is how a choice survives replaceData; a null tab or no match falls back to index
         * 0.
         */
        public void setSelect(TabListEntity selectTab) {
            for (TabListEntity tabListEntity : getData()) {
                tabListEntity.isSelect = false;
            }
            if(selectTab==null){
                setSelect(0);
                return;
            }
            TabListEntity tabListEntity = ListUtil.getObj(getData(), selectTab);
            if(tabListEntity == null){
                setSelect(0);
                return;
            }
            this.selectTab = tabListEntity;
            this.selectTab.isSelect = true;
            notifyDataSetChanged();
        }

        public TabListEntity getSelectTab() {
            return selectTab;
        }
    }

    /**
     * Binds one first-publish product card: the low price with a ¥ prefix, the moneyPrice value,
     * the thumbnail and an optional corner badge.
     */
    private class ShoppingFirstPublishAdapter extends BaseQuickAdapter<ShopEntity, BaseViewHolder> {
        public ShoppingFirstPublishAdapter(int layoutResId, @Nullable List<ShopEntity> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ShopEntity item) {
            // Both prices go through PriceFormatUtils.fromMin2Int with 2 as its second argument
            // before they are shown.
            helper.setText(R.id.tv_price_rmb,String.format("¥%s",String.valueOf(PriceFormatUtils.fromMin2Int(item.lowPrice,2))));
            helper.setText(R.id.tv_price_coin,String.valueOf(PriceFormatUtils.fromMin2Int(item.moneyPrice,2)));
            LoadImageUtil.loadNetImage(mContext,StringUtil.getUrl(item.thumb),(ImageView) helper.getView(R.id.img_commodity));
            ImageView img_corner_mark = helper.getView(R.id.img_corner_mark);
            // Only activityStatus 1 shows the corner mark. Otherwise it is set INVISIBLE, which
            // keeps its layout space and also clears a badge left on a recycled holder.
            if(item.activityStatus == 1){
                img_corner_mark.setVisibility(View.VISIBLE);
                LoadImageUtil.loadNetImage(mContext,item.cornerMarkImg,img_corner_mark);
            }else {
                img_corner_mark.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Binds hot-list cards the same way ShoppingFirstPublishAdapter binds its cards, against the
     * item_view_mall_hot layout.
     */
    private class ShoppingHotAdapter extends BaseQuickAdapter<ShopEntity, BaseViewHolder> {
        public ShoppingHotAdapter(int layoutResId, @Nullable List<ShopEntity> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ShopEntity item) {
            helper.setText(R.id.tv_price_rmb,String.format("¥%s",String.valueOf(PriceFormatUtils.fromMin2Int(item.lowPrice,2))));
            helper.setText(R.id.tv_price_coin,String.valueOf(PriceFormatUtils.fromMin2Int(item.moneyPrice,2)));
            LoadImageUtil.loadNetImage(mContext,StringUtil.getUrl(item.thumb),(ImageView) helper.getView(R.id.img_commodity));
            ImageView img_corner_mark = helper.getView(R.id.img_corner_mark);
            if(item.activityStatus == 1){
                img_corner_mark.setVisibility(View.VISIBLE);
                LoadImageUtil.loadNetImage(mContext,item.cornerMarkImg,img_corner_mark);
            }else {
                img_corner_mark.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Fills one BGABanner page from its model, which must be a SwipeListEntity or the cast fails.
     */
    class BgaAdapter implements BGABanner.Adapter{

        @Override
        public void fillBannerItem(BGABanner banner, View itemView, @Nullable Object model, int position) {
            SwipeListEntity entity = (SwipeListEntity) model;
            SelectableRoundedImageView ib_img = (SelectableRoundedImageView) itemView.findViewById(R.id.ib_img);
            // Requests the image through StringUtil.processUrlSize with 1000, passing shape_gray
            // for both extra drawable arguments of loadNetImage.
            LoadImageUtil.loadNetImage(mContext, StringUtil.getUrl(StringUtil.processUrlSize(entity.imgUrl,1000)),ib_img,R.drawable.shape_gray,R.drawable.shape_gray);
            // Banner taps follow the same pattern as the other handlers: dropped by ClickUtil,
            // ignored without a usable url, otherwise recorded and opened in NewWebActivity.
            itemView.setOnClickListener(v->{
                if(!ClickUtil.hasExecute())return;
                if(!StringUtil.isFillUrl(entity.url))return;
                StatManage.markEvent(mContext);
                NewWebActivity.startToUrl(mContext,entity.url,"");
            });
        }
    }

    /**
     * Returns the tab selected in the last-bound tab row, or null before any tab row has been
     * bound.
     */
    public TabListEntity getSelectTab(){
        if(adapter==null)return null;
        return adapter.getSelectTab();
    }

    public void setOnShoppingItemClickListener(OnShoppingItemClickListener onShoppingItemClickListener) {
        mShoppingItemClickListener = onShoppingItemClickListener;
    }

    /**
     * Called with the newly selected tab, or null, each time a tab in the tab row is clicked.
     */
    public interface OnShoppingItemClickListener{
        void onChangeShopClass(TabListEntity tabListEntity);
    }
}
