package com.lorlenia.mile.config;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;

import com.liulishuo.filedownloader.services.FileDownloadService;

import org.robolectric.Robolectric;

/**
 * The host's application for the start and every test: Robolectric runs "Test" + the manifest's application class
 * instead of JApplication. It binds what Android would bind from the manifest: FileDownloader's download service.
 */
public class TestJApplication extends JApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        shadowOf(this).setComponentNameAndServiceForBindService(new ComponentName(this, FileDownloadService.SeparateProcessService.class),
                Robolectric.buildService(FileDownloadService.SeparateProcessService.class).create().get().onBind(new Intent()));
    }
}
