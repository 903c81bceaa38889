/*
 * Shows one row per author in a match, with the author's details and a nested list of that
 * author's match productions, and keeps those nested lists in step with the music player. The
 * constructor registers the adapter with the shared MusicManager. Every player event then reads
 * the now-playing song into mSongInfo and redraws all rows. Each redraw in convert hands that song
 * to the row's nested MatchProductionListAdapter. Vote clicks in the nested lists go to the
 * OnVoteClickListener set on this adapter. Author and song-name clicks open their pages directly.
 * The player keeps calling this adapter until destory is called.
 */
package com.lorlenia.mile.ui.adapter;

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

public class MatchProductionsAdapter extends CustomBaseQuickAdapter<AuthorMatchProduction, BaseViewHolder> implements OnPlayerEventListener {

    /**
     * Song last read from MusicManager or passed to setSongInfo; it is copied into every nested
     * list on each bind and may be null.
     */
    private SongInfo mSongInfo;

    public void setSongInfo(SongInfo songInfo) {
        mSongInfo = songInfo;
    }

    public MatchProductionsAdapter(int layoutResId, @Nullable List<AuthorMatchProduction> data) {
        super(layoutResId, data);
        initListener();
    }

    private void initListener() {
        // Registering here ties the listener's lifetime to the adapter and not to the screen, so
        // destory has to undo it.
        MusicManager.getInstance().addPlayerEventListener(this);
    }

    @Override
    protected void opAnima() {

    }


    @Override
    protected void convert(BaseViewHolder helper, AuthorMatchProduction item) {
        helper.setText(R.id.iamp_tv_author_name, item.aka);
        LoadImageUtil.loadNetImage(mContext, StringUtil.processUrlSmallThumb(item.iconImg), helper.getView(R.id.iamp_iv_author_icon),
                R.drawable.shape_gray, R.drawable.shape_gray);
        helper.setText(R.id.iamp_tv_brand, String.format("厂牌公司:%s", item.brand));
        helper.setText(R.id.iamp_tv_style, String.format("擅长曲风:%s", item.styleName));
        helper.setText(R.id.iamp_tv_teamwork, String.format("曾合作过:%s", item.oldArtistCp));
        helper.setText(R.id.iamp_tv_city, item.getCity());

        RecyclerView rlv = helper.getView(R.id.iamp_rlv);
        rlv.setFocusableInTouchMode(false);
        rlv.requestFocus();

        MatchProductionListAdapter adapter;
        // Row views are recycled, so a nested RecyclerView may already hold an adapter from an
        // earlier author. That adapter is reused and given the new author's list, and the layout
        // manager is only created once per view.
        if (rlv.getAdapter() == null) {
            adapter = new MatchProductionListAdapter(R.layout.item_match_production_list, item.matchProductionVOList);
            rlv.setLayoutManager(new LinearLayoutManager(mContext));
            rlv.setAdapter(adapter);
        } else {
            adapter = (MatchProductionListAdapter) rlv.getAdapter();
            adapter.setNewData(item.matchProductionVOList);
        }
        // The current song is set on both paths, and the explicit notify redraws the nested rows
        // with it, including a newly created adapter.
        adapter.setCurrentSongInfo(mSongInfo);
        adapter.notifyDataSetChanged();

        // The listener is set again on every bind, so it always captures the adapter now attached
        // to this row. A click is dropped when ClickUtil.hasExecute() returns false.
        adapter.setOnItemChildClickListener((baseQuickAdapter, view, position) -> {
            if (!ClickUtil.hasExecute()) return;
            AuthorMatchProduction.MatchProductionVOListEntity matchProductionVO = adapter.getItem(position);
            switch (view.getId()) {
                case R.id.impl_layout_give_coin:// 投票
                    if (mOnVoteClickListener != null)
                        mOnVoteClickListener.onVoteClick(matchProductionVO);
                    break;
                case R.id.impl_layout_beat_author:// 前往作者主页
                    // Only the opponent's id and aka are known here, so the other AuthorInfo
                    // fields are given 0 and empty strings.
                    UserDetailsActivity.start(mContext, new AuthorInfo(0, "", matchProductionVO.battleAuthorId, matchProductionVO.battleAka));
                    break;
                case R.id.impl_tv_song_name:// 前往播放页
                    // The nested entity carries only id, name, source and cover, so the remaining
                    // PlayInfo fields are passed as empty strings.
                    PlayActivity.start(mContext, new PlayInfo(
                            matchProductionVO.productionId,
                            matchProductionVO.productionName,
                            "",
                            "",
                            matchProductionVO.sourceUrl,
                            matchProductionVO.coverUrl, "",""
                    ));
                    break;
            }
        });

        // Clicks on the user area and iamp_lp go to the child-click listener that the host sets on
        // this outer adapter, not to the nested one.
        helper.addOnClickListener(R.id.iamp_layout_user);
        helper.addOnClickListener(R.id.iamp_lp);
    }

    private OnVoteClickListener mOnVoteClickListener;

    public void setOnVoteClickListener(OnVoteClickListener onVoteClickListener) {
        mOnVoteClickListener = onVoteClickListener;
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
     * The argument each event carries is ignored, and the song is read back from MusicManager
     * instead. Pause, stop and error, which carry no song, therefore refresh the same way, and
     * mSongInfo may become null when nothing is playing.
     */
    private void notifyData() {
        mSongInfo = MusicManager.getInstance().getNowPlayingSongInfo();
        notifyDataSetChanged();
    }

    /**
     * Removes the registration made in the constructor. Until it runs, the shared MusicManager
     * instance holds a reference to this adapter.
     */
    public void destory() {
        MusicManager.getInstance().removePlayerEventListener(this);
    }

    public interface OnVoteClickListener {
        /**
         * @param matchProductionVO 比赛作品数据实体
         */
        void onVoteClick(AuthorMatchProduction.MatchProductionVOListEntity matchProductionVO);
    }
}
