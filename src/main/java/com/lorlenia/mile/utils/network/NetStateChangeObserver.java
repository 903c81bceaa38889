package com.lorlenia.mile.utils.network;

/**
 * 网络状态改变观察者接口
 * <p/>
 * 用来定义网络状态的回调方法
 */
public interface NetStateChangeObserver {

    /**
     * 网络断开的回调方法
     */
    void onNetDisconnected();

    /**
     * 网络连接的回调方法
     *
     * @param networkType 网络类型
     */
    void onNetConnected(NetworkType networkType);
}
