// Stand-in for UMeng share's ShareAction: builds a share; with no share service here, share() keeps what it was asked
// to share (platform, title, link, image...) in received(), where a run can read it, and reports start and success
// to the callback on the main thread; a share without a platform or without anything to share is reported as failed.
package com.umeng.socialize;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseMediaObject;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMusic;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShareAction {
    private static final List<Shared> RECEIVED = Collections.synchronizedList(new ArrayList<>());

    private SHARE_MEDIA platform;
    private String text;
    private final List<BaseMediaObject> media = new ArrayList<>();
    private UMShareListener callback;

    /** A share the stand-in received: the first title, description, link (a page, else the media's own url) and image given. */
    public static class Shared {
        public SHARE_MEDIA platform;
        public String text, title, description, link, musicUrl;
        public Bitmap image;

        @Override
        public String toString() {
            return platform + " title=" + title + " link=" + link + " music=" + musicUrl + " text=" + text
                    + " image=" + (image == null ? "none" : image.getWidth() + "x" + image.getHeight());
        }
    }

    /** The shares received so far in this run, oldest first. */
    public static List<Shared> received() {
        return new ArrayList<>(RECEIVED);
    }

    /**
     * The activity is ignored here, while UMeng's ShareAction uses it to open the chosen
     * platform's share screen; here nothing is shown and share() only records the request.
     */
    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(BaseMediaObject m) {
        media.add(m);
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void share() {
        final UMShareListener l = callback;
        final SHARE_MEDIA p = platform;
        final Shared shared = new Shared();
        shared.platform = p;
        shared.text = text;
        for (BaseMediaObject m : media) {
            if (shared.title == null) shared.title = m.getTitle();
            if (shared.description == null) shared.description = m.getDescription();
            if (m instanceof UMusic) {
                if (shared.musicUrl == null) shared.musicUrl = m.toUrl();
                if (shared.link == null) shared.link = ((UMusic) m).getmTargetUrl();
            } else if (shared.link == null) {
                shared.link = m.toUrl();
            }
            Bitmap image = m instanceof UMImage ? ((UMImage) m).asBitmap() : m.getThumbImage() == null ? null : m.getThumbImage().asBitmap();
            if (shared.image == null) shared.image = image;
        }
        final boolean empty = p == null || ((text == null || text.isEmpty()) && shared.link == null && shared.musicUrl == null && shared.image == null);
        if (!empty) {
            RECEIVED.add(shared);
            Log.i("ShareAction", "shared " + shared);
        }
        if (l == null) return;
        new Handler(Looper.getMainLooper()).post(() -> {
            l.onStart(p);
            if (empty) {
                l.onError(p, new IllegalArgumentException("nothing to share"));
            } else {
                l.onResult(p);
            }
        });
    }
}
