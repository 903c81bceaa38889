/*
 * Renders a mixed list of system messages, one layout per message type code. The constructor maps
 * codes 1 to 7 to layouts, with codes 2, 4 and 5 sharing the production layout. convert first
 * fills the fields common to all rows (title, date, icon), then dispatches on the item type to a
 * private binder. Each binder fills its layout's extra views and registers a child click id, so
 * clicks reach whatever child-click listener the owner of the adapter sets.
 */
package com.lorlenia.mile.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.CustomBaseMuAdapter;
import com.lorlenia.mile.entity.SystemMessage;
import com.lorlenia.mile.utils.LoadImageUtil;
import com.lorlenia.mile.utils.StringUtil;

import java.util.List;

public class SystemMessageAdapter extends CustomBaseMuAdapter<SystemMessage, BaseViewHolder> {

    public SystemMessageAdapter(@Nullable List<SystemMessage> data) {
        super(data);
        // Type codes here must match what item.getItemType() returns; the switch in convert
        // repeats the same codes.
        addItemType(1, R.layout.item_system_message_type_text);
        addItemType(2, R.layout.item_system_message_type_production);
        addItemType(3, R.layout.item_system_message_type_activity);
        addItemType(4, R.layout.item_system_message_type_production);
        addItemType(5, R.layout.item_system_message_type_production);
        addItemType(6, R.layout.item_system_message_type_order);
        addItemType(7, R.layout.item_system_message_type_video);
    }

    @Override
    protected void convert(BaseViewHolder helper, SystemMessage item) {
        // This first writes the title into ism_tv_content; the text, activity and production
        // binders then overwrite it with messageIntro, so only order (6) and video (7) rows keep
        // the title there.
        helper.setText(R.id.ism_tv_content, item.messageTitle);
        helper.setText(R.id.ism_tv_date, item.sendDate);
        // The icon is requested through processUrlThumbSize, and the gray shape is passed for both
        // drawable arguments.
        LoadImageUtil.loadNetImage(mContext, StringUtil.processUrlThumbSize(item.iconImg),
                (ImageView) helper.getView(R.id.ism_iv_img), R.drawable.shape_gray, R.drawable.shape_gray);
        // Example: an item of type 4 takes the same path as type 2, filling the production name
        // and intro and making ism_layout_production clickable.
        switch (item.getItemType()) {
            case 1:
                convertText(helper, item);
                break;
            case 2:
                convertProduction(helper, item);
                break;
            case 3:
                convertActivity(helper, item);
                break;
            case 4:
                convertProduction(helper, item);
                break;
            case 5:
                convertProduction(helper, item);
                break;
            case 6:
                convertOrder(helper, item);
                break;
            case 7:
                convertVideo(helper, item);
                break;
            // Any other code is bound as a plain text message.
            default:
                convertText(helper, item);
                break;

        }

    }

    /**
     * The cover URL goes through processUrlSize with 900 instead of the thumbnail size, and no
     * placeholder drawables are passed here.
     */
    private void convertVideo(BaseViewHolder helper, SystemMessage item) {
        LoadImageUtil.loadNetImage(mContext, StringUtil.processUrlSize(item.coverUrl, 900), (ImageView) helper.getView(R.id.ismtv_iv_cover));
        // The click is registered on the cover's container rather than on the image itself.
        helper.addOnClickListener(R.id.ismtv_layout_cover);
    }

    /**
     * Order rows reuse the production icon and name view ids; the name view shows messageIntro,
     * not productionName.
     */
    private void convertOrder(BaseViewHolder helper, SystemMessage item) {
        LoadImageUtil.loadNetImage(mContext, StringUtil.processUrlThumbSize(item.coverUrl),
                (ImageView) helper.getView(R.id.ism_iv_production_icon), R.drawable.shape_gray, R.drawable.shape_gray);
        helper.setText(R.id.ism_tv_production_name, item.messageIntro);
        helper.addOnClickListener(R.id.ism_layout_order);
    }

    /**
     * The activity image URL goes through processUrlSize with 1000, and the image itself is the
     * click target.
     */
    private void convertActivity(BaseViewHolder helper, SystemMessage item) {
        helper.setText(R.id.ism_tv_content, item.messageIntro);
        LoadImageUtil.loadNetImage(mContext, StringUtil.processUrlSize(item.coverUrl, 1000), (ImageView) helper.getView(R.id.ism_iv_activity_img),
                R.drawable.shape_gray, R.drawable.shape_gray);
        helper.addOnClickListener(R.id.ism_iv_activity_img);
    }

    private void convertProduction(BaseViewHolder helper, SystemMessage item) {
        LoadImageUtil.loadNetImage(mContext, StringUtil.processUrlThumbSize(item.coverUrl),
                (ImageView) helper.getView(R.id.ism_iv_production_icon), R.drawable.shape_gray, R.drawable.shape_gray);
        helper.setText(R.id.ism_tv_production_name, item.productionName);
        helper.setText(R.id.ism_tv_content, item.messageIntro);
        helper.addOnClickListener(R.id.ism_layout_production);
    }

    private void convertText(BaseViewHolder helper, SystemMessage item) {
        helper.setText(R.id.ism_tv_content, item.messageIntro);
    }
}
