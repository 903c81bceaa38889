/*
 * Shows a download-and-install status panel for one ad: an icon, a status line and an action
 * button that starts hidden. The constructor resolves the ad's download URL, builds three
 * package-prefixed action names, lays out the views and registers a broadcast receiver on the
 * global context. Each broadcast that belongs to this ad or source goes to updateStatus, which
 * sets the text and button state from the action. The button passes the ad id and source to the
 * click handler. release must be called to unregister the receiver.
 */
package zalverio.library.ui;

import zalverio.library.R;
import zalverio.library.core.GlobalContext;
import zalverio.library.download.AdClickHandler;
import zalverio.library.download.DownloadManager;
import zalverio.library.listener.ViewClickListener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class DownloadInstallView extends LinearLayout {
    private final String adId;
    private final String downloadUrl;
    private final String source;
    /**
     * The action names start with the host package name, so the receiver only reacts to this app's
     * broadcasts. registerDownloadReceiver rebuilds the same strings, and the two must stay
     * identical.
     */
    private final String failedAction;
    private final String successAction;
    private final String installedAction;
    private TextView statusText;
    private TextView actionButton;
    /**
     * release sets this field to null, which is how it tells that the receiver was already
     * unregistered.
     */
    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String url = intent.getStringExtra("ZALVERIO_DATA_DOWNLOAD_URL_KEY");
            // A broadcast counts as ours if its URL equals the one resolved at construction, or if
            // the download manager has a task for that URL under this view's source. The first
            // test passes for a null URL only when downloadUrl is also null.
            if (TextUtils.equals(downloadUrl, url) || DownloadManager.getInstance().findTask(url, source) != null) {
                updateStatus(intent.getAction());
            }
        }
    };

    public DownloadInstallView(Context context, String adId, String source) {
        super(context);
        String packageName = context.getPackageName();
        this.adId = adId;
        this.source = source;
        this.downloadUrl = DownloadManager.getInstance().getDownloadUrl(adId);
        this.failedAction = packageName + ".admob.action.download.failed";
        this.successAction = packageName + ".admob.action.download.success";
        this.installedAction = packageName + ".admob.action.download.installed";
        initViews();
        // Registration comes after initViews so that statusText and actionButton exist before any
        // broadcast reaches updateStatus.
        registerDownloadReceiver(packageName);
        // Swallows clicks on the view itself
        setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {

            }
        });
    }

    private void updateStatus(String action) {
        // A null or empty action is ignored and the current state is left as it is.
        if (TextUtils.isEmpty(action)) return;
        // The button is hidden first and only shown again for the success and installed actions. A
        // failure leaves it hidden, and an unrecognised action also keeps the previous status
        // text.
        actionButton.setVisibility(GONE);
        if (failedAction.equals(action)) {
            statusText.setText("下载或安装失败了~");
        } else if (successAction.equals(action)) {
            statusText.setText("下载完成，开始安装");
            actionButton.setText("点击安装");
            actionButton.setVisibility(VISIBLE);
        } else if (installedAction.equals(action)) {
            statusText.setText("安装完成，打开应用");
            actionButton.setText("打开应用");
            actionButton.setVisibility(VISIBLE);
        }
    }

    private void initViews() {
        this.setOrientation(VERTICAL);
        this.setGravity(Gravity.CENTER);
        this.setBackgroundColor(0xFFefefef);
        // Sizes are dp values scaled by screen density and truncated. At density 2.0 the icon is
        // 144 px, the margin 20 px and the padding 16 px, which gives the button 32 px of
        // horizontal padding.
        int imageSize = (int) (getResources().getDisplayMetrics().density * 72);
        int margin = (int) (getResources().getDisplayMetrics().density * 10);
        int padding = (int) (getResources().getDisplayMetrics().density * 8);
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setLayoutParams(new LinearLayout.LayoutParams(imageSize, imageSize));
        imageView.setImageResource(R.drawable.admob_ad_install_icon);
        addView(imageView);

        statusText = new TextView(getContext());
        statusText.setText("正在下载，请稍候...");
        statusText.setTextColor(0xffbfbfbf);
        statusText.setTextSize(14);
        LinearLayout.LayoutParams statusLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        statusLayoutParams.topMargin = margin;
        this.addView(statusText, statusLayoutParams);

        actionButton = new TextView(getContext());
        actionButton.setGravity(Gravity.CENTER);
        actionButton.setBackgroundColor(0xff1296DB);
        actionButton.setPadding(padding * 2, padding, padding * 2, padding);
        actionButton.setTextColor(0xffffffff);
        actionButton.setTextSize(13);
        // The button stays hidden until a success or installed broadcast arrives.
        actionButton.setVisibility(GONE);
        actionButton.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                // The same call is made whatever the button currently shows; only the ad id and
                // source are passed.
                AdClickHandler.getInstance().onAdClick(adId, source);
            }
        });
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = margin;
        addView(actionButton, layoutParams);
        setPadding(margin, margin, margin, margin);
    }

    private void registerDownloadReceiver(String packageName) {
        IntentFilter downloadIntentFilter = new IntentFilter();
        downloadIntentFilter.addAction(packageName + ".admob.action.download.success");
        downloadIntentFilter.addAction(packageName + ".admob.action.download.installed");
        downloadIntentFilter.addAction(packageName + ".admob.action.download.failed");
        // The receiver is registered on the global context, not this view's context, so it stays
        // registered until release is called.
        GlobalContext.getInstance().getContext().registerReceiver(downloadReceiver, downloadIntentFilter);
    }

    public void release() {
        if (downloadReceiver != null) {
            // Setting the field to null after unregistering makes a second release do nothing.
            GlobalContext.getInstance().getContext().unregisterReceiver(downloadReceiver);
            downloadReceiver = null;
        }
    }
}
