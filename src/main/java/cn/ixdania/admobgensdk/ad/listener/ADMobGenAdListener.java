/*
 * The base events of a single ad: received and clicked, plus the shared failure.
 */
package cn.ixdania.admobgensdk.ad.listener;

public interface ADMobGenAdListener extends ADMobGenBaseListener {

    void onADReceiv();

    void onADClick();
}
