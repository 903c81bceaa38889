/*
 * Callback the host implements and stores in GlobalContext; it loads the image at url into the
 * given view.
 */
package zalverio.library.ad;

import android.content.Context;
import android.widget.ImageView;

/**
 * Image loading the app supplies through GlobalContext.
 */
public interface IAdmobileImageLoader {

    void loadImage(Context context, String url, ImageView imageView);
}
