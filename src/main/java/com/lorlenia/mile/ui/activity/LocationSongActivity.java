/*
 * Lists the songs that MusicListManage keeps as local songs and plays or manages them. The songs
 * come from MusicListManage once, in initData, and initListener then uses the adapter that
 * initData builds, so initData must run first. Tapping a row asks for storage read and write
 * permissions. If they are granted, it opens PlayActivity and hands every song now in the adapter
 * to MusicListManage as the play list. A row's child button opens SongMenuDialog in local mode,
 * and that dialog's option callback removes the row from the adapter.
 */
package com.lorlenia.mile.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lzx.starrysky.model.SongInfo;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseActivity;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.dao.LocalSong;
import com.lorlenia.mile.entity.PlayInfo;
import com.lorlenia.mile.entity.SongListInfo;
import com.lorlenia.mile.manage.MusicListManage;
import com.lorlenia.mile.ui.adapter.LocationSongAdapter;
import com.lorlenia.mile.ui.dialog.SongMenuDialog;
import com.lorlenia.mile.utils.ClickUtil;
import com.lorlenia.mile.utils.ToastUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地音乐
 */
public class LocationSongActivity extends BaseActivity {

    /**
     * ButterKnife fills this RecyclerView through the generated LocationSongActivity_ViewBinding.
     */
    @BindView(R.id.als_rlv)
    RecyclerView mAlsRlv;

    /**
     * Holds the same list object that MusicListManage returned. It is used both for display and as
     * the source of the play queue built in toSongInfoList.
     */
    private LocationSongAdapter mAdapter;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_location_song;
    }

    @Override
    protected IPresenter setPresenter() {
        return null;
    }

    @Override
    protected void onSaveState(Bundle outState) {

    }

    @Override
    protected void restoreInstanceState(Bundle instanceState) {

    }

    @Override
    protected void initView() {
        super.initView();
        mAlsRlv.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initData(IPresenter presenter) {
        // The rows reuse the item_week_song_rank layout. The adapter must exist before
        // initListener attaches its click listeners.
        mAdapter = new LocationSongAdapter(R.layout.item_week_song_rank,
                MusicListManage.getInstance().getLocalSongList());
        mAlsRlv.setAdapter(mAdapter);
    }

    @SuppressLint("CheckResult")
    @Override
    protected void initListener() {
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // When ClickUtil.hasExecute() returns false, the tap is dropped before any permission
            // request or navigation.
            if (!ClickUtil.hasExecute()) {
                return;
            }
            LocalSong localSong = mAdapter.getItem(position);
            // Playback is only started once both permissions are granted. If either is refused,
            // the user sees a toast and nothing plays.
            new RxPermissions(this)
                    .request(Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(granted -> {
                        if (granted) {
                            PlayInfo playInfo = new PlayInfo(localSong.songId,
                                    localSong.songName, localSong.authorName,
                                    localSong.authorIconUrl, localSong.getUrl(),
                                    localSong.coverUrl, localSong.mins,
                                    localSong.authorId);
                            playInfo.listId = "-5";
                            PlayActivity.start(LocationSongActivity.this, playInfo);
                            // The queue is set after PlayActivity.start is called, and it is built
                            // from the adapter's current data, so any rows removed earlier are not
                            // included.
                            setPlayList();
                        } else {
                            ToastUtil.toastS("读取文件权限被禁止");
                        }
                    });
        });
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (!ClickUtil.hasExecute()) {
                return;
            }
            LocalSong model = mAdapter.getItem(position);
            SongMenuDialog songMenuDialog = new SongMenuDialog(LocationSongActivity.this);
            songMenuDialog.setType(SongMenuDialog.LOCAL);
            songMenuDialog.setSongListInfo(
                    new SongListInfo(model.authorId,
                            model.filePath,
                            model.coverUrl,
                            model.mins,
                            model.authorName,
                            model.songId,
                            model.songName));
            songMenuDialog.setOnOptionListener(content -> {
                // The index is looked up again by object instead of using the captured position,
                // because earlier removals may have shifted the row.
                int index = mAdapter.getData().indexOf(model);
                mAdapter.remove(index);
                mAdapter.notifyItemRemoved(index);
            });
            songMenuDialog.show();
        });
    }

    private void setPlayList() {
        // The list is tagged with this class's simple name, "LocationSongActivity", so
        // MusicListManage can tell which list is current.
        MusicListManage.getInstance().setCurrentListTag(this.getClass().getSimpleName());
        List<SongInfo> songInfoList = toSongInfoList();
        MusicListManage.getInstance().setConverPlayList_s(songInfoList);
    }

    private List<SongInfo> toSongInfoList() {
        List<SongInfo> list = new ArrayList<>();
        // Each LocalSong is copied field by field into a SongInfo in adapter order. The song URL
        // comes from sourceUrl, and an empty adapter gives an empty list.
        for (LocalSong localSong : mAdapter.getData()) {
            SongInfo info = new SongInfo();
            info.setArtistId(localSong.authorId);
            info.setSongId(localSong.songId);
            info.setSongUrl(localSong.sourceUrl);
            info.setArtist(localSong.authorName);
            info.setSongName(localSong.songName);
            info.setSongCover(localSong.coverUrl);
            list.add(info);
        }
        return list;
    }

}
