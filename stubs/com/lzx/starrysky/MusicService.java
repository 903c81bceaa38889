// Stand-in for StarrySky's MusicService: the bound service that keeps the app alive while MusicManager plays.
package com.lzx.starrysky;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * onBind hands back a bare Binder with no methods in this stub, unlike StarrySky's media browser
 * service.
 */
public class MusicService extends Service {
    private final IBinder binder = new Binder();

    @Override
    public IBinder onBind(Intent intent) { return binder; }
}
