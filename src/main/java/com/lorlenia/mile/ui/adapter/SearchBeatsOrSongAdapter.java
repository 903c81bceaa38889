/*
 * Shows beat or song search results as rows with a name, the duration plus author, and a cover
 * thumbnail, and turns taps into actions. Tapping a row builds a PlayInfo from the result and
 * opens PlayActivity. Tapping the row's menu button builds a SongListInfo with the price and
 * purchase fields and shows it in a SongMenuDialog for the host activity. Both handlers return
 * without acting when ClickUtil.hasExecute() returns false.
 */
package com.lorlenia.mile.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseActivity;
import com.lorlenia.mile.base.CustomBaseQuickAdapter;
import com.lorlenia.mile.entity.PlayInfo;
import com.lorlenia.mile.entity.SearchDiscoverInfo;
import com.lorlenia.mile.entity.SongListInfo;
import com.lorlenia.mile.ui.activity.PlayActivity;
import com.lorlenia.mile.ui.dialog.SongMenuDialog;
import com.lorlenia.mile.utils.ClickUtil;
import com.lorlenia.mile.utils.LoadImageUtil;
import com.lorlenia.mile.utils.PriceFormatUtils;
import com.lorlenia.mile.utils.StringUtil;

import java.util.List;

public class SearchBeatsOrSongAdapter extends CustomBaseQuickAdapter<SearchDiscoverInfo, BaseViewHolder> {

    /**
     * Host activity that the menu dialog is created with; the row click path uses the adapter's
     * own mContext instead.
     */
    private BaseActivity activity;

    public SearchBeatsOrSongAdapter(int layoutResId, @Nullable List<SearchDiscoverInfo> data, BaseActivity activity) {
        super(layoutResId, data);
        this.activity = activity;
        // Listeners are registered once for the whole adapter, and each one looks up its item by
        // position at click time.
        initListener();
    }

    private void initListener() {
        setOnItemClickListener((adapter, view, position) -> {
            if (!ClickUtil.hasExecute()) {
                return;
            }
            SearchDiscoverInfo data = getItem(position);
            PlayInfo playInfo = new PlayInfo(data.productionId, data.productionName, data.authorName, data.authorIconImg, data.sourceUrl, data.coverUrl, data.mins, data.authorId);
            PlayActivity.start(mContext, playInfo);
        });

        setOnItemChildClickListener((adapter, view, position) -> {
            if (!ClickUtil.hasExecute()) {
                return;
            }
            SearchDiscoverInfo data = getItem(position);
            SongMenuDialog dialog = new SongMenuDialog(activity);
            SongListInfo songListInfo = new SongListInfo("", data.sourceUrl, data.coverUrl, data.mins, data.authorName, data.productionId, data.productionName);
            songListInfo.isFree = data.isFree;
            songListInfo.isBuy = data.isBuy;
            // The converted price is cast to int, which drops any fraction toward zero, so 12.5
            // would become 12 gold.
            songListInfo.goldMoney = (int) PriceFormatUtils.fromMin2Double(data.moneyPrice, 2);
            songListInfo.payChannel = data.payChannel;
            songListInfo.labourPrice = data.labourPrice;
            songListInfo.cashPrice = data.cashPrice;
            songListInfo.isAccompany = data.isAccompany;
            dialog.setSongListInfo(songListInfo);
            dialog.show();


        });
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchDiscoverInfo item) {
        helper.setText(R.id.isbos_song_name, item.productionName);
        helper.setText(R.id.isbos_time_and_author_name, String.format("%s %s", item.mins, item.authorName));
        // Registering the menu button sends its clicks to the item child click listener set in
        // initListener.
        helper.addOnClickListener(R.id.isbos_bt_menu);

        LoadImageUtil.loadNetImage(mContext, StringUtil.processUrlSmallThumb(item.coverUrl), (ImageView) helper.getView(R.id.isbos_iv_song_img));
    }
}
