/*
 * Binds coupon and gift messages in swipeable rows. The coupon's status picks the description
 * colour, whether the receive button shows and can be pressed, and whether the row can be swiped
 * open. Clicks on the button, right menu, icon and content are passed out as child clicks.
 */
package com.lorlenia.mile.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.CustomBaseQuickAdapter;
import com.lorlenia.mile.entity.CouponInfo;
import com.lorlenia.mile.utils.ColorUtil;
import com.lorlenia.mile.utils.LoadImageUtil;
import com.lorlenia.mile.utils.StringUtil;

import java.util.List;

public class MessageGiftAdapter extends CustomBaseQuickAdapter<CouponInfo, BaseViewHolder> {
    public MessageGiftAdapter(int layoutResId, @Nullable List<CouponInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void opAnima() {

    }

    @Override
    protected void convert(BaseViewHolder helper, CouponInfo item) {
        helper.setText(R.id.img_tv_title, item.couponName);
        helper.setText(R.id.img_tv_date, item.createDate);
        helper.setText(R.id.img_tv_desc, item.getDesc());
        // 描述文字颜色
        int resDescColor = item.status == -1 ? R.color.red : R.color.gray;
        helper.setTextColor(R.id.img_tv_desc, ColorUtil.getColor(resDescColor));

        LoadImageUtil.loadNetImage(mContext, StringUtil.processUrlThumbSize(item.iconImg), helper.getView(R.id.img_iv_img));

        EasySwipeMenuLayout itemView = (EasySwipeMenuLayout) helper.itemView;
        TextView tvReceive = helper.getView(R.id.img_bt_receive);
        // Statuses 0, 1 and 2 show the button with text from getButtonText and lock swiping, but
        // only 0 leaves it pressable. For example, status 1 shows its text greyed out. Every other
        // status allows swiping both ways, which exposes menu_right.
        if(item.status==0 || item.status==1
                || item.status==2){
            itemView.setCanRightSwipe(false);
            itemView.setCanLeftSwipe(false);
            tvReceive.setVisibility(View.VISIBLE);
            tvReceive.setText(item.getButtonText());
            tvReceive.setEnabled(item.status==0);
        }else {
            itemView.setCanLeftSwipe(true);
            itemView.setCanRightSwipe(true);
            tvReceive.setEnabled(false);
            tvReceive.setText("");
            tvReceive.setVisibility(View.INVISIBLE);
        }
        // The divider is hidden on the last row only. With 5 items, position 4 hides it and
        // positions 0 to 3 show it.
        helper.setVisible(R.id.img_line, helper.getAdapterPosition() != getItemCount() - 1);

        helper.addOnClickListener(R.id.img_bt_receive);
        helper.addOnClickListener(R.id.menu_right);
        helper.addOnClickListener(R.id.img_iv_img);
        helper.addOnClickListener(R.id.menu_content);
    }
}
