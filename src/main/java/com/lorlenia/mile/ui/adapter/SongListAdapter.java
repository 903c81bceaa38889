/*
 * Lists songs with their name, author and a running number. Tapping a row opens the play screen
 * with that song's details, gated by ClickUtil. The more button on each row is registered as a
 * child click, so it is handled apart from the row tap.
 */
package com.lorlenia.mile.ui.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.CustomBaseQuickAdapter;
import com.lorlenia.mile.entity.PlayInfo;
import com.lorlenia.mile.entity.SongListInfo;
import com.lorlenia.mile.ui.activity.PlayActivity;
import com.lorlenia.mile.utils.ClickUtil;

import java.util.List;

public class SongListAdapter extends CustomBaseQuickAdapter<SongListInfo, BaseViewHolder> {
    public SongListAdapter(int layoutResId, @Nullable List<SongListInfo> data) {
        super(layoutResId, data);
        initListener();
    }

    private void initListener() {
        // A row tap builds a PlayInfo from eight fields of the tapped item and passes it to
        // PlayActivity.start.
        setOnItemClickListener((adapter, view, position) -> {
            // When ClickUtil.hasExecute() returns false, the tap is ignored and no screen opens.
            if (!ClickUtil.hasExecute()) return;
            SongListInfo songListInfo = getItem(position);
            // 跳转音频详情
            PlayActivity.start(mContext, new PlayInfo(
                    songListInfo.productionId,
                    songListInfo.productionName,
                    songListInfo.authorName,
                    songListInfo.authorIconImg,
                    songListInfo.sourceUrl,
                    songListInfo.coverUrl,
                    songListInfo.mins,
                    songListInfo.authorId
            ));
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, final SongListInfo item) {
        helper.setText(R.id.isl_tv_name, item.productionName);
        helper.setText(R.id.isl_tv_author_name, item.authorName);
        // The number is the adapter position plus one, so with no header rows the first song shows
        // "1". Any header rows shift the numbers up by their count.
        helper.setText(R.id.isl_tv_no, String.valueOf(helper.getAdapterPosition() + 1));

        // Taps on the more button go to the adapter's item-child click callback rather than the
        // row handler above.
        helper.addOnClickListener(R.id.isl_iv_more);
    }
}
