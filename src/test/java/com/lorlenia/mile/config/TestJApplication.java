/*
 * Gives every test's application one shared storage directory and a download service already bound
 * in the same JVM, and after each test unbinds the downloader and empties the music player's
 * listeners and list.
 */
package com.lorlenia.mile.config;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;

import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.MessageSnapshotGate;
import com.liulishuo.filedownloader.message.MessageSnapshotFlow;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.lorlenia.mile.manage.MusicListManage;
import com.lzx.starrysky.manager.MusicManager;

import org.robolectric.Robolectric;
import org.robolectric.TestLifecycleApplication;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import java.lang.reflect.Method;

/**
 * The host's application for the start and every test: Robolectric runs "Test" + the manifest's application class
 * instead of JApplication. It binds what Android would bind from the manifest, FileDownloader's download service, and
 * unbinds it when the run ends, as the end of the app's process would (the library's static state outlives a run here);
 * the player's stand-in likewise stops and forgets the run's listeners.
 */
public class TestJApplication extends JApplication implements TestLifecycleApplication {
    /**
     * Static, so it outlives each test's new application and every test sees the same directory;
     * created on the first onCreate only.
     */
    private static Path externalStorage;

    @Override
    public void onCreate() {
        // one shared storage for the run, as a device has: the app's folders (Constants) and the file provider's roots
        // are both fixed at their first use, which may fall in different tests
        if (externalStorage == null) {
            try {
                externalStorage = Files.createTempDirectory("mile-storage");
            } catch (IOException e) {
                // onCreate cannot throw a checked exception, so a failure to create the directory
                // is rethrown unchecked and stops the run.
                throw new UncheckedIOException(e);
            }
        }
        // Set before super.onCreate, so the app's start already finds the shared directory.
        ShadowEnvironment.setExternalStorageDirectory(externalStorage);
        super.onCreate();
        // A real service instance is created and its binder registered for that component, so the
        // downloader's bindService receives that binder.
        shadowOf(this).setComponentNameAndServiceForBindService(new ComponentName(this, FileDownloadService.SeparateProcessService.class),
                Robolectric.buildService(FileDownloadService.SeparateProcessService.class).create().get().onBind(new Intent()));
        // the service's process and the app's share one JVM here: the service's messages go to the app's side directly
        MessageSnapshotFlow.getImpl().setReceiver(new MessageSnapshotGate());
    }

    @Override
    public void beforeTest(Method method) {
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
        // Releases the binding made in onCreate, since the downloader's static state lasts into
        // the next test.
        FileDownloader.getImpl().unBindService();
        // the run's screens end with it: the player no longer plays for them nor calls them back
        MusicManager.getInstance().stopMusic();
        MusicManager.getInstance().getPlayerEventListeners().removeIf(l -> !(l instanceof MusicListManage)); // the app-wide list stays, emptied
        // The app-wide list is emptied too, so no test starts with songs left queued by another.
        MusicListManage.getInstance().cleanList();
    }
}
