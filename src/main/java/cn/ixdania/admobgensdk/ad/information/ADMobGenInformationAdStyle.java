/*
 * Holds the title and description text colours, black and gray by default, for platforms that draw
 * the information layout. The setters return this, so calls can chain.
 */
package cn.ixdania.admobgensdk.ad.information;

import android.graphics.Color;

/**
 * Text colours of the information ads the platforms lay out.
 */
public class ADMobGenInformationAdStyle {

    private int titleColor = Color.BLACK;
    private int descColor = Color.GRAY;

    public ADMobGenInformationAdStyle titleColor(int titleColor) {
        this.titleColor = titleColor;
        return this;
    }

    public ADMobGenInformationAdStyle descColor(int descColor) {
        this.descColor = descColor;
        return this;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public int getDescColor() {
        return descColor;
    }
}
