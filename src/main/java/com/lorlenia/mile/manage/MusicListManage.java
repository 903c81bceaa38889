/*
 * Keeps the single in-memory play queue behind a MusicManager player and picks the song to play
 * before or after a given one. Converter methods rebuild or extend the queue, each mapping an
 * entity's author, production, source url and cover fields onto a new SongInfo. The play methods
 * update the shared PlayInfo, make sure the song is queued and hand it to MusicManager. The
 * instance registers itself as a player listener when built, so onPlayCompletion advances by the
 * stored mode: 1 picks at random, 2 replays the finished song, and any other value steps through
 * the list. A song queued by addSongToNextPlay is held in nextPlay, which beats the random pick
 * until nextPlay(SongInfo) consumes it.
 */
package com.lorlenia.mile.manage;

import com.blankj.utilcode.util.SPUtils;
import com.lzx.starrysky.manager.MusicManager;
import com.lzx.starrysky.manager.OnPlayerEventListener;
import com.lzx.starrysky.model.SongInfo;
import com.lzx.starrysky.notification.ChangeDataObserver;
import com.lorlenia.mile.config.JApplication;
import com.lorlenia.mile.dao.LocalBeats;
import com.lorlenia.mile.dao.LocalBeatsDao;
import com.lorlenia.mile.dao.LocalSong;
import com.lorlenia.mile.dao.LocalSongDao;
import com.lorlenia.mile.dao.PlayListSong;
import com.lorlenia.mile.dao.PlayListSongDao;
import com.lorlenia.mile.entity.MyProduction;
import com.lorlenia.mile.entity.PlayInfo;
import com.lorlenia.mile.entity.ProductionInfo;
import com.lorlenia.mile.entity.SongListInfo;
import com.lorlenia.mile.utils.ListUtil;
import com.lorlenia.mile.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

import rx.Subscription;

/**
 * 音乐列表管理类 单例
 */
public class MusicListManage implements OnPlayerEventListener {

    /**
     * Eager singleton assigned in the static block below, so the constructor's listener
     * registration and preference read run when the class is first initialised.
     */
    private static MusicListManage musicManage;

    /**
     * 是否是试听状态
     */
    private boolean isAudition = false;

    static {
        musicManage = new MusicListManage();
    }

    /**
     * The queue itself; getPlayList returns this same object. The replacing setters clear it in
     * place when it holds songs, but assign a fresh list when ListUtil reports it empty, so an
     * earlier reference to an empty list stops tracking the queue.
     */
    private ArrayList<SongInfo> playList;
    /**
     * Song picked by addSongToNextPlay; getNextSong reads it only in random mode, and
     * nextPlay(SongInfo) sets it back to null once it gets past its guards.
     */
    private SongInfo nextPlay;
    /**
     * Stored by playSong; the play methods write the new song's id, url and size into it and pass
     * it back to playSong, so they skip this step until some PlayInfo has been stored.
     */
    private PlayInfo mPlayInfo;

    private Subscription mSubscribe;
    private Subscription mPlaySubscribe;
    /**
     * Play mode: 1 is random in getNextSong and getPreSong, 2 makes onPlayCompletion replay the
     * same song, other values step in list order. The setter changes only this field.
     */
    private int currentPlayListType = 0;
    /**
     * Compared by isCurrentListTag; starts as "".
     */
    private String currentListTag = "";
    /**
     * Id of the list the queue came from. addSongToPlayList, addSongToNextPlay, delSongByList and
     * cleanList reset it to ""; only addPlayListAfterClean and playListSong store a real id.
     */
    private String currentListId = "";

    public void setCurrentPlayListType(int currentPlayListType) {
        this.currentPlayListType = currentPlayListType;
    }

    public int getCurrentPlayListType() {
        return currentPlayListType;
    }

    public PlayInfo getPlayInfo() {
        return mPlayInfo;
    }

    public void setAudition(boolean audition) {
        isAudition = audition;
    }

    /**
     * Registering here is what gets onPlayCompletion called; the play mode is restored from the
     * "play_type" preference, defaulting to 0.
     */
    private MusicListManage() {
        playList = new ArrayList<>();
        MusicManager.getInstance().addPlayerEventListener(this);
        currentPlayListType = SPUtils.getInstance().getInt("play_type", 0);
    }

    /**
     * 获取播放列表
     *
     * @return
     */
    public ArrayList<SongInfo> getPlayList() {
        return playList;
    }

