/*
 * Shows a bottom sheet listing featured live products, each with a buy button and an add-to-cart
 * button. Pressing either one fetches that product's detail; on success it closes this list and
 * opens ProductsFeaturedDetailDialog with type 0 for buying or 1 for the cart. The adapter is
 * bound to this dialog's own dataList, so updateDataList refreshes the shown rows by refilling
 * that list in place.
 */
package com.lorlenia.mile.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseActivity;
import com.lorlenia.mile.base.BaseBottomDialog;
import com.lorlenia.mile.entity.LiveProductsFeaturedDetailBean;
import com.lorlenia.mile.entity.LiveProductsFeaturedListBean;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.utils.DensityUtils;
import com.lorlenia.mile.utils.LoadImageUtil;
import com.lorlenia.mile.utils.RecyclerViewSpacesItemDecoration;
import com.lorlenia.mile.utils.RxUtil;
import com.lorlenia.mile.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ProductsFeaturedListDialog extends BaseBottomDialog {
    private Context mContext;
    private BaseActivity mActivity;
    private ImageView img_dialog_close;
    private RecyclerView rv_products;

    /**
     * The dialog's own copy of the products. The adapter reads this list object, so it must be
     * changed in place, not reassigned.
     */
    private ArrayList<LiveProductsFeaturedListBean> dataList = new ArrayList<>();
    private ProductsListAdapter adapter;

    public ProductsFeaturedListDialog(BaseActivity context, ArrayList<LiveProductsFeaturedListBean> dataList) {
        super(context);
        getWindow().setWindowAnimations(R.style.base_in_from_bottom_dialog_animations);
        mActivity = context;
        mContext = context;
        // Copies the caller's items, so later changes to the caller's list do not reach the
        // adapter.
        if (dataList != null && dataList.size() > 0){
            this.dataList.addAll(dataList);
        }

        adapter = new ProductsListAdapter(this.dataList);
        // rv_products is used right after super returns, so it must already be bound at this
        // point.
        rv_products.setAdapter(adapter);
        RecyclerViewSpacesItemDecoration decoration = new RecyclerViewSpacesItemDecoration()
                .setBottomSpaces(DensityUtils.dip2px(24));
        rv_products.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        rv_products.addItemDecoration(decoration);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                LiveProductsFeaturedListBean bean = ProductsFeaturedListDialog.this.dataList.get(position);
                // Type 0 opens the detail dialog in buy mode and 1 opens it in cart mode, matching
                // the type rule of ProductsFeaturedDetailDialog. Clicks on any other child view
                // are ignored.
                if (view.getId() == R.id.img_buy){ //购买操作
                    getProductsDetail(bean.id, 0);
                }else if (view.getId() == R.id.img_add_shopping_cart){ //购物车
                    getProductsDetail(bean.id, 1);
                }
            }
        });
    }

    public void updateDataList(ArrayList<LiveProductsFeaturedListBean> dataList){
        // A null or empty update is ignored, so the products already shown stay on screen and this
        // method cannot clear the list.
        if (dataList == null || dataList.size() == 0){
            return;
        }
        this.dataList.clear();
        this.dataList.addAll(dataList);
        if (adapter != null){
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.dialog_live_products_featured;
    }

    @Override
    protected void showData() {

    }

    @Override
    protected void initView() {
        img_dialog_close = findViewById(R.id.img_dialog_close);
        rv_products = findViewById(R.id.rv_products);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        img_dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Loads the detail for one product. A successful response with data swaps this dialog for the
     * detail dialog; any other response is turned into an ApiHttpException and reported through
     * the same toast as a network error, leaving the list open.
     */
    private void getProductsDetail(String goodsId, final int showType){
        HttpRequest.getInstance().getLiveGoodsDetail(goodsId)
                .compose(RxUtil.<Response<LiveProductsFeaturedDetailBean>>rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<LiveProductsFeaturedDetailBean>>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        ToastUtil.toastS(e.getMessage());
                    }

                    @Override
                    public void onNext(Response<LiveProductsFeaturedDetailBean> response) {
                        if (response.isSuccess() && response.data != null){
                            dismiss();
                            new ProductsFeaturedDetailDialog(mActivity,response.data, showType).show();
                        }else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                });
    }

    /**
     * Renders one row per product: the cover image, name and spuNo, plus a price shown as
     * moneyPrice divided by 100.
     */
    private static class ProductsListAdapter extends BaseQuickAdapter<LiveProductsFeaturedListBean, BaseViewHolder>{
        public ProductsListAdapter( @Nullable List<LiveProductsFeaturedListBean> data) {
            super(R.layout.item_live_dialog_goods_list,data);
        }

        @Override
        protected void convert(BaseViewHolder helper, LiveProductsFeaturedListBean item) {
            ImageView img_goods_cover = (ImageView) helper.getView(R.id.img_goods_cover);
            LoadImageUtil.loadNetImage(mContext, item.goodsUrl, img_goods_cover);
            helper.setText(R.id.tv_goods_name, item.goodsName);
            helper.setText(R.id.tv_goods_brand, item.spuNo);
            helper.setText(R.id.tv_goods_price, String.format("¥%s", String.valueOf(item.moneyPrice / 100)));
            // Registering the two buttons is what routes their taps to the item child click
            // listener set in the constructor.
            helper.addOnClickListener(R.id.img_buy);
            helper.addOnClickListener(R.id.img_add_shopping_cart);
        }
    }
}
