/*
 * Binds video search results, showing the cover, title and a "length by nickname" line, and opens
 * NewVideoPlayActivity with the video id when the root layout is tapped.
 */
package com.lorlenia.mile.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.CustomBaseQuickAdapter;
import com.lorlenia.mile.entity.VideoBean;
import com.lorlenia.mile.ui.activity.NewVideoPlayActivity;
import com.lorlenia.mile.utils.LoadImageUtil;

import java.util.List;

public class SearchResultVideoAdapter extends CustomBaseQuickAdapter<VideoBean, BaseViewHolder> {

    public SearchResultVideoAdapter(List<VideoBean> list) {
        super(R.layout.item_search_result_video, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, final VideoBean item) {
        LoadImageUtil.loadNetImage(mContext, item.videoCoverUrl, helper.<ImageView>getView(R.id.img_video_cover));
        helper.setText(R.id.tv_title, item.videoTitle);
        // Positional arguments put the length first; for example, length "03:12" and nickname
        // "user1" give "03:12 by user1".
        helper.setText(R.id.tv_author, String.format("%1$s by %2$s", item.videoLength, item.nickname));
        helper.<ConstraintLayout>getView(R.id.clayout_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the player from the adapter's context, passing only the video id.
                NewVideoPlayActivity.start(mContext, item.videoId);
            }
        });
    }
}
