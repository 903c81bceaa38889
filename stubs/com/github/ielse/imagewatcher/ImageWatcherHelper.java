// Stand-in for com.github.ielse.imagewatcher.ImageWatcherHelper: attaches an ImageWatcher over the activity's content and opens it on the given images.
package com.github.ielse.imagewatcher;

import android.app.Activity;
import android.net.Uri;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

public class ImageWatcherHelper {
    private final Activity mActivity;
    private final ImageWatcher.Loader mLoader;
    private ImageWatcher mWatcher;
    private int mStatusBarHeight, mErrorImageRes;

    private ImageWatcherHelper(Activity activity, ImageWatcher.Loader loader) {
        mActivity = activity;
        mLoader = loader;
    }

    public static ImageWatcherHelper with(Activity activity, ImageWatcher.Loader loader) { return new ImageWatcherHelper(activity, loader); }

    public ImageWatcherHelper setTranslucentStatus(int statusBarHeight) {
        mStatusBarHeight = statusBarHeight;
        return this;
    }

    public ImageWatcherHelper setErrorImageRes(int res) {
        mErrorImageRes = res;
        return this;
    }

    public void show(List<Uri> urlList, int initPos) {
        watcher().show(urlList, initPos);
    }

    /**
     * The thumbnail i only picks the start page through its key in imageGroupList; no opening
     * transition from its position is run as in the library.
     */
    public void show(ImageView i, SparseArray<ImageView> imageGroupList, List<Uri> urlList) {
        int index = imageGroupList == null ? -1 : imageGroupList.indexOfValue(i);
        watcher().show(urlList, index < 0 ? 0 : imageGroupList.keyAt(index));
    }

    public boolean handleBackPressed() {
        if (mWatcher == null || !mWatcher.isShowing()) return false;
        mWatcher.close();
        return true;
    }

    private ImageWatcher watcher() {
        if (mWatcher == null) {
            mWatcher = new ImageWatcher(mActivity);
            mWatcher.setLoader(mLoader);
            mWatcher.setErrorImageRes(mErrorImageRes);
            mWatcher.setTranslucentStatus(mStatusBarHeight);
            ViewGroup content = mActivity.getWindow().getDecorView().findViewById(android.R.id.content);
            content.addView(mWatcher, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return mWatcher;
    }
}
