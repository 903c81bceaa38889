/*
 * Bottom dialog that lists gifts in a two-row horizontal grid and shows the account's points and
 * balance. It is built either from an account and gift list the caller already has, or from just a
 * listener, in which case getGift fetches both and then builds the grid. Tapping a gift image
 * makes it the only selected gift and swaps its name for a reward button. Tapping that button
 * passes the gift to ClickEventListener.reward with a count of 1, and the top-up text calls
 * recharge. The caller reports results back through updateInfo, showError and rewardSuccess, and
 * dismiss clears the selection.
 */
package com.lorlenia.mile.ui.dialog;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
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
import com.lorlenia.mile.utils.ToastUtil;
import com.lorlenia.publiclib.GsonAdapter;

import java.util.ArrayList;
import java.util.List;

public class DashangDialog extends BaseBottomDialog {

    private ImageView img_dialog_close;
    private TextView tv_top_up;
    private TextView tv_integral;
    private TextView tv_overage;
    private RecyclerView rv_dashang;
    /**
     * Gift rows shown in the grid; the adapter is built on this same list, so select flags set on
     * its items appear on the next redraw.
     */
    private ArrayList<GiftInfoBean> dataList = new ArrayList<>();
    private HorizontalGridViewAdapter horizontalGridViewAdapter;
    /**
     * Index in dataList of the selected gift, or -1 when none; at most one gift has select set at
     * a time.
     */
    private int currentSelect = -1;
    private ClickEventListener clickEventListener;

    public DashangDialog(Context context, GiftAccountBean bean, ArrayList<GiftInfoBean> dataList, ClickEventListener clickEventListener) {
        super(context);
        this.dataList = dataList;
        this.clickEventListener = clickEventListener;
        // Views are used right after super(context), so they must already be bound by then;
        // initAdapter and the label updates below depend on it.
        getWindow().setWindowAnimations(R.style.base_in_from_bottom_dialog_animations);
        initAdapter();
        // Labels are filled straight from nowCent and nowCoin, e.g. a nowCent of 120 shows 积分：120.
        tv_integral.setText(String.format("积分：%1$s", bean.nowCent));
        tv_overage.setText(String.format("余额：%1$s", bean.nowCoin));
    }

    public DashangDialog(Context context, ClickEventListener clickEventListener) {
        super(context);
        this.clickEventListener = clickEventListener;
        getWindow().setWindowAnimations(R.style.base_in_from_bottom_dialog_animations);
        // The grid and labels stay empty until the gift request succeeds; a failed request leaves
        // them unchanged.
        getGift();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.dialog_dashang;
    }

    @Override
    protected void initView() {
        img_dialog_close = (ImageView) findViewById(R.id.img_dialog_close);
        tv_top_up = (TextView) findViewById(R.id.tv_top_up);
        tv_integral = (TextView) findViewById(R.id.tv_integral);
        tv_overage = (TextView) findViewById(R.id.tv_overage);
        rv_dashang = (RecyclerView) findViewById(R.id.rv_dashang);
    }