    /**
     * 获取下一首
     *
     * @param song
     * @return
     */
    public SongInfo getNextSong(SongInfo song) {
        // An empty queue hands back the same song, so the caller restarts it.
        if (ListUtil.isEmpty(playList)) {
            // 列表为空
            return song;
        }
        // In random mode a song queued through addSongToNextPlay wins; otherwise getRandomSong
        // draws one.
        if (getCurrentPlayListType() == 1) {
            // 随机播放
            if (nextPlay != null) {
                return nextPlay;
            } else {
                return getRandomSong(song);
            }
        }
        // Example with 3 queued songs: index 0 gives item 1, index 2 wraps to item 0, and a song
        // outside the queue (-1) also gives item 0.
        int index = ListUtil.getPosition(playList, song);
        if (index == -1) {
            // 该歌曲不存在当前的列表中时返回第一首
            return playList.get(0);
        }

        if (index == playList.size() - 1) {
            // 最后一首时返回第一首
            return playList.get(0);
        }
        return playList.get(index + 1);
    }

    /**
     * Draws a uniform index and returns null on an empty queue.
     */
    private SongInfo getRandomSong(SongInfo oldSong) {
        if (ListUtil.isEmpty(playList)) {
            // 列表为空
            return null;
        }
        Random random = new Random();
        int index = random.nextInt(playList.size());
        SongInfo info = playList.get(index);
        // With six or more songs, drawing oldSong (by equals) triggers another draw, so the same
        // song is not picked twice in a row. With, say, 4 songs, oldSong can come back.
        if (playList.size() >= 6) {
            if (info.equals(oldSong)) {
                return getRandomSong(oldSong);
            }
        }

        return info;
    }

    /**
     * 获取前一首
     *
     * @param song
     * @return
     */
    public SongInfo getPreSong(SongInfo song) {
        // As in getNextSong, an empty queue returns the song itself.
        if (ListUtil.isEmpty(playList)) {
            // 列表为空
            return song;
        }
        // Random mode ignores nextPlay here, so going back is always a fresh draw.
        if (getCurrentPlayListType() == 1) {
            // 随机播放
            return getRandomSong(song);
        }
        int index = ListUtil.getPosition(playList, song);
        // Unlike getNextSong, a song outside the queue gives null, and prePlay then does nothing.
        if (index == -1) {
            //该歌曲不存在当前的列表中
            return null;
        }
        // Example with 3 songs: index 0 wraps to index 2.
        if (index == 0) {
            // 最前一首的前一首是最后一首
            return playList.get(playList.size() - 1);
        }
        return playList.get(index - 1);
    }

    /**
     * 重置为推荐趴的列表
     */
    public void setConverPlayList(List<SongListInfo> list) {
        // Replaces the queue with one SongInfo per entry: productionId becomes the song id and
        // sourceUrl the song url. An empty input leaves the queue untouched.
        if (ListUtil.isEmpty(list)) {
            return;
        }
        // Clearing in place keeps the object that getPlayList handed out.
        if (!ListUtil.isEmpty(playList)) {
            playList.clear();
        } else {
            playList = new ArrayList<>();
        }

        for (SongListInfo songListInfo : list) {
            SongInfo info = new SongInfo();
            info.setArtistId(songListInfo.authorId);
            info.setSongId(songListInfo.productionId);
            info.setSongUrl(songListInfo.sourceUrl);
            info.setArtist(songListInfo.authorName);
            info.setSongName(songListInfo.productionName);
            info.setSongCover(songListInfo.coverUrl);
            playList.add(info);
        }
    }

    /**
     * 搜索列表转换 ProductionInfo
     *
     * @param list
     */
    public void setProductionInfoConverPlayList(List<ProductionInfo> list) {
        // Same replace-and-map as setConverPlayList, for ProductionInfo entries; an empty input
        // keeps the old queue.
        if (ListUtil.isEmpty(list)) {
            return;
        }
        if (!ListUtil.isEmpty(playList)) {
            playList.clear();
        } else {
            playList = new ArrayList<>();
        }

        for (ProductionInfo info : list) {
            SongInfo songInfo = new SongInfo();
            songInfo.setArtistId(info.authorId);
            songInfo.setSongId(info.productionId);
            songInfo.setSongUrl(info.sourceUrl);
            songInfo.setArtist(info.authorName);
            songInfo.setSongName(info.productionName);
            songInfo.setSongCover(info.coverUrl);
            playList.add(songInfo);
        }
    }

