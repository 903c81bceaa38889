/*
 * Shows the user's order list with two row layouts, view type 0 for goods orders and 1 for beat
 * orders, and routes each row to convertShop or covertBeats. Each row hosts a nested RecyclerView
 * whose adapter is created on first bind and refilled with setNewData when the row is recycled, so
 * per-row listeners are attached again on every bind. Tapping a row or any nested item opens the
 * order in WebActivity. The goods row's three option buttons are registered as child clicks for
 * the owner of this adapter to handle.
 */
package com.lorlenia.mile.ui.adapter;

import static com.lorlenia.mile.R.id.*;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.CustomBaseMuAdapter;
import com.lorlenia.mile.entity.OrderInfo;
import com.lorlenia.mile.ui.activity.WebActivity;
import com.lorlenia.mile.utils.ClickUtil;
import com.lorlenia.mile.utils.ColorUtil;
import com.lorlenia.mile.utils.ListUtil;
import com.lorlenia.mile.utils.NumberUtil;
import com.lorlenia.mile.utils.PriceFormatUtils;

import java.util.List;

/**
 * 订单列表
 */
public class OrderListAdapter extends CustomBaseMuAdapter<OrderInfo, BaseViewHolder> {

    public OrderListAdapter(@Nullable List<OrderInfo> data) {
        super(data);
        // Both item types must be registered before any row is bound, because the multi-type base
        // adapter picks the layout from getItemType().
        addItemType(0, R.layout.item_order_list);
        addItemType(1, R.layout.item_order_beat);
        initListener();
    }


    private void initListener() {
        // Row taps are dropped when ClickUtil.hasExecute() returns false; otherwise sgin picks the
        // page, 1 opening the beat order and any other value the goods order. Routing keys on
        // sgin, not on the item type used for the layout.
        setOnItemClickListener((adapter, view, position) -> {
            if (!ClickUtil.hasExecute()) {
                return;
            }
            OrderInfo orderInfo = getItem(position);
            if (orderInfo.sgin == 1) {
                //曲谱
                WebActivity.startBeatOrder(mContext, orderInfo.orderId);
            } else {
                //商品
                WebActivity.startToOrder(mContext, orderInfo.orderId);
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderInfo item) {
        // The order number is common to both layouts; the rest depends on the item type, with 0
        // handled as goods and every other type as beats.
        helper.setText(iol_tv_order_no, String.format("订单编号:%s", item.orderId));
        if (item.getItemType() == 0) {
            //商品
            convertShop(helper, item);
        } else {
            //曲谱
            covertBeats(helper, item);
        }
    }

    private void covertBeats(BaseViewHolder helper, OrderInfo item) {
        // Fills a beat-order row: status text, real amount via NumberUtil.getPriceStr, currency
        // icon (gold_coin for payType 3, coin_8 otherwise) and the nested beat list.
        helper.setText(iol_tv_order_status, item.getStatusDesc());
        helper.setText(iol_tv_order_amount_desc, String.format("%s", NumberUtil.getPriceStr(item.realMoney)));
        helper.setImageResource(iol_iv_unit, item.payType == 3 ? R.drawable.gold_coin : R.drawable.coin_8);
        // The count falls back to 1 when ListUtil.isEmpty reports orderBeatsVOList empty; a list
        // of three entries gives "共3件商品 实付".
        helper.setText(iol_tv_order_number_desc, String.format("共%s件商品 实付", ListUtil.isEmpty(item.orderBeatsVOList) ? 1 : item.orderBeatsVOList.size()));

        RecyclerView recyclerView = helper.getView(irb_rlv_shop_list);
        // Layout manager and adapter are attached only once per view; a recycled row keeps them,
        // so its list is swapped with setNewData instead of building a new adapter.
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        }

        OrderBeatListAdapter shopListAdapter;
        if (recyclerView.getAdapter() == null) {
            shopListAdapter = new OrderBeatListAdapter(R.layout.item_order_beat_list, item.orderBeatsVOList);
            recyclerView.setAdapter(shopListAdapter);
        } else {
            shopListAdapter = (OrderBeatListAdapter) recyclerView.getAdapter();
            shopListAdapter.setNewData(item.orderBeatsVOList);
        }

        // The listener is set on every bind so the lambda captures this row's orderId; an earlier
        // listener left on a reused adapter would open the previous order.
        shopListAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (!ClickUtil.hasExecute()) {
                return;
            }
            WebActivity.startBeatOrder(mContext, item.orderId);
        });

        // Nested scrolling is turned off so the outer order list does the scrolling, and the inner
        // list is declared fixed-size.
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
    }


