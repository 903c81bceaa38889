/*
 * A bottom dialog for sending gifts. It shows a two-row horizontal grid of gifts, a hidden one-row
 * grid of quantity presets, and points and balance labels. Gifts come either from the first
 * constructor's arguments or, with the second constructor, from a getGiftList request that builds
 * the adapters only on success. Tapping a gift image selects it and reveals its reward button. A
 * long press opens the quantity row. The reward button reports the gift and rewardNum to
 * ClickEventListener. Both adapters share dataList, currentSelect, currentNumSelect and rewardNum,
 * and dismiss clears the gift selection.
 */
package com.lorlenia.mile.ui.dialog;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseBottomDialog;
import com.lorlenia.mile.entity.GiftAccountBean;
import com.lorlenia.mile.entity.GiftInfoBean;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.utils.LoadImageUtil;
import com.lorlenia.mile.utils.RxUtil;
import com.lorlenia.publiclib.GsonAdapter;

import java.util.ArrayList;
import java.util.List;

public class LiveDashangDialog extends BaseBottomDialog {

    private ImageView img_dialog_close;//关闭弹窗
    private TextView tv_dialog_title;//标题
    private TextView tv_top_up;//充值
    private TextView tv_integral;//积分
    private TextView tv_overage;//余额
    private RecyclerView rv_dashang;//打赏礼物
    private RecyclerView rv_num;//打赏数目


    /**
     * Replaced by the constructor or by the network response before initAdapter. The gift adapter
     * keeps a reference to whichever list was current when initAdapter ran.
     */
    private ArrayList<GiftInfoBean> dataList = new ArrayList<>();
    private HorizontalGridViewAdapter horizontalGridViewAdapter;
    private HorizontalGridNumAdapter horizontalGridNumAdapter;
    private ClickEventListener clickEventListener;//点击事件监听
    /**
     * Starts at 1 and is reset to 1 whenever a different gift is tapped or the quantity row is
     * opened.
     */
    private int rewardNum = 1;//打赏数量
    /**
     * Index into dataList, mirrored by that bean's select flag. -1 means no gift is selected.
     */
    private int currentSelect = -1;//当前选中的礼物位置
    /**
     * Index into the preset list. -1 means no preset is highlighted.
     */
    private int currentNumSelect = -1;//当前选中的数量位置

    /**
     * dataList must be assigned before initAdapter, because the adapter is built over that list.
     */
    public LiveDashangDialog(@NonNull Context context, GiftAccountBean giftAccountBean, ArrayList<GiftInfoBean> dataList, ClickEventListener clickEventListener) {
        super(context);
        this.dataList = dataList;
        this.clickEventListener = clickEventListener;
        getWindow().setWindowAnimations(R.style.base_in_from_bottom_dialog_animations);
        initAdapter();
        // %1$s prints the value as text; for example, nowCent 120 gives "积分：120".
        tv_integral.setText(String.format("积分：%1$s", giftAccountBean.nowCent));
        tv_overage.setText(String.format("余额：%1$s", giftAccountBean.nowCoin));
    }

    /**
     * Until the gift request succeeds, no adapters exist and the points and balance labels keep
     * their layout text.
     */
    public LiveDashangDialog(@NonNull Context context, ClickEventListener clickEventListener) {
        super(context);
        this.clickEventListener = clickEventListener;
        getWindow().setWindowAnimations(R.style.base_in_from_bottom_dialog_animations);
        getGift();
    }

    @Override
    protected void initView() {
        img_dialog_close = (ImageView) findViewById(R.id.img_dialog_close);
        tv_dialog_title = (TextView) findViewById(R.id.tv_dialog_title);
        tv_top_up = (TextView) findViewById(R.id.tv_top_up);
        tv_integral = (TextView) findViewById(R.id.tv_integral);
        tv_overage = (TextView) findViewById(R.id.tv_overage);
        rv_dashang = (RecyclerView) findViewById(R.id.rv_dashang);
        rv_num = (RecyclerView) findViewById(R.id.rv_num);

    }


