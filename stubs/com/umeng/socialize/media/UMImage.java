// Stand-in for UMeng share's UMImage: an image to share.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage extends BaseMediaObject {
    final Bitmap bitmap;

    /**
     * Only a bitmap constructor, unlike UMeng's UMImage, which also takes urls, files and
     * resources.
     */
    public UMImage(Context context, Bitmap bitmap) {
        super(null);
        this.bitmap = bitmap;
    }

    public Bitmap asBitmap() { return bitmap; }
}
