/*
 * Lists the images picked for a report plus an add tile, choosing the layout from each item's
 * type: 0 is a picked image with a delete button, and 1 is the add tile.
 */
package com.lorlenia.mile.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.CustomBaseMuAdapter;
import com.lorlenia.mile.entity.ReportImgInfo;
import com.lorlenia.mile.utils.LoadImageUtil;

import java.util.List;

/**
 * 举报图片
 */
public class ReportImgAdapter extends CustomBaseMuAdapter<ReportImgInfo, BaseViewHolder> {


    public ReportImgAdapter(@Nullable List<ReportImgInfo> data) {
        super(data);

        addItemType(0, R.layout.item_report_img);
        addItemType(1, R.layout.item_report_img_add);

    }


    @Override
    protected void convert(BaseViewHolder helper, ReportImgInfo item) {

        switch (item.type) {
            case 0: //图片
                // Only type 0 rows get data; the add tile is shown as its bare layout, and delete
                // taps reach the adapter's child-click listener.
                LoadImageUtil.loadFileImage(mContext, item.imgFile, helper.<ImageView>getView(R.id.iri_iv_img));
                helper.addOnClickListener(R.id.iri_bt_delete);
                break;
        }

    }

}