    /**
     * 作品转换
     *
     * @param list
     */
    public void setMyProductionConverPlayList(List<MyProduction> list) {
        // Same replace-and-map for MyProduction entries.
        if (ListUtil.isEmpty(list)) {
            return;
        }
        if (!ListUtil.isEmpty(playList)) {
            playList.clear();
        } else {
            playList = new ArrayList<>();
        }

        for (MyProduction information : list) {
            SongInfo info = new SongInfo();
            info.setArtistId(information.authorId);
            info.setSongId(information.productionId);
            info.setSongUrl(information.sourceUrl);
            info.setArtist(information.authorName);
            info.setSongName(information.productionName);
            info.setSongCover(information.coverUrl);
            playList.add(info);
        }
    }

    /**
     * 作品转换
     *
     * @param list
     */
    public void appendMyProductionConverPlayList(List<MyProduction> list) {
        // Appends instead of replacing, with no indexOf check, so songs already queued can appear
        // twice.
        if (ListUtil.isEmpty(list)) {
            return;
        }
        if (ListUtil.isEmpty(playList)) {
            playList = new ArrayList<>();
        }

        for (MyProduction information : list) {
            SongInfo info = new SongInfo();
            info.setArtistId(information.authorId);
            info.setSongId(information.productionId);
            info.setSongUrl(information.sourceUrl);
            info.setArtist(information.authorName);
            info.setSongName(information.productionName);
            info.setSongCover(information.coverUrl);
            playList.add(info);
        }
    }

    /**
     * 搜索列表转换 ProductionInfo
     *
     * @param list
     */
    public void appendProductionInfoConverPlayList(List<ProductionInfo> list) {
        // Appending counterpart for ProductionInfo; duplicates are kept as in the other append
        // methods.
        if (ListUtil.isEmpty(list)) {
            return;
        }

        if (ListUtil.isEmpty(playList)) {
            playList = new ArrayList<>();
        }

        for (ProductionInfo info : list) {
            SongInfo songInfo = new SongInfo();
            songInfo.setArtistId(info.authorId);
            songInfo.setSongId(info.productionId);
            songInfo.setSongUrl(info.sourceUrl);
            songInfo.setArtist(info.authorName);
            songInfo.setSongName(info.productionName);
            songInfo.setSongCover(info.coverUrl);
            playList.add(songInfo);
        }
    }

    /**
     * SongInfo 转换
     *
     * @param list
     */
    public void setConverPlayList_s(List<SongInfo> list) {
        // Copies the given SongInfo references, so the queue and the caller's list share the same
        // objects.
        if (ListUtil.isEmpty(list)) {
            return;
        }
        if (!ListUtil.isEmpty(playList)) {
            playList.clear();
        } else {
            playList = new ArrayList<>();
        }
        playList.addAll(list);
    }

    /**
     * 追加推荐趴的列表
     */
    public void appendConverPlayList(List<SongListInfo> list) {
        // Appends mapped SongListInfo entries without replacing or de-duplicating.
        if (ListUtil.isEmpty(list)) {
            return;
        }
        if (ListUtil.isEmpty(playList)) {
            playList = new ArrayList<>();
        }
        for (SongListInfo songListInfo : list) {
            SongInfo info = new SongInfo();
            info.setArtistId(songListInfo.authorId);
            info.setSongId(songListInfo.productionId);
            info.setSongUrl(songListInfo.sourceUrl);
            info.setArtist(songListInfo.authorName);
            info.setSongName(songListInfo.productionName);
            info.setSongCover(songListInfo.coverUrl);
            playList.add(info);
        }
    }

    /**
     * 追加推荐趴的列表
     */
    public void appendConverPlayList_s(List<SongInfo> list) {
        // Appends the given SongInfo references as they are, duplicates included.
        if (ListUtil.isEmpty(list)) {
            return;
        }
        if (ListUtil.isEmpty(playList)) {
            playList = new ArrayList<>();
        }
        playList.addAll(list);
    }

    public static MusicListManage getInstance() {
        return musicManage;
    }

    public void playSong(final PlayInfo info) {
        this.mPlayInfo = info;
        // A list id of "-5" rebuilds the whole queue from the local song table on every call. This
        // includes each prePlay, nextPlay or play made while the stored PlayInfo carries that id.
        // playSong itself starts no playback.
        if ("-5".equals(mPlayInfo.listId)) {
            // 本地音乐
            initLocalList();
        }
    }

