/*
 * Shows one author per row with a nested list of that author's match productions, and keeps the
 * nested play buttons in step with the player. The adapter registers itself as a player listener
 * when it is constructed. Every player event rereads the now-playing song into mSongInfo and
 * rebinds all rows, and each bind pushes that song into the row's nested adapter. Taps in a nested
 * row open the play screen, open the beat author's details, or go to the vote listener. The
 * registration lasts until destory() is called.
 */
package com.lorlenia.mile.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lzx.starrysky.manager.MusicManager;
import com.lzx.starrysky.manager.OnPlayerEventListener;
import com.lzx.starrysky.model.SongInfo;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.CustomBaseQuickAdapter;
import com.lorlenia.mile.entity.AuthorInfo;
import com.lorlenia.mile.entity.AuthorMatchProduction;
import com.lorlenia.mile.entity.PlayInfo;
import com.lorlenia.mile.ui.activity.PlayActivity;
import com.lorlenia.mile.ui.activity.UserDetailsActivity;
import com.lorlenia.mile.utils.ClickUtil;
import com.lorlenia.mile.utils.LoadImageUtil;
import com.lorlenia.mile.utils.StringUtil;

import java.util.List;

public class KManProductionsAdapter extends CustomBaseQuickAdapter<AuthorMatchProduction, BaseViewHolder> implements OnPlayerEventListener {
    private OnVoteClickListener mOnVoteClickListener;

    /* 当前播放音乐信息 */
    private SongInfo mSongInfo;

    /**
     * Sets the song used by the next bind only; later player events overwrite it with the
     * now-playing song.
     */
    public void setSongInfo(SongInfo songInfo) {
        mSongInfo = songInfo;
    }

    public KManProductionsAdapter(int layoutResId, @Nullable List<AuthorMatchProduction> data) {
        super(layoutResId, data);
        initListener();
    }

    private void initListener() {
        // Called from the constructor, so every instance receives events from the shared
        // MusicManager until destory() removes it.
        MusicManager.getInstance().addPlayerEventListener(this);
    }


    @Override
    protected void convert(BaseViewHolder helper, AuthorMatchProduction item) {
        helper.setText(R.id.iamp_tv_author_name, item.aka);
        LoadImageUtil.loadNetImage(mContext, StringUtil.processUrlSmallThumb(item.iconImg), (ImageView) helper.getView(R.id.iamp_iv_author_icon),
                R.drawable.shape_gray, R.drawable.shape_gray);

        helper.setText(R.id.iamp_tv_brand, String.format("厂牌公司:%s", item.brand));
        helper.setText(R.id.iamp_tv_style, String.format("擅长曲风:%s", item.styleName));
        helper.setText(R.id.iamp_tv_teamwork, String.format("曾合作过:%s", item.oldArtistCp));
        helper.setText(R.id.iamp_tv_city, item.getCity());
        final RecyclerView rlv = helper.getView(R.id.iamp_rlv);
        rlv.setFocusableInTouchMode(false);
        rlv.requestFocus();
        MatchProductionListAdapter adapter;
        // A recycled row already holds a nested adapter, so it is reused with the new item's list
        // instead of a new one being built. The cast relies on this branch being what installs
        // that adapter.
        if (rlv.getAdapter() == null) {
            adapter = new MatchProductionListAdapter(R.layout.item_kmanproduction_list, item.matchProductionVOList);
            rlv.setLayoutManager(new LinearLayoutManager(mContext));
            rlv.setAdapter(adapter);
        } else {
            adapter = (MatchProductionListAdapter) rlv.getAdapter();
            adapter.setNewData(item.matchProductionVOList);
        }
        // The current song must be set before notifyDataSetChanged so the nested play buttons
        // compare against it while they rebind.
        adapter.setCurrentSongInfo(mSongInfo);
        adapter.notifyDataSetChanged();

        // The listener is replaced on each bind, so the lambda reads the adapter of the row being
        // bound. When ClickUtil.hasExecute() returns false, the tap is dropped.
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            if (!ClickUtil.hasExecute()) {
                return;
            }
            AuthorMatchProduction.MatchProductionVOListEntity data = adapter.getItem(position);
            switch (view.getId()) {
                //歌曲详情
                case R.id.impl_tv_song_name:
                    // Only the id, name, source URL and cover are filled; the other PlayInfo
                    // fields are passed as empty strings.
                    PlayInfo playInfo = new PlayInfo(data.productionId, data.productionName, "", "", data.sourceUrl, data.coverUrl, "", "");
                    PlayActivity.start(mContext, playInfo);
                    break;
                //作者信息
                case R.id.impl_layout_beat_author:
                    UserDetailsActivity.start(mContext, new AuthorInfo(0, "", data.battleAuthorId, data.battleAka));
                    break;
                case R.id.impl_layout_give_coin:
                    if (mOnVoteClickListener != null) {
                        mOnVoteClickListener.onVoteClick(data);
                    }
                    break;
                default:
                    break;
            }
        });

        // These two ids go to the outer adapter's own child-click listener, which the caller must
        // set.
        helper.addOnClickListener(R.id.iamp_layout_user);
        helper.addOnClickListener(R.id.iamp_lp);
    }


    public void setOnVoteClickListener(OnVoteClickListener onVoteClickListener) {
        mOnVoteClickListener = onVoteClickListener;
    }

    public interface OnVoteClickListener {
        void onVoteClick(AuthorMatchProduction.MatchProductionVOListEntity item);
    }


    @Override
    public void onMusicSwitch(SongInfo songInfo) {
        notifyData();
    }

    @Override
    public void onPlayerStart() {
        notifyData();
    }

    @Override
    public void onPlayerPause() {
        notifyData();
    }

    @Override
    public void onPlayerStop() {
        notifyData();
    }

    @Override
    public void onPlayCompletion(SongInfo songInfo) {
        notifyData();
    }

    @Override
    public void onBuffering() {
        notifyData();
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        notifyData();
    }

    /**
     * Reads the song from MusicManager rather than from an event argument, so pause, stop and
     * error events, which carry no song, refresh the same way.
     */
    private void notifyData() {
        mSongInfo = MusicManager.getInstance().getNowPlayingSongInfo();
        notifyDataSetChanged();
    }

    /**
     * Must be called when the list is torn down; until then MusicManager keeps this adapter as a
     * listener and keeps triggering notifyData.
     */
    public void destory() {
        MusicManager.getInstance().removePlayerEventListener(this);
    }

    @Override
    protected void opAnima() {

    }
}
