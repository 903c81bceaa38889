/*
 * Gives the kit one place to start an image load; each call returns the Glide request manager
 * bound to the given context.
 */
package cn.brimetec.chat.kit;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * Entry point for image loads in the kit; hands the request to Glide.
 */
public final class GlideApp {
    private GlideApp() {
    }

    public static RequestManager with(Context context) {
        return Glide.with(context);
    }
}