    /**
     * 初始化本地列表
     */
    private void initLocalList() {
        // Maps each LocalSong, newest CreateDate first, using filePath as the song url, then
        // pushes the rebuilt queue to ChangeDataObserver's subscribers.
        List<LocalSong> songList = getLocalSongList();

        if (playList == null) {
            playList = new ArrayList<>();
        } else {
            playList.clear();
        }

        for (LocalSong song : songList) {
            SongInfo info = new SongInfo();
            info.setSongName(song.songName);
            info.setSongUrl(song.filePath);
            info.setArtist(song.authorName);
            info.setSongId(song.songId);
            info.setSongCover(song.coverUrl);
            info.setArtistId(song.authorId);
            playList.add(info);
        }

        ChangeDataObserver.getInstance().notifyAllSubject(playList);
    }

    /**
     * Loads every LocalSong row through the app's DAO session, ordered by CreateDate descending.
     */
    public List<LocalSong> getLocalSongList() {
        return JApplication.getInstance().getDaoSession()
                .getLocalSongDao()
                .queryBuilder()
                .orderDesc(LocalSongDao.Properties.CreateDate)
                .build()
                .list();
    }

    /**
     * Same query for LocalBeats rows, newest CreateDate first.
     */
    public List<LocalBeats> getLocalBeatsList() {
        return JApplication.getInstance().getDaoSession()
                .getLocalBeatsDao()
                .queryBuilder()
                .orderDesc(LocalBeatsDao.Properties.CreateDate)
                .build()
                .list();
    }

    /**
     * Only onPlayCompletion does work; the other listener callbacks are empty, including the
     * onMusicSwitch that notifySwitch also sends to this instance.
     */
    @Override
    public void onMusicSwitch(SongInfo song) {

    }

    @Override
    public void onPlayerStart() {

    }

    @Override
    public void onPlayerPause() {

    }

    @Override
    public void onError(int errorCode, String errorMsg) {

    }

    @Override
    public void onPlayCompletion(SongInfo song) {
        // When ClockStopManage reports status CM, playback stops instead of advancing.
        if (ClockStopManage.getInstance().getStatus() == ClockStopManage.Status.CM) {
            MusicManager.getInstance().stopMusic();
            return;
        }
        // Mode 2 replays the finished song through play. Any other mode goes through nextPlay,
        // which draws at random in mode 1.
        if (getCurrentPlayListType() == 2) {
            play(song);
        } else {
            nextPlay(song);
        }
    }

    @Override
    public void onPlayerStop() {

    }

    @Override
    public void onBuffering() {

    }

    public void prePlay(SongInfo songInfo) {

        // Nothing happens in audition state or for a null song.
        if (isAudition) {
            return;
        }

        if (songInfo == null) {
            return;
        }

        // A null here means the song is not queued in list order, and the call ends.
        final SongInfo song = getPreSong(songInfo);
        if (song == null) {
            return;
        }

        // The shared PlayInfo is kept in step before playback starts; listeners hear of the switch
        // before MusicManager plays the song.
        if (mPlayInfo != null) {
            mPlayInfo.productionId = song.getSongId();
            mPlayInfo.sourceUrl = song.getSongUrl();
            mPlayInfo.songSec = song.getSize();
            playSong(mPlayInfo);
        }

        notifySwitch(song);
        MusicManager.getInstance().playMusicByInfo(song);
    }

    /**
     * Starts from whatever MusicManager reports as playing; a null is ignored by
     * prePlay(SongInfo).
     */
    public void prePlay() {
        SongInfo song = getCurrentInfo();
        prePlay(song);
    }

    public void stop() {
        MusicManager.getInstance().stopMusic();
    }

    /**
     * Same guards and steps as prePlay(SongInfo), but moves forward.
     */
    public void nextPlay(SongInfo songInfo) {

        if (isAudition) {
            return;
        }

        if (songInfo == null) {
            return;
        }

        final SongInfo song = getNextSong(songInfo);
        if (song == null) {
            return;
        }

        if (mPlayInfo != null) {
            mPlayInfo.productionId = song.getSongId();
            mPlayInfo.sourceUrl = song.getSongUrl();
            mPlayInfo.songSec = song.getSize();
            playSong(mPlayInfo);
        }
        notifySwitch(song);
        MusicManager.getInstance().playMusicByInfo(song);
        // Clearing nextPlay here means a song set by addSongToNextPlay is used once; the next
        // advance in random mode draws again.
        if (nextPlay != null) {
            nextPlay = null;
        }
    }

