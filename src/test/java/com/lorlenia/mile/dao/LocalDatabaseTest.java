/*
 * Checks local storage through the app's DAO session, the music list manager and the search
 * presenter: a song inserted is read back and deleted, and search keywords are stored once each,
 * listed and deleted. The presenter reports lists through the view interface, whose inner
 * implementation keeps the last list in shown.
 */
package com.lorlenia.mile.dao;

import com.lorlenia.mile.config.JApplication;
import com.lorlenia.mile.entity.HotTag;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.manage.MusicListManage;
import com.lorlenia.mile.ui.contract.BaseSearchContract;
import com.lorlenia.mile.ui.presenter.BaseSearchPresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LocalDatabaseTest {

    /**
     * Replaced on each loadHistorySuccess; the asserts read it right after loadHistoryList
     * returns.
     */
    private List<SearchHistory> shown = new ArrayList<>();

    @Test
    public void savesReadsAndDeletesLocalData() {
        LocalSongDao songDao = JApplication.getInstance().getDaoSession().getLocalSongDao();
        // Keyed by its first value, p1, which deleteByKey uses at the end.
        songDao.insert(new LocalSong("p1", "u1", "Night Drive", "Mia", null, "http://h/s.mp3", null, "200", "/sdcard/s.mp3", 5L));
        List<LocalSong> songs = MusicListManage.getInstance().getLocalSongList();
        assertEquals(1, songs.size());
        assertEquals("Night Drive", songs.get(0).songName);
        assertEquals("/sdcard/s.mp3", songs.get(0).filePath);

        BaseSearchPresenter presenter = new BaseSearchPresenter(new View());
        presenter.insertKeyWord("rap");
        // The repeated keyword is kept once: three inserts, two entries.
        presenter.insertKeyWord("rap");
        presenter.insertKeyWord("jazz");
        presenter.loadHistoryList();
        assertEquals(2, shown.size());
        // Deleting one of the two entries leaves one.
        presenter.deleteHistory(shown.get(0));
        presenter.loadHistoryList();
        assertEquals(1, shown.size());

        songDao.deleteByKey("p1");
        assertTrue(MusicListManage.getInstance().getLocalSongList().isEmpty());
    }

    /**
     * Inner rather than static, so loadHistorySuccess can write the test's shown field; the other
     * callbacks go unused here.
     */
    private class View implements BaseSearchContract.IBaseSearchView {
        @Override
        public void loadHotKeySuccess(ArrayList<HotTag> data) {
        }

        @Override
        public void loadHistorySuccess(List<SearchHistory> data) {
            shown = data;
        }

        @Override
        public void deleteSuccess() {
        }

        @Override
        public void showView(int viewState) {
        }

        @Override
        public void showView(int viewState, ApiHttpException e) {
        }
    }
}
