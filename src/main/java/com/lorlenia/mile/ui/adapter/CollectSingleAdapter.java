/*
 * Shows collected songs as rows with the title, the author with a time value and a cover image.
 * Tapping a row starts PlayActivity with a PlayInfo built from that row's fields. The menu button
 * on each row is reported to the adapter's child-click listener.
 */
package com.lorlenia.mile.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.CustomBaseQuickAdapter;
import com.lorlenia.mile.entity.PlayInfo;
import com.lorlenia.mile.entity.PlayProductionInfo;
import com.lorlenia.mile.ui.activity.PlayActivity;
import com.lorlenia.mile.utils.ClickUtil;
import com.lorlenia.mile.utils.LoadImageUtil;
import com.lorlenia.mile.utils.StringUtil;

import java.util.List;

public class CollectSingleAdapter extends CustomBaseQuickAdapter<PlayProductionInfo, BaseViewHolder> {

    public CollectSingleAdapter(int layoutResId, @Nullable List<PlayProductionInfo> data) {
        super(layoutResId, data);
        // The item click listener is set up in the constructor, so every instance opens the player
        // on tap without more setup.
        initListener();
    }

    private void initListener() {
        setOnItemClickListener((adapter, view, position) -> {
            // When ClickUtil.hasExecute() returns false the tap is dropped before anything is read
            // or started.
            if (!ClickUtil.hasExecute()) return;
            PlayProductionInfo info = getItem(position);
            // Copies eight fields of the tapped item into a new PlayInfo, in the order the
            // constructor takes them.
            PlayActivity.start(mContext, new PlayInfo(info.productionId, info.productionName, info.authorName, info.authorIconImg, info.sourceUrl, info.backgroundUrl, info.mins, info.authorId));
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, PlayProductionInfo item) {
        helper.setText(R.id.irshb_tv_song_name, item.productionName);
        // Author name and mins share one text view, joined by a single space.
        helper.setText(R.id.irshb_tv_author_name_add_time, String.format("%s %s", item.authorName, item.mins));
        // The gray shape drawable is passed for both of the extra image arguments.
        LoadImageUtil.loadNetImage(mContext, StringUtil.processUrlThumbSize(item.coverUrl), (ImageView) helper.getView(R.id.irshb_iv_img),
                R.drawable.shape_gray, R.drawable.shape_gray);
        // Made visible on every bind, then its clicks are forwarded to the child-click listener.
        helper.setVisible(R.id.irshb_bt_menu, true);
        helper.addOnClickListener(R.id.irshb_bt_menu);
    }
}
