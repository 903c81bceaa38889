/*
 * One shared receiver turns connectivity broadcasts into observer calls. registerReceiver and
 * unRegisterReceiver attach it to a context, and registerObserver and unRegisterObserver manage
 * the observer list. onReceive classifies the active network and calls every observer with the
 * result. Observers hear nothing until registerReceiver has been called, and because the list is
 * static they outlive any single context.
 */
package com.lorlenia.mile.utils.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 监听网络状态变化，通知已注册的观察者
 */
public class NetStateChangeReceiver extends BroadcastReceiver {

    /**
     * Static, so every register and unregister call works on the same receiver and the same
     * observer list.
     */
    private static final NetStateChangeReceiver INSTANCE = new NetStateChangeReceiver();

    private final List<NetStateChangeObserver> mObservers = new ArrayList<>();

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        NetworkType type = getNetworkType(context);
        // Iterates over a copy, so an observer can unregister itself or others during its callback
        // without a ConcurrentModificationException.
        for (NetStateChangeObserver observer : new ArrayList<>(mObservers)) {
            if (type == NetworkType.NETWORK_NO) {
                observer.onNetDisconnected();
            } else {
                observer.onNetConnected(type);
            }
        }
    }

    private static NetworkType getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service, no active network, or a network that is present but not connected all
        // count as disconnected.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NetworkType.NETWORK_NO;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return NetworkType.NETWORK_WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                return NetworkType.NETWORK_MOBILE;
            case ConnectivityManager.TYPE_ETHERNET:
                return NetworkType.NETWORK_ETHERNET;
            // Any other network type reports NETWORK_UNKNOWN, which observers still receive
            // through onNetConnected.
            default:
                return NetworkType.NETWORK_UNKNOWN;
        }
    }

    public static void registerReceiver(Context context) {
        context.registerReceiver(INSTANCE, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public static void unRegisterReceiver(Context context) {
        // Android throws IllegalArgumentException when unregistering a receiver that is not
        // registered, so this must pair with an earlier registerReceiver on the same context.
        context.unregisterReceiver(INSTANCE);
    }

    public static void registerObserver(NetStateChangeObserver observer) {
        // Null and duplicates are ignored, so each observer is called at most once per broadcast.
        if (observer != null && !INSTANCE.mObservers.contains(observer)) {
            INSTANCE.mObservers.add(observer);
        }
    }

    public static void unRegisterObserver(NetStateChangeObserver observer) {
        INSTANCE.mObservers.remove(observer);
    }
}