    void initAdapter() {
        // Touching outside does not close this dialog; the close icon calls dismiss.
        setCanceledOnTouchOutside(false);
        horizontalGridViewAdapter = new HorizontalGridViewAdapter(R.layout.item_dashang_grid, dataList);
        // The spacing comes from OffestDecoration's own fields, 58 between cells and 48 at the
        // outer edges, in pixels.
        rv_dashang.addItemDecoration(new OffestDecoration(58, 48, mContext));
        // Horizontal with two spans: items fill two rows and the grid scrolls sideways, so
        // positions 0 and 1 form the first column.
        rv_dashang.setLayoutManager(new GridLayoutManager(mContext, 2, GridLayoutManager.HORIZONTAL, false));
        rv_dashang.setAdapter(horizontalGridViewAdapter);
        horizontalGridViewAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The reward button's position indexes dataList directly, because the adapter has
                // no header; every reward is sent with a count of 1.
                if (clickEventListener != null)
                    clickEventListener.reward(dataList.get(position), 1);
            }
        });
    }

    @Override
    protected void initListener() {
        img_dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tv_top_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickEventListener != null)
                    clickEventListener.recharge();
            }
        });
    }

    @Override
    protected void initData() {

    }

    /**
     * Refreshes both labels using the same formats as the constructors.
     */
    public void updateInfo(GiftAccountBean data) {
        tv_integral.setText(String.format("积分：%1$s", data.nowCent));
        tv_overage.setText(String.format("余额：%1$s", data.nowCoin));

    }

    public void showError(String msg) {
        ToastUtil.toastS(msg);
    }

    public void rewardSuccess() {
        ToastUtil.toastS("打赏成功");
    }

    @Override
    public void dismiss() {
        // Clears the selection so the grid opens with no gift selected next time. currentSelect is
        // only set from a cell click, so the adapter exists whenever this branch runs.
        if (currentSelect >= 0) {
            dataList.get(currentSelect).select = false;
            horizontalGridViewAdapter.notifyDataSetChanged();
            currentSelect = -1;
        }
        super.dismiss();
    }

    @Override
    protected void showData() {

    }

    /**
     * Binds one gift cell and keeps the single-selection state on the dataList items.
     */
    private class HorizontalGridViewAdapter extends BaseQuickAdapter<GiftInfoBean, BaseViewHolder> {
        public HorizontalGridViewAdapter(int layoutResId, @Nullable List<GiftInfoBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, GiftInfoBean item) {
            LinearLayout llayout_root = (LinearLayout) helper.getView(R.id.llayout_root);
            ImageView img_commodity = (ImageView) helper.getView(R.id.img_commodity);
            TextView tv_commodity_name = (TextView) helper.getView(R.id.tv_commodity_name);
            TextView tv_commodity_price = (TextView) helper.getView(R.id.tv_commodity_price);
            TextView tv_dashang = (TextView) helper.getView(R.id.tv_dashang);
            tv_commodity_name.setText(item.giftName);

            LoadImageUtil.loadNetImage(mContext, item.giftImg, img_commodity);
            Drawable drawable;
            // giftType 1 gets the coin icon and any other type gets the points icon, drawn to the
            // left of the price.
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
                    // Selecting a gift first clears the previous flag, then redraws every cell so
                    // convert shows the reward button only on the new one; tapping the gift that
                    // is already selected keeps it selected.
                    if (currentSelect >= 0) {
                        dataList.get(currentSelect).select = false;
                    }
                    // indexOf matches by equals, so the bound item has to be found in dataList.
                    currentSelect = dataList.indexOf(item);
                    dataList.get(currentSelect).select = true;
                    notifyDataSetChanged();

                }
            });

            // A selected cell draws its root in the selected state, hides the name and shows the
            // reward button; unselected cells get the reverse, which also resets recycled views.
            if (item.select) {
                llayout_root.setSelected(true);
                tv_commodity_name.setVisibility(View.GONE);
                tv_dashang.setVisibility(View.VISIBLE);
            } else {
                llayout_root.setSelected(false);
                tv_commodity_name.setVisibility(View.VISIBLE);
                tv_dashang.setVisibility(View.GONE);
            }
            // Registers tv_dashang as a child click, which reaches the onItemChildClick listener
            // set in initAdapter.
            helper.addOnClickListener(R.id.tv_dashang);

        }
    }


    /**
     * Spaces grid cells so neighbouring cells are mSpace apart and the outer edges get mEdgeSpace,
     * splitting each cell's cross-axis share so that all cells stay the same size.
     */
    public class OffestDecoration extends RecyclerView.ItemDecoration {
        private int space;
        private int mSpace = 58, mEdgeSpace = 48;

        public OffestDecoration(int space, int edgeSpace, Context context) {
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            RecyclerView.LayoutManager manager = parent.getLayoutManager();
            int position = parent.getChildAdapterPosition(view);
            int childSize = parent.getAdapter().getItemCount();
            // Only grid layouts get offsets; with any other manager, outRect is left as it was
            // passed in.
            if (manager != null && manager instanceof GridLayoutManager) {
                GridLayoutManager gridLayoutManager = (GridLayoutManager) manager;
                int orientation = gridLayoutManager.getOrientation();
                int spanCount = gridLayoutManager.getSpanCount();
                setGridOffset(orientation, spanCount, outRect, position, childSize);
            }
        }

        private void setGridOffset(int orientation, int spanCount, Rect outRect, int position, int childSize) {
            // Cross-axis padding per cell is all inner gaps plus both edges, split evenly. With
            // two spans this is (58*1 + 48*2)/2 = 77.
            float itemTotalWidth = (float) (mSpace * (spanCount - 1) + mEdgeSpace * 2) / spanCount;
            // col is the span index and row is the group index; in this dialog's horizontal grid,
            // col picks the visual row and row picks the column.
            int marginLeft = 0, marginRight = 0, marginTop = 0, marginBottom = 0, col = position % spanCount, row = position / spanCount;
            // Vertical grids put the split padding left and right; the horizontal branch below
            // does the same on top and bottom.
            if (orientation == GridLayoutManager.VERTICAL) {
                marginBottom = mSpace;
                if (mEdgeSpace == 0) {
                    float left = itemTotalWidth * col / (spanCount - 1);
                    marginLeft = (int) left;
                    marginRight = (int) (itemTotalWidth - left);
                    if (childSize / spanCount == row) {
                        marginBottom = 0;
                    }
                } else {
                    if (position < spanCount) {
                        marginTop = mEdgeSpace;
                    } else if (childSize / spanCount == row) {
                        marginBottom = mEdgeSpace;
                    }
                    float left = (itemTotalWidth - mEdgeSpace - mEdgeSpace) * col / (spanCount - 1) + mEdgeSpace;
                    marginLeft = (int) left;
                    marginRight = (int) (itemTotalWidth - left);
                }
            } else {
                // In a horizontal grid every cell gets mSpace on its right unless a case below
                // changes it.
                marginRight = mSpace;
                if (mEdgeSpace == 0) {
                    marginTop = (int) ((itemTotalWidth * col) / (spanCount - 1));
                    marginBottom = (int) (itemTotalWidth - (itemTotalWidth * col) / (spanCount - 1));
                    if ((childSize / spanCount == row)) {
                        marginRight = 0;
                    }
                } else {
                    // The first column (positions below spanCount) gets the edge gap on its left.
                    // A cell whose row equals childSize / spanCount gets the edge gap on its
                    // right, e.g. with 5 gifts, position 4 has row 2 = 5 / 2.
                    if (position < spanCount) {
                        marginLeft = mEdgeSpace;
                    } else if ((childSize / spanCount == row)) {
                        marginRight = mEdgeSpace;
                    }
                    // Worked for two spans: col 0 gives top 48 and bottom 77-48=29, and col 1
                    // gives top (77-96)*1/1+48=29 and bottom 48. The two rows therefore meet with
                    // 29+29=58 between them and have 48 at each outer edge.
                    float top = (itemTotalWidth - mEdgeSpace - mEdgeSpace) * col / (spanCount - 1) + mEdgeSpace;
                    marginTop = (int) top;
                    marginBottom = (int) (itemTotalWidth - top);
                }
            }
            outRect.set(marginLeft, marginTop, marginRight, marginBottom);
        }
    }

    /**
     * Fetches the gift list. The account figures arrive in response.datas and are parsed into a
     * GiftAccountBean separately from the list in response.data.
     */
    private void getGift() {
        HttpRequest.getInstance()
                .getGiftList()
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<ArrayList<GiftInfoBean>>>() {
                    @Override
                    protected void onError(ApiHttpException ex) {
                    }

                    @Override
                    public void onNext(Response<ArrayList<GiftInfoBean>> response) {
                        if (response.isSuccess()) {
                            GiftAccountBean bean = GsonAdapter.getGson().fromJson(response.datas, GiftAccountBean.class);
                            // The list is replaced before initAdapter so the new adapter and its
                            // click handler read the fetched gifts.
                            dataList = response.data;
                            initAdapter();
                            tv_integral.setText(String.format("积分：%1$s", bean.nowCent));
                            tv_overage.setText(String.format("余额：%1$s", bean.nowCoin));
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                });
    }

    /**
     * Implemented by the caller; the dialog performs no recharge or reward itself and only
     * forwards the taps.
     */
    public interface ClickEventListener {
        void recharge();

        void reward(GiftInfoBean data, int rewarCount);
    }

}
