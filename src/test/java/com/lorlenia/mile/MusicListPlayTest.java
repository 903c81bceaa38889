/*
 * Plays a two-song list through MusicListManage and checks MusicManager under Robolectric's paused
 * clock. A TimerTaskManager progress task samples the playing position while the main looper runs.
 * The first second of playback must leave rising positions, and another 1.5 s must carry the first
 * 2 s song past its end so the list moves on to the second. song() writes a real WAV into the
 * temporary folder and registers its length with ShadowMediaPlayer, which is where the fake
 * player's duration comes from.
 */
package com.lorlenia.mile;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.lorlenia.mile.manage.MusicListManage;
import com.lzx.starrysky.manager.MusicManager;
import com.lzx.starrysky.model.SongInfo;
import com.lzx.starrysky.utils.TimerTaskManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MusicListPlayTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void playsSongWithProgressThenNextInList() throws Exception {
        SongInfo first = song("1"), second = song("2");
        MusicListManage.getInstance().addPlayListAfterClean("list", Arrays.asList(first, second));
        List<Long> progress = new ArrayList<>();
        TimerTaskManager timer = new TimerTaskManager();
        // Each timer tick appends MusicManager's position at that moment. Ticks run only while the
        // looper is idled, so the list stays empty until then.
        timer.setUpdateProgressTask(() -> progress.add(MusicManager.getInstance().getPlayingPosition()));
        timer.startToUpdateProgress();

        MusicListManage.getInstance().play(first);
        // Advances the looper clock by 1000 ms, which runs playback callbacks and progress ticks
        // in order.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(MusicManager.getInstance().isPlaying());
        assertEquals("1", MusicListManage.getInstance().getCurrentInfo().getSongId());
        long last = progress.get(progress.size() - 1);
        // After 1000 ms the last sample must be at least 800 ms and above the middle sample, so
        // the position must have moved. For example, samples [0, 200, 400, 600, 800, 1000] give
        // middle index 3, and 600 < 1000. On failure the message prints the whole list.
        assertTrue("progress " + progress, last >= 800 && last > progress.get(progress.size() / 2));

        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1500)); // the 2 s song ends, the list moves on
        assertEquals("2", MusicManager.getInstance().getNowPlayingSongId());
        assertTrue(MusicManager.getInstance().isPlaying());
        // Removes the progress task so it does not go on reading the player.
        timer.removeUpdateProgressTask();
    }

    /** A 2 s silent 8 kHz mono WAV; Robolectric's MediaPlayer is told its length. */
    private SongInfo song(String id) throws Exception {
        File f = tmp.newFile(id + ".wav");
        // PCM bytes: 2 s × 8000 samples/s × 2 bytes per 16-bit sample = 32000.
        int data = 2 * 8000 * 2;
        ByteBuffer b = ByteBuffer.allocate(44 + data).order(ByteOrder.LITTLE_ENDIAN);
        // 44-byte header: the RIFF size (36 header bytes plus data), a 16-byte fmt chunk (format 1
        // PCM, 1 channel, 8000 Hz, byte rate 8000 × 2 = 16000, block align 2, 16 bits), then the
        // data size. The samples stay zero from allocate, which makes the sound silent.
        b.put("RIFF".getBytes()).putInt(36 + data).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(8000).putInt(16000).putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(data);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(b.array());
        }
        // MediaInfo(2000, 0) means a 2000 ms duration and no preparation delay. It is keyed by the
        // same absolute path the SongInfo uses as its URL, so the player that opens that URL finds
        // it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(f.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(2000, 0));
        SongInfo s = new SongInfo();
        s.setSongId(id);
        s.setSongUrl(f.getAbsolutePath());
        return s;
    }
}
