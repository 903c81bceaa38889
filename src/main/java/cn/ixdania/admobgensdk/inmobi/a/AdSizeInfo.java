/*
 * Value pair of a layout width and a full-width flag, both final and set once in the constructor.
 */
package cn.ixdania.admobgensdk.inmobi.a;

/**
 * Width an ad is laid out at, and whether it spans the full width.
 */
public class AdSizeInfo {

    private final float width;
    private final boolean fullWidth;

    public AdSizeInfo(float width, boolean fullWidth) {
        this.width = width;
        this.fullWidth = fullWidth;
    }

    public float getWidth() {
        return width;
    }

    public boolean isFullWidth() {
        return fullWidth;
    }
}