    /**
     * 商品订单处理
     */
    private void convertShop(BaseViewHolder helper, OrderInfo item) {
        // Same count rule as for beats: an empty goodsOrderInfoList still reads as 1 item.
        helper.setText(iol_tv_order_number_desc, String.format("共%s件商品 实付", ListUtil.isEmpty(item.goodsOrderInfoList) ? 1 : item.goodsOrderInfoList.size()));
        // %S upper-cases its argument, which is either empty for gold payment or ¥; the text reads
        // ¥<payAmount>(含快递¥<userPostage>), both amounts formatted to two decimals by
        // PriceFormatUtils.fromMin.
        helper.setText(iol_tv_order_amount_desc, String.format("%S%s(含快递¥%s)", item.isGoldPayType() ? "" : "¥", PriceFormatUtils.fromMin(item.payAmount, 2), PriceFormatUtils.fromMin(item.userPostage, 2)));
        // On gold-paid orders the unit icon is shown in place of the ¥ prefix; otherwise it is
        // hidden.
        helper.getView(iol_iv_unit).setVisibility(item.isGoldPayType() ? View.VISIBLE : View.GONE);
        helper.setText(iol_tv_order_status, item.getStatusDesc());

        RecyclerView recyclerView = helper.getView(iol_rlv_shop_list);
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        }

        // The nested goods list follows the same attach-once, refill-on-reuse pattern as the beat
        // list.
        OrderShopListAdapter shopListAdapter = null;
        if (recyclerView.getAdapter() == null) {
            shopListAdapter = new OrderShopListAdapter(R.layout.item_order_shop_list, item.goodsOrderInfoList);
            recyclerView.setAdapter(shopListAdapter);
        } else {
            shopListAdapter = (OrderShopListAdapter) recyclerView.getAdapter();
            shopListAdapter.setNewData(item.goodsOrderInfoList);
        }

        // Set again on every bind so a tap on any goods line opens this row's order, not the one
        // the view showed before.
        shopListAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (!ClickUtil.hasExecute()) {
                return;
            }
            WebActivity.startToOrder(mContext, item.orderId);
        });
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);

        TextView option1 = helper.getView(iol_bt_option_1);
        TextView option2 = helper.getView(iol_bt_option_2);
        TextView option3 = helper.getView(iol_bt_option_3);
        // Button taps go to the adapter's child-click listener set by its owner; all three buttons
        // start hidden so a recycled row never keeps buttons from an earlier status.
        helper.addOnClickListener(iol_bt_option_1);
        helper.addOnClickListener(iol_bt_option_2);
        helper.addOnClickListener(iol_bt_option_3);
        option1.setVisibility(View.GONE);
        option2.setVisibility(View.GONE);
        option3.setVisibility(View.GONE);
        // Status picks the buttons: 5 shows 继续付款 and 取消订单, 20 shows 查看二维码 for tickets or 提醒发货
        // otherwise, 30 shows 确认收货 and 查看物流, 999 shows 删除订单, and any other value shows none.
        switch (item.status) {
            case 5:
                option1.setVisibility(View.VISIBLE);
                // Every branch that shows option1 sets its color and background again, since a
                // recycled row may carry the other style; option2 and option3 keep their layout
                // styling.
                option1.setTextColor(ColorUtil.getColor(R.color.yellow));
                option1.setText("继续付款");
                option1.setBackgroundResource(R.drawable.shape_yellow_s_r_15);
                option2.setVisibility(View.VISIBLE);
                option2.setText("取消订单");
                break;
            case 20:
                option1.setVisibility(View.VISIBLE);
                option1.setTextColor(ColorUtil.getColor(R.color.white));
                option1.setBackgroundResource(R.drawable.shape_white_s_r_15);
                option1.setText(item.isTicket() ? "查看二维码" : "提醒发货");
                break;
            case 30:
                option1.setVisibility(View.VISIBLE);
                option1.setTextColor(ColorUtil.getColor(R.color.yellow));
                option1.setText("确认收货");
                option1.setBackgroundResource(R.drawable.shape_yellow_s_r_15);
                option2.setVisibility(View.VISIBLE);
                option2.setText("查看物流");
                break;
            case 60:
                // Ticket orders get only 查看二维码; other orders get 立即评价, 申请退货 and 查看物流.
                if (item.isTicket()) {
                    option1.setVisibility(View.VISIBLE);
                    option1.setTextColor(ColorUtil.getColor(R.color.white));
                    option1.setBackgroundResource(R.drawable.shape_white_s_r_15);
                    option1.setText("查看二维码");
                } else {
                    option1.setVisibility(View.VISIBLE);
                    option1.setTextColor(ColorUtil.getColor(R.color.yellow));
                    option1.setText("立即评价");
                    option1.setBackgroundResource(R.drawable.shape_yellow_s_r_15);
                    option2.setVisibility(View.VISIBLE);
                    option2.setText("申请退货");
                    option3.setVisibility(View.VISIBLE);
                    option3.setText("查看物流");
                }
                break;
            case 999:
                option1.setVisibility(View.VISIBLE);
                option1.setTextColor(ColorUtil.getColor(R.color.white));
                option1.setText("删除订单");
                option1.setBackgroundResource(R.drawable.shape_white_s_r_15);
                break;
            default:
                option1.setVisibility(View.GONE);
                option2.setVisibility(View.GONE);
                option3.setVisibility(View.GONE);

        }
    }

}
