/*
 * Handles a click on a download ad. It finds the ad's download task, then opens the app if its
 * package can be launched, or else starts installing the downloaded apk.
 */
package zalverio.library.download;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.FileProvider;

import zalverio.library.core.GlobalContext;

/**
 * Click on a download ad's button: opens the app once installed, else installs the downloaded apk.
 */
public final class AdClickHandler {

    private static final AdClickHandler INSTANCE = new AdClickHandler();

    public static AdClickHandler getInstance() {
        return INSTANCE;
    }

    public void onAdClick(String adId, String source) {
        Context context = GlobalContext.getInstance().getContext();
        DownloadManager manager = DownloadManager.getInstance();
        String url = manager.getDownloadUrl(adId);
        // Without a download URL for the ad there is no task, and the click does nothing.
        DownloadManager.Task task = url == null ? null : manager.findTask(url, source);
        if (context == null || task == null) {
            return;
        }
        Intent intent = task.packageName == null ? null
                : context.getPackageManager().getLaunchIntentForPackage(task.packageName);
        if (intent == null && task.apkFile != null && task.apkFile.exists()) {
            // The apk is shared through the app's FileProvider with a read grant, so the installer
            // can open a file it could not reach by path.
            intent = new Intent(Intent.ACTION_VIEW)
                    .setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".toutiaofileprovider", task.apkFile),
                            "application/vnd.android.package-archive")
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        if (intent != null) {
            // NEW_TASK is needed because the context here need not be an activity.
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
