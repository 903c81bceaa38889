/*
 * Shows a list of songs passed in the launching intent, lets the user tick any number of them, and
 * then either adds the chosen songs to a song list or downloads them. Item taps and the select-all
 * label both update each song's isSelect flag and selectMap together. After each change they
 * redraw the rows, update the count in the title, and turn the collect and download buttons on or
 * off. Collect asks the presenter for the user's song lists and opens a dialog in
 * getSongListSuccess. Download asks for confirmation, then hands the selected songs to
 * MultiDownLoadService.
 */
package com.lorlenia.mile.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseAutoAdapterActivity;
import com.lorlenia.mile.entity.SongInfoBean;
import com.lorlenia.mile.entity.SongListInfoBean;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.manage.EventManage;
import com.lorlenia.mile.service.MultiDownLoadService;
import com.lorlenia.mile.ui.contract.newversion.SongListSelectMoreContract;
import com.lorlenia.mile.ui.dialog.CollectSongListDialog;
import com.lorlenia.mile.ui.dialog.TipsDialog;
import com.lorlenia.mile.ui.presenter.newversion.SongListSelectMorePresent;
import com.lorlenia.mile.utils.DensityUtils;

import java.util.ArrayList;

public class SongListMoreSelectActivity extends BaseAutoAdapterActivity<SongListSelectMorePresent> implements SongListSelectMoreContract.ISongListSelectMoreView {

    @BindView(R.id.rlayout_title_bar)
    public RelativeLayout rlayout_title_bar;
    @BindView(R.id.img_back)
    public ImageView img_back;
    @BindView(R.id.tv_all)
    public TextView tv_all;
    @BindView(R.id.tv_title)
    public TextView tv_title;
    @BindView(R.id.img_collect)
    public ImageView img_collect;
    @BindView(R.id.img_download)
    public ImageView img_download;
    @BindView(R.id.rv_song_list)
    public RecyclerView rv_song_list;

    /**
     * Built in initView over dataList, so the list must already have been read from the intent in
     * init.
     */
    private SongListAdapter adapter;
    private ArrayList<SongInfoBean> dataList = new ArrayList<>();
    /**
     * Selected songs keyed by their position in dataList, so a song's flag and its map entry stay
     * paired. SparseArray keeps its keys sorted, so valueAt walks the songs in list order:
     * selecting positions 3 then 1 gives 1, 3.
     */
    private SparseArray<SongInfoBean> selectMap = new SparseArray<>();
    private SongListSelectMorePresent present;
    private CollectSongListDialog collectSongListDialog;
    /**
     * Stays 0 when the screen is opened by the start overload without a type, and then no
     * analytics event is logged on collect or download.
     */
    private int listType;

    public static void start(Activity activity, ArrayList<SongInfoBean> data) {
        Intent intent = new Intent(activity, SongListMoreSelectActivity.class);
        intent.putParcelableArrayListExtra("data", data);
        activity.startActivity(intent);
    }

    /**
     * The type is stored as listType and only decides which analytics event name the collect and
     * download clicks report.
     */
    public static void start(Activity activity, ArrayList<SongInfoBean> data, int type) {
        Intent intent = new Intent(activity, SongListMoreSelectActivity.class);
        intent.putParcelableArrayListExtra("data", data);
        intent.putExtra("listType", type);
        activity.startActivity(intent);
    }

    @Override
    protected ViewGroup getTitleView() {
        return rlayout_title_bar;
    }

    @Override
    protected SongListSelectMorePresent setPresenter() {
        // Created once and cached, because the collect click calls the present field directly.
        if (present == null) {
            present = new SongListSelectMorePresent(this);
        }
        return present;
    }

    @Override
    protected void init() {
        super.init();
        initStateBar();
        dataList = getIntent().getParcelableArrayListExtra("data");
        listType = getIntent().getIntExtra("listType", 0);
    }

