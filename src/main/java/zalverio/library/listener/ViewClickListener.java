/*
 * Forwards a click to onViewClick only when 500 ms of uptime have passed since the last forwarded
 * click; dropped taps do not restart the wait.
 */
package zalverio.library.listener;

import android.os.SystemClock;
import android.view.View;

/**
 * Click listener that ignores a second tap within half a second.
 */
public abstract class ViewClickListener implements View.OnClickListener {

    private long lastClickTime;

    public abstract void onViewClick(View v);

    @Override
    public void onClick(View v) {
        long now = SystemClock.uptimeMillis();
        if (now - lastClickTime >= 500) {
            lastClickTime = now;
            onViewClick(v);
        }
    }
}
