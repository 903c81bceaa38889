/*
 * Process-wide holder for a Context and an image loader. Both stay null until the host calls the
 * setters, and AdClickHandler returns early while the context is unset.
 */
package zalverio.library.core;

import android.content.Context;

import zalverio.library.ad.IAdmobileImageLoader;

/**
 * The application context and image loader the library's views use.
 */
public final class GlobalContext {

    private static final GlobalContext INSTANCE = new GlobalContext();

    private Context context;
    private IAdmobileImageLoader imageLoader;

    public static GlobalContext getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public IAdmobileImageLoader getImageLoader() {
        return imageLoader;
    }

    public void setImageLoader(IAdmobileImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }
}