    @Override
    protected void initData(SongListSelectMorePresent present) {

    }

    @Override
    protected void initView() {
        super.initView();
        img_collect.setEnabled(false);
        img_download.setEnabled(false);
        adapter = new SongListAdapter(dataList);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped position is used both as the index into dataList and as the selectMap
                // key, so the flag and the map entry flip together.
                SongInfoBean songInfo = dataList.get(position);
                if (songInfo.isSelect) {
                    songInfo.isSelect = false;
                    selectMap.remove(position);
                } else {
                    songInfo.isSelect = true;
                    selectMap.put(position, songInfo);
                }
                // The action buttons are enabled exactly when at least one song is selected.
                if (selectMap.size() > 0) {
                    img_collect.setEnabled(true);
                    img_download.setEnabled(true);
                } else {
                    img_collect.setEnabled(false);
                    img_download.setEnabled(false);
                }
                // Rebinding every row makes convert redraw each selection icon from its isSelect
                // flag.
                adapter.notifyDataSetChanged();

                tv_title.setText(String.format("已选择%s首", selectMap.size()));
                // With 3 songs, selecting the third one makes the map size 3, equal to the list
                // size, so the label offers to clear all.
                if (selectMap.size() == dataList.size()) {
                    tv_all.setText("取消全选");
                } else {
                    tv_all.setText("全选");
                }
            }
        });
        rv_song_list.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rv_song_list.setAdapter(adapter);
        tv_title.setText(String.format("已选择%s首", 0));
    }

    @Override
    protected void initListener() {
        tv_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an empty list both sizes are 0, so this branch runs, the label resets and
                // the buttons stay disabled.
                if (selectMap.size() == dataList.size()) {
                    for (int i = 0; i < dataList.size(); i++) {
                        SongInfoBean songInfo = dataList.get(i);
                        songInfo.isSelect = false;
                    }
                    selectMap.clear();
                    tv_all.setText("全选");
                } else {
                    // Selects every song, even ones already ticked. put overwrites an existing
                    // key, so with 2 of 5 already selected the map ends with exactly 5 entries.
                    for (int i = 0; i < dataList.size(); i++) {
                        SongInfoBean songInfo = dataList.get(i);
                        songInfo.isSelect = true;
                        selectMap.put(i, songInfo);
                    }
                    tv_all.setText("取消全选");
                }
                adapter.notifyDataSetChanged();

                tv_title.setText(String.format("已选择%s首", selectMap.size()));
                if (selectMap.size() > 0) {
                    img_collect.setEnabled(true);
                    img_download.setEnabled(true);
                } else {
                    img_collect.setEnabled(false);
                    img_download.setEnabled(false);
                }
            }
        });

        img_collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //（收藏、下载） 1 榜单 2 节拍列表 3 歌曲广场
                if (listType == 1) {
                    EventManage.OnEventClick(SongListMoreSelectActivity.this, "hotSongMutiChoiceType_click", "hotSongMutiChoiceType_click_typeName", "收藏");
                } else if (listType == 2) {
                    EventManage.OnEventClick(SongListMoreSelectActivity.this, "beatsListMutiChoiceType_click", "beatsListMutiChoiceType_click_typeName", "收藏");
                } else if (listType == 3) {
                    EventManage.OnEventClick(SongListMoreSelectActivity.this, "songsMultiChoiceType_click", "songsMultiChoiceType_click_typeName", "收藏");
                }
                // Checked again even though the button is disabled with no selection. The
                // presenter's answer arrives in getSongListSuccess.
                if (selectMap.size() > 0) {
                    present.getSongList();
                }
            }
        });
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        img_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //（收藏、下载） 1 榜单 2 节拍列表 3 歌曲广场

                if (listType == 1) {
                    EventManage.OnEventClick(SongListMoreSelectActivity.this, "hotSongMutiChoiceType_click", "hotSongMutiChoiceType_click_typeName", "下载");
                } else if (listType == 2) {
                    EventManage.OnEventClick(SongListMoreSelectActivity.this, "beatsListMutiChoiceType_click", "beatsListMutiChoiceType_click_typeName", "下载");
                } else if (listType == 3) {
                    EventManage.OnEventClick(SongListMoreSelectActivity.this, "songsMultiChoiceType_click", "songsMultiChoiceType_click_typeName", "下载");
                }

                // The left button only closes the dialog. The right button starts the download.
                TipsDialog tipsDialog = new TipsDialog(SongListMoreSelectActivity.this, "提示\n即将开始下载所选歌曲", new TipsDialog.OnButtonClickListener() {
                    @Override
                    public void onLeftButtonClick(TipsDialog dialog, View v) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onRightButtonClick(TipsDialog dialog, View v) {
                        // This local list hides the field of the same name, so the displayed list
                        // is left untouched. It holds the selected songs in ascending position
                        // order.
                        ArrayList<SongInfoBean> dataList = new ArrayList<>(selectMap.size());
                        for (int i = 0; i < selectMap.size(); i++) {
                            dataList.add(selectMap.valueAt(i));
                        }
                        Intent intent = new Intent(SongListMoreSelectActivity.this, MultiDownLoadService.class);
                        intent.putExtra("downloadList", dataList);
                        startService(intent);
                        dialog.dismiss();
                        toast("开始下载...");
                    }
                });
                tipsDialog.show();
            }
        });

    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {

    }

    @Override
    protected void onSaveState(Bundle outState) {

    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_select_more_song;
    }

    @Override
    public void getSongListSuccess(ArrayList<SongListInfoBean> dataList) {
        // Collects the productionId of each selected song, in list order, for the dialog.
        ArrayList<String> songIdList = new ArrayList<>(selectMap.size());
        for (int i = 0; i < selectMap.size(); i++) {
            SongInfoBean songInfoBean = selectMap.valueAt(i);
            songIdList.add(songInfoBean.productionId);
        }
        // The dialog is created only once. Later calls pass it the new ids and song lists before
        // showing it again.
        if (collectSongListDialog == null) {
            collectSongListDialog = new CollectSongListDialog(SongListMoreSelectActivity.this, dataList, songIdList);
        } else {
            collectSongListDialog.setSongIdList(songIdList);
            collectSongListDialog.setDataList(dataList);
        }
        collectSongListDialog.show();
    }

    /**
     * A failed request changes nothing on screen.
     */
    @Override
    public void getSongListFail(ApiHttpException throwable) {

    }

    /**
     * Draws each row as "name - author" with a selection icon. One set of span objects is shared
     * by every row.
     */
    private static class SongListAdapter extends BaseQuickAdapter<SongInfoBean, BaseViewHolder> {

        private ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#838485"));//字体颜色
        /**
         * 24 pt is converted to a size that is passed in pixels, because the dip flag is false.
         */
        private AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan((int) DensityUtils.pt2Px(mContext, 24), false);

        public SongListAdapter(ArrayList<SongInfoBean> dataList) {
            super(R.layout.item_song_select, dataList);
        }

        @Override
        protected void convert(BaseViewHolder helper, SongInfoBean item) {
            // The spans run from the end of the name to the end of the text. For the name "Abc"
            // and the author "Xy", the text "Abc - Xy" has length 8, so characters 3 to 8, " -
            // Xy", are shown smaller and grey.
            SpannableString spannableString = new SpannableString(item.productionName + " - " + item.authorName);
            spannableString.setSpan(sizeSpan, item.productionName.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(foregroundColorSpan, item.productionName.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            helper.setText(R.id.tv_song_des, spannableString);
            ImageView img_select = helper.getView(R.id.img_select);
            // The selected state of the icon mirrors the song's isSelect flag.
            img_select.setSelected(item.isSelect);
        }
    }
}
