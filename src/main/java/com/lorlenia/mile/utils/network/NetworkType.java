/*
 * Classifies the active network; NETWORK_NO is the only value that observers receive as a
 * disconnection.
 */
package com.lorlenia.mile.utils.network;

/**
 * 网络类型
 */
public enum NetworkType {
    NETWORK_WIFI,
    NETWORK_MOBILE,
    NETWORK_ETHERNET,
    NETWORK_UNKNOWN,
    NETWORK_NO
}
