/*
 * Binds the recommendation feed, giving each SongListInfo row its text, cover, avatar, favourite
 * icon, play button and a nested horizontal strip of rewarders. Callers supply extra state through
 * setters: setContext for the avatar badge, setCurrentPlaySongInfo for the play buttons, and
 * setType to switch on an extra statistic. Most row buttons are reported to the caller as child
 * clicks. The play button and rewarder taps log statistics here, and a rewarder tap also opens
 * GiftListActivity for that song.
 */
package com.lorlenia.mile.ui.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzx.starrysky.model.SongInfo;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.CustomBaseQuickAdapter;
import com.lorlenia.mile.entity.PlayProductionInfo;
import com.lorlenia.mile.entity.SongListInfo;
import com.lorlenia.mile.manage.StatManage;
import com.lorlenia.mile.ui.activity.GiftListActivity;
import com.lorlenia.mile.ui.wedget.PlayButtonByList;
import com.lorlenia.mile.ui.wedget.UserIconView;
import com.lorlenia.mile.utils.ClickUtil;
import com.lorlenia.mile.utils.ListUtil;
import com.lorlenia.mile.utils.LoadImageUtil;
import com.lorlenia.mile.utils.StringUtil;

import java.util.List;

public class RecommendAdapter extends CustomBaseQuickAdapter<SongListInfo, BaseViewHolder> {

    private Context context;
    private SongInfo currentPlaySongInfo;
    /**
     * -1 means no type was set; any other value adds a homeFlowerAllTouch event on play and
     * rewarder taps.
     */
    private int type = -1;

    public void setContext(Context context) {
        this.context = context;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * The value is only stored; rows pick it up on their next bind, so the caller must refresh the
     * list after changing it.
     */
    public void setCurrentPlaySongInfo(SongInfo currentPlaySongInfo) {
        this.currentPlaySongInfo = currentPlaySongInfo;
    }

    public RecommendAdapter(int layoutId, @Nullable List<SongListInfo> data) {
        super(layoutId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SongListInfo item) {
        helper.setText(R.id.ir_tv_song_name, item.productionName);     // 歌名
        helper.setText(R.id.ir_tv_publish_date, item.createDate);      // 时间
        helper.setText(R.id.ir_tv_author_name, item.authorName);       // 歌手名字
        helper.setText(R.id.ir_tv_play_number, String.valueOf(item.productionListenNum));  // 收听量
        helper.setVisible(R.id.ir_iv_beat_bg, item.isAccompany());

        UserIconView ivHead = helper.getView(R.id.ir_iv_author_image);
        // The badge uses the context from setContext, which stays null until the caller sets it.
        // Image loading uses the base adapter's mContext instead.
        ivHead.setFlag(item.cornerMarkImg, context);
        LoadImageUtil.loadNetImage(mContext,
                StringUtil.processUrlThumbIcon(item.authorIconImg), ivHead.getCircleImageView());

        LoadImageUtil.loadNetImage(mContext,
                StringUtil.processUrlThumbSize(item.coverUrl),
                (ImageView) helper.getView(R.id.ir_iv_song_image));

        helper.setImageResource(R.id.ir_iv_call,
                item.isCall() ? R.drawable.favourited : R.drawable.account_favorite);

        helper.addOnClickListener(R.id.ir_bt_give_reward, R.id.ir_bt_call, R.id.ir_bt_comment,
                R.id.ir_bt_share, R.id.ir_iv_author_image, R.id.ir_iv_song_details);
        PlayButtonByList btPlay = helper.getView(R.id.ir_bt_play);
        // A new SongInfo is built from the row on every bind, carrying the url, id, name, artist
        // and cover to the play button.
        SongInfo songInfo = new SongInfo();
        songInfo.setSongUrl(item.sourceUrl);
        songInfo.setSongId(item.productionId);
        songInfo.setSongName(item.productionName);
        songInfo.setArtist(item.authorName);
        songInfo.setSongCover(item.coverUrl);
        btPlay.setPlayInfoAndUpdateUI(songInfo, currentPlaySongInfo);
        btPlay.setClickCallback(() -> {
            StatManage.homeEvent(mContext);
            if (type != -1) {
                StatManage.homeFlowerAllTouch(mContext);
            }
        });

        // 打赏列表
        RecyclerView rlvRewarder = helper.getView(R.id.ir_rlv);
        rlvRewarder.setFocusableInTouchMode(false);
        rlvRewarder.requestFocus();
        // An empty or absent rewarder list hides the strip. Visibility is set in both branches
        // because a recycled row may hold the opposite state.
        if (ListUtil.isEmpty(item.rewarderList)) {
            rlvRewarder.setVisibility(View.GONE);
        } else {
            rlvRewarder.setVisibility(View.VISIBLE);
            // The layout manager and decoration are added only the first time a recycled strip is
            // seen; adding the decoration on every bind would stack the offsets.
            if (rlvRewarder.getLayoutManager() == null) {
                rlvRewarder.setLayoutManager(new LinearLayoutManager(mContext,
                        LinearLayoutManager.HORIZONTAL, false));
                rlvRewarder.addItemDecoration(new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                        super.getItemOffsets(outRect, view, parent, state);
                        int pos = parent.getChildLayoutPosition(view);
                        if (pos != 0) {
                            // Every item after the first is pulled left by mLeft so the avatars
                            // overlap: position 0 keeps offset 0, and position 1 starts 10dp
                            // inside position 0's right edge.
                            outRect.left = -mLeft;
                        }
                    }
                });
            }
            RewarderListAdapter mRewarderAdapter;
            // A strip that already has an adapter from an earlier row is reused and handed this
            // row's list through setNewData.
            if (rlvRewarder.getAdapter() == null) {
                mRewarderAdapter = new RewarderListAdapter(R.layout.item_rewarder, item.rewarderList);
                rlvRewarder.setAdapter(mRewarderAdapter);
            } else {
                mRewarderAdapter = (RewarderListAdapter) rlvRewarder.getAdapter();
                mRewarderAdapter.setNewData(item.rewarderList);
            }
            // The listener is set again on every bind so its lambda captures this row's item;
            // otherwise a recycled strip would open gifts for the song it showed before.
            mRewarderAdapter.setOnItemClickListener((adapter, view, position) -> {
                if (ClickUtil.hasExecute()) {

                    if (type != -1) {
                        StatManage.homeFlowerAllTouch(mContext);
                    }

                    StatManage.homeEvent(mContext);
                    PlayProductionInfo info = new PlayProductionInfo();
                    info.productionName = item.productionName;
                    info.authorName = item.authorName;
                    info.productionId = item.productionId;
                    info.authorId = item.authorId;
                    GiftListActivity.start(mContext, info);
                }
            });

        }
    }

    /**
     * Initialized during construction, before any row is bound, so getItemOffsets always sees the
     * converted pixel value.
     */
    private final int mLeft = SizeUtils.dp2px(10f);
}
