/*
 * A bottom dialog that shows the current play queue from MusicListManage and controls it. It marks
 * the song whose id matches MusicManager's now-playing id, and tapping a row toggles or starts
 * playback. The play-mode view's type is saved under "play_type" in SPUtils and restored on each
 * show. Deleting the last song, or confirming the clean dialog, stops playback, empties the queue
 * and closes. The collect actions fetch the user's song lists and open CollectSongListDialog with
 * the queued song ids.
 */
package com.lorlenia.mile.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzx.starrysky.manager.MusicManager;
import com.lzx.starrysky.model.SongInfo;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseBottomDialog;
import com.lorlenia.mile.config.JApplication;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.entity.SongListInfo;
import com.lorlenia.mile.entity.SongListInfoBean;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.manage.MusicListManage;
import com.lorlenia.mile.ui.wedget.ChangePlayListTypeView;
import com.lorlenia.mile.utils.DensityUtils;
import com.lorlenia.mile.utils.RxUtil;
import com.lorlenia.mile.utils.ToastUtil;

import java.util.ArrayList;

public class PlayListDialog extends BaseBottomDialog {

    private TextView tv_play_count;
    private ImageView img_dialog_close;
    private ChangePlayListTypeView cplv_play_mode;
    private TextView tv_play_mode;
    private ImageView img_collect_all;
    private TextView tv_collect_all;
    private ImageView img_clean;
    private RecyclerView rv_song_list;

    private Context mContext;
    /**
     * Optional. Every use is null-checked, so the dialog works without one.
     */
    private ClickEventCallBack clickEventCallBack;
    /**
     * The same list object is given to the adapter, so it is changed in place and then followed by
     * notifyDataSetChanged; it is never reassigned.
     */
    private ArrayList<SongInfo> dataList;
    private PlayListAdapter adapter;

    public PlayListDialog(Context context, SongInfo songInfo) {
        super(context);
        mContext = context;
        getWindow().setWindowAnimations(R.style.base_in_from_bottom_dialog_animations);

    }

    @Override
    protected int setLayoutId() {
        return R.layout.dialog_play_list;
    }

