/*
 * The error arrives as a plain string, such as an ADError code.
 */
package cn.ixdania.admobgensdk.ad.listener;

/**
 * Failure callback shared by every ad listener.
 */
public interface ADMobGenBaseListener {

    void onADFailed(String error);
}
