/*
 * Shows a bottom sheet for one featured live product, where the user picks a color and a size,
 * sets a quantity, and then either adds the chosen SKU to the shopping cart or goes on to buy it.
 * The constructor splits the product's specifications into a color list and a size list,
 * preselects the first entry of each and resolves the matching SKU. Every later tag click and
 * every plus or minus press goes through updateSelectProducts or updateConfirmBtnStatus, which
 * keep selectSkuBean and the confirm button's enabled state in step with the current picks. The
 * confirm button acts on mType: 1 posts to the cart API, and any other value hands the SKU to a
 * web purchase page.
 */
package com.lorlenia.mile.ui.dialog;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseActivity;
import com.lorlenia.mile.base.BaseBottomDialog;
import com.lorlenia.mile.config.JApplication;
import com.lorlenia.mile.entity.LiveProductsFeaturedDetailBean;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.ui.activity.NewWebActivity;
import com.lorlenia.mile.ui.wedget.flowlayout.FlowLayout;
import com.lorlenia.mile.ui.wedget.flowlayout.TagAdapter;
import com.lorlenia.mile.ui.wedget.flowlayout.TagFlowLayout;
import com.lorlenia.mile.ui.wedget.flowlayout.TagView;
import com.lorlenia.mile.utils.DensityUtils;
import com.lorlenia.mile.utils.LoadImageUtil;
import com.lorlenia.mile.utils.RxUtil;
import com.lorlenia.mile.utils.StringUtil;
import com.lorlenia.mile.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ProductsFeaturedDetailDialog extends BaseBottomDialog {

    private Context mContext;

    private ImageView img_goods_cover;
    private ImageView img_dialog_close;
    private ImageView img_plus;
    private ImageView img_less;

    private TextView tv_coin_price;
    private TextView tv_rmb_price;
    private TextView tv_pick_goods_info;
    private TextView tv_reserve;
    private TextView tv_number;
    private TextView tv_confirm;

    private TagFlowLayout tflayout_size_tag,tflayout_color_tag;
    private TagAdapter sizeTagAdapter = null;
    private TagAdapter colorTagAdapter = null;

    /**
     * Specifications grouped by attribute and rebuilt by updateUI. Both tag adapters are built
     * over these same list objects, so the lists are cleared and refilled rather than replaced.
     */
    ArrayList<LiveProductsFeaturedDetailBean.Specification> sizeList = new ArrayList<>();
    ArrayList<LiveProductsFeaturedDetailBean.Specification> colorList = new ArrayList<>();

    private LiveProductsFeaturedDetailBean mProductsDetailBean;
    /**
     * Current picks, where null means no tag is chosen in that group. selectSkuBean is non-null
     * only when both picks match an entry in skuList, and the confirm button can only be enabled
     * while it is non-null.
     */
    private LiveProductsFeaturedDetailBean.Specification selectColorBean;
    private LiveProductsFeaturedDetailBean.Specification selectSizeBean;
    private LiveProductsFeaturedDetailBean.Sku selectSkuBean;
    private int mType;
    /**
     * Quantity shown in tv_number. The minus button keeps it at 1 or more, and the plus button
     * caps it at the SKU stock only when a SKU is selected.
     */
    private int defaultBuyNumber = 1;

    /**
     * type 1 = 加入购物车  其他 = 立即购买
     * */
    public ProductsFeaturedDetailDialog(BaseActivity context, LiveProductsFeaturedDetailBean productsDetailBean, int type) {
        // tv_confirm and the tag layouts are used right after super returns, so the view fields
        // must already be bound at this point.
        super(context);
        getWindow().setWindowAnimations(R.style.base_in_from_bottom_dialog_animations);
        mContext = context;
        mProductsDetailBean = productsDetailBean;
        mType = type;
        if (mType == 1){
            tv_confirm.setText("加入购物车");
        }else {
            tv_confirm.setText("立即购买");
        }

        // If the product bean is null, updateUI builds nothing and both lists stay empty. The
        // preselection below is then skipped, and updateSelectProducts leaves the SKU null and the
        // button disabled.
        updateUI();

        // Preselects the first color and size so a SKU can be resolved at once. Setting the field
        // together with the adapter selection keeps the visible check and selectColorBean in
        // agreement.
        if (colorList.size() > 0){
            colorTagAdapter.setSelectedList(0);
            selectColorBean = colorList.get(0);
        }
        if (sizeList.size() > 0){
            sizeTagAdapter.setSelectedList(0);
            selectSizeBean = sizeList.get(0);
        }
        updateSelectProducts();
    }


    @Override
    protected int setLayoutId() {
        return R.layout.dialog_live_products_detail;
    }

    @Override
    protected void showData() {

    }

    @Override
    protected void initView() {
        img_goods_cover = findViewById(R.id.img_goods_cover);
        img_dialog_close = findViewById(R.id.img_dialog_close);
        img_plus = findViewById(R.id.img_plus);
        img_less = findViewById(R.id.img_less);

        tv_coin_price = findViewById(R.id.tv_coin_price);
        tv_rmb_price = findViewById(R.id.tv_rmb_price);
        tv_pick_goods_info = findViewById(R.id.tv_pick_goods_info);
        tv_reserve = findViewById(R.id.tv_reserve);
        tv_number = findViewById(R.id.tv_number);
        tv_confirm = findViewById(R.id.tv_confirm);
        tflayout_size_tag = findViewById(R.id.tflayout_size_tag);
        tflayout_color_tag = findViewById(R.id.tflayout_color_tag);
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

        img_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectSkuBean != null){
                    // With a SKU selected, the count stops at its stock: stock 3 lets the count
                    // reach 3, and further presses do nothing. With no SKU the count grows without
                    // a cap, but the confirm button stays disabled until a SKU exists.
                    if (defaultBuyNumber < selectSkuBean.stock){
                        defaultBuyNumber++;
                        tv_number.setText(String.valueOf(defaultBuyNumber));
                    }
                }else {
                    tv_number.setText(String.valueOf(++defaultBuyNumber));
                }
                updateConfirmBtnStatus();
            }
        });

        img_less.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Never lets the count drop below 1.
                if (defaultBuyNumber > 1){
                    defaultBuyNumber--;
                    tv_number.setText(String.valueOf(defaultBuyNumber));
                }
                // Lowering the count can bring it back within the selected SKU's stock and
                // re-enable the button. For example, a count of 5 with stock 3 becomes valid after
                // two presses.
                updateConfirmBtnStatus();
            }
        });

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mType == 1){
                    addToShoppingCart();
                }else {
                    gotoBuy();
                }
            }
        });

        tflayout_color_tag.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The tag view's checked state decides the pick. Checked takes the spec at this
                // position; unchecked clears the color, so no SKU can be resolved until a color is
                // chosen again.
                if (view instanceof TagView){
                    TagView tagView = (TagView) view;
                    if (tagView.isChecked()){
                        selectColorBean = colorList.get(position);
                    }else {
                        selectColorBean = null;
                    }
                    updateSelectProducts();
                }
                return true;
            }
        });

        tflayout_size_tag.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Same rule as the color group, applied to the size pick.
                if (view instanceof TagView){
                    TagView tagView = (TagView) view;
                    if (tagView.isChecked()){
                        selectSizeBean =  sizeList.get(position);
                    }else {
                        selectSizeBean = null;
                    }
                    updateSelectProducts();
                }
                return true;
            }
        });
    }

    @Override
    public void dismiss() {
            super.dismiss();
    }

    /**
     * Rebuilds colorList and sizeList from the product in three steps. It first finds the ids of
     * the properties named 颜色 and 尺码, then files each specification under whichever of those ids
     * its attributeId matches, and finally creates or refreshes the two tag adapters.
     */
    private void updateUI(){
        if (mProductsDetailBean == null){
            return;
        }

        sizeList.clear();
        colorList.clear();
        // An id stays -1 when its property is missing. Specs are checked against the color id
        // first, so if neither property exists, both ids are -1 and specs with attributeId -1 land
        // in the color list.
        int colorId = -1;
        int sizeId = -1;

        List<LiveProductsFeaturedDetailBean.Property> propertyList = mProductsDetailBean.propertyList;
        for (LiveProductsFeaturedDetailBean.Property bean : propertyList) {
            if ("颜色".equals(bean.attributeName)){
                colorId = bean.id;
            }else if ("尺码".equals(bean.attributeName)){
                sizeId = bean.id;
            }
        }
        // The arrays are keyed by spec id, so duplicate ids keep only the last spec. valueAt walks
        // keys in ascending order, so tags appear sorted by id rather than in specificationList
        // order: ids 7, 3, 7 give two tags ordered 3, 7.
        SparseArray<LiveProductsFeaturedDetailBean.Specification> colorSparseArray = new SparseArray<>();
        SparseArray<LiveProductsFeaturedDetailBean.Specification> sizeSparseArray = new SparseArray<>();
        List<LiveProductsFeaturedDetailBean.Specification> specificationList = mProductsDetailBean.specificationList;
        for (LiveProductsFeaturedDetailBean.Specification bean : specificationList) {
            if (bean.attributeId == colorId){
                colorSparseArray.put(bean.id,bean);
            }else if (bean.attributeId == sizeId){
                sizeSparseArray.put(bean.id,bean);
            }
        }

        if (colorSparseArray.size() > 0){
            for (int i = 0; i < colorSparseArray.size(); i++) {
                colorList.add(colorSparseArray.valueAt(i));
            }
        }
        if (sizeSparseArray.size() > 0){
            for (int i = 0; i < sizeSparseArray.size(); i++) {
                sizeList.add(sizeSparseArray.valueAt(i));
            }
        }

        // The adapter is created once over sizeList. Later calls pass the refilled list to
        // setNewData instead of building a new adapter.
        if (sizeTagAdapter == null){
            sizeTagAdapter = new TagAdapter<LiveProductsFeaturedDetailBean.Specification>(sizeList) {
                @Override
                public View getView(FlowLayout parent, int position, LiveProductsFeaturedDetailBean.Specification bean) {
                    TextView tv = (TextView) View.inflate(mContext, R.layout.tag_products_property, null);
                    tv.setText(bean.attribute);
                    tv.setTag(R.id.productsSizeTag, bean);
                    ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                            ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                            ViewGroup.MarginLayoutParams.WRAP_CONTENT);
                    params.setMargins(0, 0, DensityUtils.dip2px( 8), 0);
                    tv.setLayoutParams(params);
                    return tv;
                }

                // Marks a tag selected when its spec id equals the current size pick; with no
                // pick, no tag is marked.
                @Override
                public boolean setSelected(int position, LiveProductsFeaturedDetailBean.Specification bean) {
                    if (selectSizeBean == null){
                        return false;
                    }
                    return selectSizeBean.id == bean.id;
                }
            };
            tflayout_size_tag.setAdapter(sizeTagAdapter);
        }else {
            sizeTagAdapter.setNewData(sizeList);
        }

        // Built the same way as the size adapter, but its selection follows selectColorBean.
        if (colorTagAdapter == null){
            colorTagAdapter = new TagAdapter<LiveProductsFeaturedDetailBean.Specification>(colorList) {
                @Override
                public View getView(FlowLayout parent, int position, LiveProductsFeaturedDetailBean.Specification bean) {
                    TextView tv = (TextView) View.inflate(mContext, R.layout.tag_products_property, null);
                    tv.setText(bean.attribute);
                    tv.setTag(R.id.productsSizeTag, bean);
                    ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                            ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                            ViewGroup.MarginLayoutParams.WRAP_CONTENT);
                    params.setMargins(0, 0, DensityUtils.dip2px( 8), 0);
                    tv.setLayoutParams(params);
                    return tv;
                }

                @Override
                public boolean setSelected(int position, LiveProductsFeaturedDetailBean.Specification bean) {
                    if (selectColorBean == null){
                        return false;
                    }
                    return selectColorBean.id == bean.id;
                }
            };
            tflayout_color_tag.setAdapter(colorTagAdapter);
        }else {
            colorTagAdapter.setNewData(colorList);
        }
    }

    /**
     * Resolves the SKU for the current color and size picks and shows its cover, name, stock and
     * prices. If either pick is missing, the SKU is cleared and the button is disabled.
     */
    private void updateSelectProducts(){
        if (selectColorBean == null || selectSizeBean == null){
            selectSkuBean = null;
            updateConfirmBtnStatus();
            return;
        }

        // SKUs are matched on the text "colorId,sizeId" in that order. Color 12 with size 30 gives
        // "12,30", so a skuValueId written as "30,12" would not match.
        String skuValueKey = selectColorBean.id + "," + selectSizeBean.id;
        // The SKU is cleared before the search, so a pair with no matching SKU leaves it null. The
        // cover, name, stock and price text then keep showing the previous SKU.
        selectSkuBean = null;
        List<LiveProductsFeaturedDetailBean.Sku> skuList = mProductsDetailBean.skuList;
        for (LiveProductsFeaturedDetailBean.Sku skuBean : skuList) {
            if (skuValueKey.equals(skuBean.skuValueId)){
                selectSkuBean = skuBean;
                LoadImageUtil.loadNetImage(mContext, StringUtil.getUrl(skuBean.skuUrl), img_goods_cover);
                tv_pick_goods_info.setText(skuBean.skuValueName);
                tv_reserve.setText(String.format("库存%s件", skuBean.stock));
                // Both prices are shown as the stored value divided by 100.
                tv_coin_price.setText(String.valueOf(skuBean.moneyPrice / 100));
                tv_rmb_price.setText(String.format("¥%s", String.valueOf(skuBean.sellingPrice / 100)));
                break;
            }
        }
        updateConfirmBtnStatus();
    }

    /**
     * Enabled only for a resolved SKU with a count from 1 up to its stock; for example, a count of
     * 4 against stock 3 disables it.
     */
    private void updateConfirmBtnStatus(){
        tv_confirm.setEnabled(selectSkuBean != null && defaultBuyNumber > 0 && defaultBuyNumber <= selectSkuBean.stock);
    }

    /**
     * Sends the logged-in user's id, the SKU id, the count and the SKU's deduction to the cart
     * API. Success shows a toast and closes the dialog; failure shows the error message and leaves
     * the dialog open.
     */
    private void addToShoppingCart() {
        if (selectSkuBean == null){
            return;
        }
        HttpRequest.getInstance().addGoodsToShoppingCart(JApplication.getInstance().getUserInfo().getUserId(), selectSkuBean.id, defaultBuyNumber, selectSkuBean.deduction)
                .compose(RxUtil.<Response>rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        ToastUtil.toastS(e.getMessage());
                    }

                    @Override
                    public void onNext(Response response) {
                        ToastUtil.toastS("加入购物车成功");
                        dismiss();
                    }
                });
    }

    /**
     * Opens the purchase web page with a one-element JSON array such as
     * [{"num":2,"type":"buy","goodsSku":{...}}], where goodsSku is the selected SKU serialized by
     * Gson. It then closes this dialog.
     */
    private void gotoBuy() {
        if (selectSkuBean == null){
            return;
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("num", defaultBuyNumber);
        jsonObject.addProperty("type", "buy");
        jsonObject.add("goodsSku",new Gson().toJsonTree(selectSkuBean).getAsJsonObject());
        JsonArray array = new JsonArray();
        array.add(jsonObject);
        NewWebActivity.startToBuyGoods(mContext, array.toString());
        dismiss();
    }
}