    /**
     * Builds both grids. The gift grid uses the current dataList, and the quantity grid uses the
     * fixed presets 5, 10, 15, 20, 66 and 99. Touches outside the dialog are set not to cancel it.
     */
    void initAdapter() {
        List<Integer> list = new ArrayList<>();
        list.add(5);
        list.add(10);
        list.add(15);
        list.add(20);
        list.add(66);
        list.add(99);
        setCanceledOnTouchOutside(false);
        horizontalGridViewAdapter = new HorizontalGridViewAdapter(R.layout.item_dashang_live_grid, dataList);
        rv_dashang.addItemDecoration(new OffestDecoration(58, 48, mContext));
        // In a HORIZONTAL GridLayoutManager the span count is the number of rows, so gifts fill
        // two rows and scroll sideways.
        rv_dashang.setLayoutManager(new GridLayoutManager(mContext, 2, LinearLayoutManager.HORIZONTAL, false));
        rv_dashang.setAdapter(horizontalGridViewAdapter);
        horizontalGridNumAdapter = new HorizontalGridNumAdapter(R.layout.item_dashang_num_grid, list);

        rv_num.addItemDecoration(new OffestDecoration(29, 24, mContext));
        // A span count of 1 puts all presets in a single horizontal row.
        rv_num.setLayoutManager(new GridLayoutManager(mContext, 1, LinearLayoutManager.HORIZONTAL, false));
        rv_num.setAdapter(horizontalGridNumAdapter);
        // Child clicks reach here only for tv_dashang, the one id registered with
        // addOnClickListener in convert. position indexes dataList, and the currently chosen
        // rewardNum is sent.
        horizontalGridViewAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (clickEventListener != null) {
                    clickEventListener.reward(dataList.get(position), rewardNum);
                }
            }
        });
        // Fires for llayout_root or img_commodity, the ids registered with addOnLongClickListener.
        // The quantity row replaces the title, starting at 1 with no preset highlighted. Returning
        // true consumes the long press.
        horizontalGridViewAdapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                currentNumSelect = -1;
                rewardNum = 1;
                rv_num.setVisibility(View.VISIBLE);
                tv_dialog_title.setVisibility(View.GONE);
                horizontalGridNumAdapter.notifyDataSetChanged();
                return true;
            }
        });

    }

    @Override
    protected void initListener() {
        img_dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restores the title and hides the quantity row before closing, so the next
                // showing starts with the title visible.
                rv_num.setVisibility(View.GONE);
                tv_dialog_title.setVisibility(View.VISIBLE);
                dismiss();
            }
        });
        tv_top_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickEventListener != null) {
                    clickEventListener.recharge();
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int setLayoutId() {
        return R.layout.dialog_dashang_live;
    }

    @Override
    protected void showData() {
    }

    /**
     * Refreshes only the two labels, for example after a recharge. Views exist with either
     * constructor, so this can be called at any time after construction.
     */
    public void updateInfo(GiftAccountBean giftAccountBean) {
        tv_integral.setText(String.format("积分：%1$s", giftAccountBean.nowCent));
        tv_overage.setText(String.format("余额：%1$s", giftAccountBean.nowCoin));
    }

    @Override
    public void dismiss() {
        // Clearing the bean's select flag means the next showing highlights no gift. rewardNum and
        // currentNumSelect are left as they are.
        if (currentSelect >= 0) {
            dataList.get(currentSelect).select = false;
            horizontalGridViewAdapter.notifyDataSetChanged();
            currentSelect = -1;
        }
        super.dismiss();
    }

    /**
     * 礼物列表
     */
    private void getGift() {
        HttpRequest.getInstance().getGiftList()
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<ArrayList<GiftInfoBean>>>() {
                    @Override
                    public void onNext(Response<ArrayList<GiftInfoBean>> response) {
                        if (response.isSuccess()) {
                            // The account figures are parsed with Gson from response.datas, while
                            // the gift list comes from response.data.
                            GiftAccountBean giftAccountBean = GsonAdapter.getGson().fromJson(response.datas, GiftAccountBean.class);
                            dataList = response.data;
                            initAdapter();
                            tv_integral.setText(String.format("积分：%1$s", giftAccountBean.nowCent));
                            tv_overage.setText(String.format("余额：%1$s", giftAccountBean.nowCoin));
                        } else {
                            // The shown onError override is empty, so a failed response leaves the
                            // dialog without adapters.
                            onError(ApiHttpException.createError(response));
                        }
                    }

                    @Override
                    protected void onError(ApiHttpException e) {
                    }
                });
    }

    public interface ClickEventListener {
        void reward(GiftInfoBean giftInfoBean, int rewardNum);//打赏

        void recharge();//充值
    }

    /**
     * 小数打赏数量适配器
     */
    private class HorizontalGridNumAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

        public HorizontalGridNumAdapter(int layoutResId, @Nullable List<Integer> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Integer item) {
            LinearLayout llayout_root = helper.getView(R.id.llayout_root);
            TextView tv_num = helper.getView(R.id.tv_num);
            tv_num.setText("x" + item);
            // indexOf returns the first equal element, which works because the presets are
            // distinct. For example, tapping "x20" sets currentNumSelect to 3 and rewardNum to 20.
            if (currentNumSelect == mData.indexOf(item)){
                tv_num.setSelected(true);
            }else {
                tv_num.setSelected(false);
            }
            tv_num.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rewardNum = item;
                    currentNumSelect = mData.indexOf(item);
                    // The gift grid is refreshed as well, so the selected gift's button changes to
                    // "打赏20个".
                    horizontalGridViewAdapter.notifyDataSetChanged();
                    notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * 大礼物适配器
     */
    private class HorizontalGridViewAdapter extends BaseQuickAdapter<GiftInfoBean, BaseViewHolder> {

        public HorizontalGridViewAdapter(int layoutResId, @Nullable List<GiftInfoBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, GiftInfoBean item) {
            LinearLayout llayout_root = helper.getView(R.id.llayout_root);
            ImageView img_commodity = helper.getView(R.id.img_commodity);
            TextView tv_commodity_name = helper.getView(R.id.tv_commodity_name);
            TextView tv_commodity_price = helper.getView(R.id.tv_commodity_price);
            TextView tv_dashang = helper.getView(R.id.tv_dashang);
            tv_commodity_name.setText(item.giftName);
            LoadImageUtil.loadNetImage(mContext, item.giftImg, img_commodity);
            Drawable drawable;
            // giftType 1 shows the coin icon; every other type shows the points icon.
            if (item.giftType == 1) {
                drawable = mContext.getResources().getDrawable(R.mipmap.icon_coin);
                tv_commodity_price.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            } else {
                drawable = mContext.getResources().getDrawable(R.mipmap.icon_points_36);
            }
            tv_commodity_price.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            tv_commodity_price.setText(item.giftValue);
            img_commodity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a different gift resets the quantity to 1 and collapses the quantity
                    // row, while tapping the selected gift again keeps them. Example: with gift 0
                    // selected, tapping gift 2 clears the flag on 0 and sets it on 2.
                    if (currentSelect != dataList.indexOf(item)) {
                        currentNumSelect = -1;
                        rewardNum = 1;
                        rv_num.setVisibility(View.GONE);
                        tv_dialog_title.setVisibility(View.VISIBLE);
                    }
                    if (currentSelect >= 0) {
                        dataList.get(currentSelect).select = false;
                    }
                    currentSelect = dataList.indexOf(item);
                    dataList.get(currentSelect).select = true;
                    // A full refresh is needed because two cells change: the one that lost the
                    // selection and the one that gained it.
                    notifyDataSetChanged();
                }
            });
            // The selected cell swaps its name for the reward button.
            if (item.select) {
                llayout_root.setSelected(true);
                tv_commodity_name.setVisibility(View.GONE);
                tv_dashang.setVisibility(View.VISIBLE);
            } else {
                llayout_root.setSelected(false);
                tv_commodity_name.setVisibility(View.VISIBLE);
                tv_dashang.setVisibility(View.GONE);
            }
            // Every cell's button text is set from the shared rewardNum, although only the
            // selected cell shows it.
            tv_dashang.setText("打赏" + rewardNum + "个");
            helper.addOnClickListener(R.id.tv_dashang);
            helper.addOnLongClickListener(R.id.llayout_root, R.id.img_commodity);
        }

    }

    /**
     * 配置四周间距
     */
    public class OffestDecoration extends RecyclerView.ItemDecoration {
        private int space;
        /**
         * getItemOffsets reads only these field values, 58 between lines and 48 at the outer
         * edges. The constructor stores nothing.
         */
        private int mSpace = 58;
        private int mEdgeSpace = 48;

        public OffestDecoration(int space, int mEdgeSpace, Context mContext) {
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Offsets are set only for a GridLayoutManager; with any other manager outRect is left
            // as passed.
            RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
            int postion = parent.getChildAdapterPosition(view);//当前child在recyclerview中的位置
            int childCount = parent.getAdapter().getItemCount();
            if (layoutManager != null && layoutManager instanceof GridLayoutManager) {
                GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
                setGridOffset(gridLayoutManager.getOrientation(), gridLayoutManager.getSpanCount(), outRect, postion, childCount);
            }
        }

        private void setGridOffset(int orientation, int spanCount, Rect outRect, int position, int childCount) {
            float left = 0, top, right, bottom, itemWidth;
            // The spacing along one line is shared equally among the spans. For two spans this is
            // (58*1 + 48*2) / 2 = 77 per item.
            itemWidth = (float) (mSpace * (spanCount - 1) + mEdgeSpace * 2) / spanCount;
            // In a horizontal grid, column is the item's slot across the rows and row is the
            // scrolling line it sits in. For example, with two spans, position 5 has column 1 and
            // row 2.
            final int column = position % spanCount;
            final int row = position / spanCount;
            if (orientation == GridLayoutManager.VERTICAL) {
                bottom = mSpace;
                //没有边距
                if (mEdgeSpace == 0) {
                    left = (column * itemWidth) / (spanCount - 1);
                    right = itemWidth - left;
                    // The last-line test uses integer division. For example, with 5 items and 2
                    // spans, 5 / 2 = 2, so position 4 on row 2 matches.
                    if (childCount / spanCount == row) {
                        bottom = 0;
                    }
                    top = 0;

                } else {
                    //第一排加上顶部边距，否则最后一排加上底部边距
                    top = 0;
                    if (position < spanCount) {
                        top = mEdgeSpace;
                    } else if (childCount / spanCount == row) {
                        // Only one of the two edge insets is applied to an item, and the first
                        // line takes precedence.
                        bottom = mEdgeSpace;
                    }
                    //在总间隔上减去边距之后进行均分
                    left = (column * (itemWidth - mEdgeSpace - mEdgeSpace)) / (spanCount - 1);
                    left += mEdgeSpace;
                    right = itemWidth - (left);
                }

            } else {
                //横向的镜像思想
                right = mSpace;
                //没有边距
                if (mEdgeSpace == 0) {
                    top = (column * itemWidth) / (spanCount - 1);
                    bottom = itemWidth - top;
                    if (childCount / spanCount == row) {
                        right = 0;
                    }
                } else {
                    //第一列加上左边距，否则最后一列加上右边距
                    if (position < spanCount) {
                        left = mEdgeSpace;
                    } else if (childCount / spanCount == row) {
                        right = mEdgeSpace;
                    }
                    //在总间隔上减去边距之后进行均分
                    top = (column * (itemWidth - mEdgeSpace - mEdgeSpace)) / (spanCount - 1);
                    top += mEdgeSpace;
                    bottom = itemWidth - (top);
                }
            }

            // Values are truncated to int, and a NaN from the one-span case becomes 0.
            outRect.set((int) left, (int) top, (int) right, (int) bottom);
        }
    }

}