    @Override
    protected void initView() {
        tv_play_count = findViewById(R.id.tv_play_count);
        img_dialog_close = findViewById(R.id.img_dialog_close);
        cplv_play_mode = findViewById(R.id.cplv_play_mode);
        tv_play_mode = findViewById(R.id.tv_play_mode);
        img_collect_all = findViewById(R.id.img_collect_all);
        tv_collect_all = findViewById(R.id.tv_collect_all);
        img_clean = findViewById(R.id.img_clean);
        rv_song_list = findViewById(R.id.rv_song_list);

        // The view receives the icons for its types. The type it later reports is what gets saved
        // and passed to changeMode.
        cplv_play_mode.setPlayTypeDrawableSource(new int[]{R.mipmap.icon_dialog_play_list_cycle, R.mipmap.icon_dialog_play_list_random, R.mipmap.icon_dialog_play_list_single});
        cplv_play_mode.setOnChangeTypeListener(new ChangePlayListTypeView.OnChangeTypeListener() {
            @Override
            public void onChangeType(int type) {
                tv_play_mode.setText(cplv_play_mode.getTypeDesc());
                // Saving here lets showData restore the same mode the next time the dialog opens.
                SPUtils.getInstance().put("play_type", type);
                if (clickEventCallBack != null) {
                    clickEventCallBack.changeMode(type);
                }
            }
        });

        // The adapter exists only once initView has run. showData and updateCurrentPlay null-check
        // it for that reason.
        dataList = new ArrayList<>();
        adapter = new PlayListAdapter(dataList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        rv_song_list.setLayoutManager(layoutManager);
        rv_song_list.setAdapter(adapter);

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        img_dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The icon notifies collectionAll right away, before the song-list request returns, while
        // the text below only starts the request.
        img_collect_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSongList();
                if (clickEventCallBack != null) {
                    clickEventCallBack.collectionAll();
                }
            }
        });
        tv_collect_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSongList();
            }
        });
        img_clean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The queue is torn down only after the user confirms in CleanPlayListDialog.
                // Closing that dialog otherwise leaves everything as it is.
                new CleanPlayListDialog(mContext, new CleanPlayListDialog.CleanEventListener() {
                    @Override
                    public void clean() {
                        dismiss();
                        MusicListManage.getInstance().stop();
                        MusicListManage.getInstance().cleanList();
                        if (clickEventCallBack != null) {
                            clickEventCallBack.clean();
                        }
                    }
                }).show();

            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A row whose id matches the now-playing id toggles between pause and resume. Any
                // other row starts that song through playMusicByInfo.
                SongInfo songInfo = PlayListDialog.this.dataList.get(position);
                if (MusicManager.getInstance().getNowPlayingSongId().equals(songInfo.getSongId())) {//如果是当前播放的歌曲
                    if (MusicManager.getInstance().isPlaying()) {//暂停
                        MusicManager.getInstance().pauseMusic();
                    } else {//继续播放
                        MusicManager.getInstance().playMusic();
                    }
                } else {//正常播放
                    MusicManager.getInstance().playMusicByInfo(songInfo);
                }
            }
        });

        tv_play_mode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cplv_play_mode.changeMode();
            }
        });

        // Fires for img_delete, which convert registers as a child click target on every row.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                SongInfo songInfo = dataList.get(position);
                // MusicListManage deletes through a SongListInfo, so one is built from the song's
                // name and id.
                SongListInfo songListInfo = new SongListInfo();
                songListInfo.productionName = songInfo.getSongName();
                songListInfo.productionId = songInfo.getSongId();
                MusicListManage.getInstance().delSongByList(songListInfo);
                dataList.remove(position);
                // Removing the last song takes the same teardown path as the clean dialog:
                // dismiss, stop, clear the list and notify clean.
                if (dataList.size() == 0) {
                    dismiss();
                    MusicListManage.getInstance().stop();
                    MusicListManage.getInstance().cleanList();
                    if (clickEventCallBack != null) {
                        clickEventCallBack.clean();
                    }
                } else {
                    // The count text is refilled from the string resource. With 3 songs left, the
                    // format argument is 3.
                    tv_play_count.setText(String.format(mContext.getResources().getString(R.string.current_play_count), dataList.size()));
                    adapter.notifyDataSetChanged();
                }

            }
        });

    }

    @Override
    protected void showData() {
        // The list is cleared and refilled rather than replaced, because the adapter holds this
        // exact list; each show reflects the manager's current queue.
        dataList.clear();
        dataList.addAll(MusicListManage.getInstance().getPlayList());
        tv_play_count.setText(String.format(mContext.getResources().getString(R.string.current_play_count), dataList.size()));
        // If no mode has ever been saved, the type starts at 0.
        int index = SPUtils.getInstance().getInt("play_type", 0);
        cplv_play_mode.setCurrentType(index);
        tv_play_mode.setText(cplv_play_mode.getTypeDesc());
        if (adapter != null) {
            adapter.updateCurrentPlay();
        }

    }

    public void updateCurrentPlay() {
        if (adapter != null) {
            adapter.updateCurrentPlay();
        }
    }

    /**
     * Requests the user's song lists with the fixed arguments 1, 1 and 200. On success it closes
     * this dialog, gathers the id of every queued song in order, and opens CollectSongListDialog
     * with the lists and those ids. A failed response is converted and shown as a toast.
     */
    public void getSongList() {

        HttpRequest.getInstance()
                .getUserSongListNew(JApplication.getInstance().getUserInfo().getUserId(), 1, 1, 200)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<ArrayList<SongListInfoBean>>>() {

                    @Override
                    protected void onError(ApiHttpException ex) {
                        ToastUtil.toastS(ex.getMessage());
                    }

                    @Override
                    public void onNext(Response<ArrayList<SongListInfoBean>> response) {
                        if (response.isSuccess()) {
                            dismiss();
                            ArrayList<String> listIds = new ArrayList<String>(dataList.size());
                            for (int i = 0; i < dataList.size(); i++) {
                                SongInfo songInfo = dataList.get(i);
                                listIds.add(songInfo.getSongId());
                            }
                            new CollectSongListDialog(mContext, response.data, listIds).show();
                        } else {
                            onError(ApiHttpException.createError(response));

                        }
                    }
                });
    }

    public void setClickEventCallBack(ClickEventCallBack clickEventCallBack) {
        this.clickEventCallBack = clickEventCallBack;
    }

    public interface ClickEventCallBack {
        void clean();

        void collectionAll();

        void changeMode(int type);
    }

    /**
     * Highlights the playing row with an icon, a selected state and a colored artist part. Other
     * rows get gray artist text and no icon.
     */
    private static class PlayListAdapter extends BaseQuickAdapter<SongInfo, BaseViewHolder> {
        private AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan((int) DensityUtils.pt2Px(null,24f), false);
        private ForegroundColorSpan selectForegroundColorSpan = new ForegroundColorSpan(Color.parseColor("#A3F310"));
        private ForegroundColorSpan normalForegroundColorSpan = new ForegroundColorSpan(Color.parseColor("#838485"));
        /**
         * A snapshot of the playing id taken at construction. It changes only through
         * updateCurrentPlay, which also redraws every row.
         */
        private String currentPlay = MusicManager.getInstance().getNowPlayingSongId();

        public PlayListAdapter(ArrayList<SongInfo> list) {
            super(R.layout.item_play_list_song, list);
        }

        public void updateCurrentPlay() {
            currentPlay = MusicManager.getInstance().getNowPlayingSongId();
            notifyDataSetChanged();
        }

        @Override
        protected void convert(BaseViewHolder helper, SongInfo item) {
            TextView tv_song_name = helper.getView(R.id.tv_song_name);
            // For song "A" and artist "B" the text is "A - B". The spans run from index 1, the
            // song name's length, to 5, so they cover only " - B".
            String authorStr = String.format(" - %s", item.getArtist());
            // 为字符串设置不同的样式
            SpannableString mSpannableString = new SpannableString(item.getSongName() + authorStr);
            mSpannableString.setSpan(sizeSpan, item.getSongName().length(), mSpannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ImageView imageView = helper.getView(R.id.img_play_control);
            // Only the row matching currentPlay shows the control icon. It shows pause while music
            // plays and play otherwise, so a playback change needs updateCurrentPlay to refresh
            // it.
            if (item.getSongId().equals(currentPlay)) {
                imageView.setVisibility(View.VISIBLE);
                if (MusicManager.getInstance().isPlaying()) {
                    imageView.setImageResource(R.mipmap.icon_dialog_music_pause);
                } else {
                    imageView.setImageResource(R.mipmap.icon_dialog_music_play);
                }
                mSpannableString.setSpan(selectForegroundColorSpan, item.getSongName().length(), mSpannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_song_name.setSelected(true);
            } else {
                mSpannableString.setSpan(normalForegroundColorSpan, item.getSongName().length(), mSpannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                imageView.setVisibility(View.GONE);
                tv_song_name.setSelected(false);
            }
            tv_song_name.setText(mSpannableString);
            // Registers the delete icon with the adapter so its taps reach the child-click
            // listener set in initListener.
            helper.addOnClickListener(R.id.img_delete);
        }
    }
}