    private void notifySwitch(SongInfo song) {

        // Sends onMusicSwitch to each MusicManager listener, this one included. Iterating a
        // CopyOnWriteArrayList walks a snapshot, so listeners can unregister during the loop.
        CopyOnWriteArrayList<OnPlayerEventListener> listeners = MusicManager.getInstance().getPlayerEventListeners();

        if (song != null) {
            for (OnPlayerEventListener onPlayerEventListener : listeners) {
                onPlayerEventListener.onMusicSwitch(song);
            }
        }
    }

    /**
     * Plays the given song directly, appending it if absent. Unlike prePlay and nextPlay, it does
     * not call notifySwitch.
     */
    public void play(SongInfo songInfo) {
        if (isAudition) {
            return;
        }
        if (songInfo == null) {
            return;
        }

        if (mPlayInfo != null) {
            mPlayInfo.productionId = songInfo.getSongId();
            mPlayInfo.sourceUrl = songInfo.getSongUrl();
            mPlayInfo.songSec = songInfo.getSize();
            playSong(mPlayInfo);
        }

        addSongToPlayList(songInfo);
        MusicManager.getInstance().playMusicByInfo(songInfo);
    }

    public void playListSong(SongInfo songInfo, String listId) {
        if (isAudition) {
            return;
        }
        if (songInfo == null) {
            return;
        }

        if (mPlayInfo != null) {
            mPlayInfo.productionId = songInfo.getSongId();
            mPlayInfo.sourceUrl = songInfo.getSongUrl();
            mPlayInfo.songSec = songInfo.getSize();
            playSong(mPlayInfo);
        }

        addSongToPlayList(songInfo);
        MusicManager.getInstance().playMusicByInfo(songInfo);
        // Set after addSongToPlayList, which resets the id to "", so the queue stays tagged with
        // listId.
        this.currentListId = listId;
    }

    public void nextPlay() {
        SongInfo song = getCurrentInfo();
        nextPlay(song);

    }

    public SongInfo getCurrentInfo() {
        return MusicManager.getInstance().getNowPlayingSongInfo();
    }

    /**
     * Toggles by asking MusicManager whether it is playing right now.
     */
    public void playOrPause() {
        if (MusicManager.getInstance().isPlaying()) {
            MusicManager.getInstance().pauseMusic();
        } else {
            MusicManager.getInstance().playMusic();
        }
    }

    /**
     * 删除歌单中的歌曲
     *
     * @param songListInfo
     */
    public void delSongByList(SongListInfo songListInfo) {
        if (ListUtil.isEmpty(playList)) {
            return;
        }

        // ListUtil.getObj looks up the queued entry for this id-only probe, and the entry it
        // returns is what gets removed.
        SongInfo songInfo = new SongInfo();
        songInfo.setSongId(songListInfo.productionId);
        SongInfo info = ListUtil.getObj(playList, songInfo);
        if (info != null) {
            final SongInfo oldInfo = getCurrentInfo();
            // With nothing playing, the song is removed without advancing.
            if (oldInfo == null) {
                playList.remove(info);
                this.currentListId = "";
                return;
            }
            // The player moves on while the song is still queued, so getNextSong can find its
            // position. Example: deleting playing B from [A, B, C] plays C, then leaves [A, C].
            if (info.equals(oldInfo)) {
                // 播放下一首
                nextPlay();
            }
            playList.remove(info);
            this.currentListId = "";
        }
    }

    public String getCurrentListTag() {
        return currentListTag;
    }

    public void setCurrentListTag(String currentListTag) {
        this.currentListTag = currentListTag;
    }

    public boolean isCurrentListTag(String listTag) {
        // listTag must not be null.
        return listTag.equals(currentListTag);
    }

    public void initPlayList() {
    }

    /**
     * Appends only when indexOf, which uses equals, finds no match, so a queued song keeps its
     * place. Any non-null song still resets currentListId.
     */
    public void addSongToPlayList(SongInfo songInfo) {
        if (songInfo != null) {
            if (playList.indexOf(songInfo) == -1) {
                playList.add(songInfo);
            }
            this.currentListId = "";
        }
    }

    /**
     * Upserts a PlayListSong keyed by song id: it loads by id, inserts when absent and otherwise
     * updates with the freshly built row.
     */
    private void saveSongToDatabase(SongInfo song) {
        if (song != null) {
            PlayListSong playListSong = new PlayListSong();
            playListSong.artist = song.getArtist();
            playListSong.songCover = song.getSongCover();
            playListSong.songUrl = song.getSongUrl();
            playListSong.songName = song.getSongName();
            playListSong.songId = song.getSongId();

            PlayListSongDao playListSongDao = JApplication.getInstance().getDaoSession().getPlayListSongDao();

            PlayListSong temp = playListSongDao.load(song.getSongId());
            if (temp == null) {
                playListSongDao.insert(playListSong);
            } else {
                playListSongDao.update(playListSong);
            }
        }
    }

    /**
     * Same upsert for a LocalSong, storing sourceUrl as songUrl and filePath as localUrl.
     */
    private void saveSongToDatabase(LocalSong song) {
        if (song != null) {
            PlayListSong playListSong = new PlayListSong();
            playListSong.artist = song.getAuthorName();
            playListSong.songCover = song.getCoverUrl();
            playListSong.songUrl = song.getSourceUrl();
            playListSong.songId = song.getSongId();
            playListSong.localUrl = song.getFilePath();

            PlayListSongDao playListSongDao = JApplication.getInstance().getDaoSession().getPlayListSongDao();

            PlayListSong temp = playListSongDao.load(song.getSongId());
            if (temp == null) {
                playListSongDao.insert(playListSong);
            } else {
                playListSongDao.update(playListSong);
            }
        }
    }

    /**
     * Deletes the row loaded by song id; an unknown id changes nothing.
     */
    private void deleteSongForDatabase(SongInfo song) {
        if (song != null) {
            PlayListSongDao playListSongDao = JApplication.getInstance().getDaoSession().getPlayListSongDao();
            PlayListSong temp = playListSongDao.load(song.getSongId());
            if (temp != null) {
                playListSongDao.delete(temp);
            }
        }
    }

    /**
     * Same id-based delete for a LocalSong.
     */
    private void deleteLocalSongForDatabase(LocalSong song) {
        if (song != null) {
            PlayListSongDao playListSongDao = JApplication.getInstance().getDaoSession().getPlayListSongDao();
            PlayListSong temp = playListSongDao.load(song.getSongId());
            if (temp != null) {
                playListSongDao.delete(temp);
            }
        }
    }

    /**
     * 新增到播放列表
     *
     * @param list
     */
    public void addPlayList(List<SongInfo> list) {
        // list must not be null. Each song goes through addSongToPlayList, so queued songs are
        // skipped and any non-null song clears currentListId.
        for (SongInfo song : list) {
            addSongToPlayList(song);
        }
    }

    /**
     * 清空列表后新增
     *
     * @param list
     */
    public void addPlayListAfterClean(String listId, List<SongInfo> list) {
        // An empty input leaves both the queue and currentListId as they are.
        if (ListUtil.isEmpty(list)) {
            return;
        }
        if (!ListUtil.isEmpty(playList)) {
            playList.clear();
        } else {
            playList = new ArrayList<>();
        }
        playList.addAll(list);
        // A null or empty listId is stored as "".
        this.currentListId = StringUtil.isEmpty(listId) ? "" : listId;
    }

    public void addSongToNextPlay(SongInfo songInfo) {
        if (songInfo != null) {
            // Removing an existing copy first keeps a single entry, and oldIndex is then measured
            // on the shortened list. Example: [A, B, C, D] with B playing and D added: removing D
            // gives [A, B, C], oldIndex is 1, and the result is [A, B, D, C].
            int index = playList.indexOf(songInfo);
            if (index != -1) {
                playList.remove(index);
            }
            int oldIndex = playList.indexOf(MusicManager.getInstance().getNowPlayingSongInfo());
            // If the playing song is not queued, or nothing is playing, the song is appended and
            // started at once. A new PlayInfo holding only its id, url and size becomes mPlayInfo.
            if (oldIndex == -1) {
                playList.add(songInfo);
                PlayInfo info = new PlayInfo();
                info.productionId = songInfo.getSongId();
                info.sourceUrl = songInfo.getSongUrl();
                info.songSec = songInfo.getSize();
                playSong(info);
                MusicManager.getInstance().playMusicByInfo(songInfo);
            } else {
                if (oldIndex == playList.size() - 1) {
                    playList.add(songInfo);
                } else {
                    playList.add(oldIndex + 1, songInfo);
                }
            }
            // Stored even when the song was started right away, so random mode's next getNextSong
            // returns it until nextPlay clears it.
            this.nextPlay = songInfo;
            this.currentListId = "";
        }
    }

    /**
     * Empties the queue but leaves nextPlay and mPlayInfo as they are.
     */
    public void cleanList() {
        if (playList != null) {
            playList.clear();
        }
        this.currentListId = "";
    }

    public String getCurrentPlayListId() {
        return currentListId;
    }
}
