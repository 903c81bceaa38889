/*
 * Shows one media notification with previous, play/pause and next buttons and turns control
 * broadcasts into playlist commands. init stores the context and then creates the single instance.
 * The constructor therefore always has a context when it registers a receiver for ACTION and
 * builds the channel and notification. Button taps fire broadcasts to NotificationReceiver that
 * carry the button id as data. Broadcasts with ACTION carry an int extra that picks previous,
 * play/pause or next. After each one, the title and play/pause label are redrawn from
 * MusicManager's state and posted again under the same id.
 */
package com.lorlenia.mile.audio;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.lzx.starrysky.manager.MusicManager;
import com.lzx.starrysky.model.SongInfo;
import com.lorlenia.mile.R;
import com.lorlenia.mile.manage.MusicListManage;
import com.lorlenia.mile.receiver.NotificationReceiver;
import com.lorlenia.mile.ui.activity.MainActivity;

public class MusicNotification {
    /**
     * Created at most once, by the first init call; later init calls only replace the stored
     * context.
     */
    private static MusicNotification musicNotification;
    public String notificationChannelID = "5566";
    private static Context mApplicationContext;
    private RemoteViews remoteView;
    private Notification notification;
    /**
     * The id is fixed, so every notify call replaces the one existing notification instead of
     * adding another.
     */
    private int notifyId = 654;
    public static String ACTION = "to_service";
    public static String KEY_USR_ACTION = "key_usr_action";
    public static String BUTTON_ACTION = "button_action";

    /**
     * Values carried in the KEY_USR_ACTION extra of an ACTION broadcast.
     */
    public static final int ACTION_PRE = 0;
    public static final int ACTION_PLAY_PAUSE = 1;
    public static final int ACTION_NEXT = 2;

    /**
     * The context must be assigned before construction, because the constructor and
     * initNotificationBar read it.
     */
    public static void init(Context context) {
        mApplicationContext = context;
        if (musicNotification == null) {
            musicNotification = new MusicNotification();
        }
    }

    private MusicNotification() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION);
        // The receiver is registered before the notification exists, so the receiver stays
        // registered for as long as the context does.
        mApplicationContext.registerReceiver(receiver, intentFilter);
        initNotificationBar();
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ACTION.equals(action)) {
                // A missing extra gives -1, which matches no case, so the notification is only
                // refreshed.
                int usr_action = intent.getIntExtra(KEY_USR_ACTION, -1);
                switch (usr_action) {
                    case ACTION_PRE:
                        pre();
                        break;
                    case ACTION_PLAY_PAUSE:
                        play();
                        break;
                    case ACTION_NEXT:
                        next();
                        break;
                }
                // This runs for every ACTION broadcast, even when the extra matches no case, so an
                // ACTION broadcast with no extra just refreshes the title and button label.
                updateNotification();
            }
        }
    };

    private void next() {
        MusicListManage.getInstance().nextPlay();
    }

    private void play() {
        MusicListManage.getInstance().playOrPause();
    }

    private void pre() {
        MusicListManage.getInstance().prePlay();
    }

    private void initNotificationBar() {
        // From API 26 a notification is only shown if its channel exists, so the channel is
        // created before the first notify call. Its id must equal the id passed to the builder
        // below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) mApplicationContext.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel notificationChannel = new NotificationChannel(notificationChannelID, "notification channel", NotificationManager.IMPORTANCE_MIN);
            notificationChannel.setDescription("notification description");
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            notificationManager.createNotificationChannel(notificationChannel);
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(mApplicationContext, notificationChannelID);

        Intent intent = new Intent(mApplicationContext, MainActivity.class);
        PendingIntent pIntent = PendingIntent.getActivity(mApplicationContext, 0, intent, 0);//点击弹出的intent
        remoteView = new RemoteViews(mApplicationContext.getPackageName(), R.layout.notification);
        // 点击的事件处理
        remoteView.setTextViewText(R.id.notification_title, "ttt");
        // Each button gets its own PendingIntent; see getPendingIntent for why the three do not
        // collide.
        remoteView.setOnClickPendingIntent(R.id.play_pause, getPendingIntent(mApplicationContext, R.id.play_pause));
        remoteView.setOnClickPendingIntent(R.id.prev_song, getPendingIntent(mApplicationContext, R.id.prev_song));
        remoteView.setOnClickPendingIntent(R.id.next_song, getPendingIntent(mApplicationContext, R.id.next_song));
        if (MusicManager.getInstance().isPlaying()) {
            remoteView.setTextViewText(R.id.play_pause, "暂停");
        } else {
            remoteView.setTextViewText(R.id.play_pause, "播放");
        }

        builder.setContentIntent(pIntent)
                .setContent(remoteView)
                .setWhen(System.currentTimeMillis())
                .setOngoing(false)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setDefaults(Notification.DEFAULT_LIGHTS)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(mApplicationContext.getResources(), R.mipmap.ic_launcher));
        notification = builder.build();
        // Assigning flags replaces every flag the builder set, leaving only FLAG_ONGOING_EVENT, so
        // the notification is treated as ongoing whatever setOngoing said.
        notification.flags = Notification.FLAG_ONGOING_EVENT;
        NotificationManager nm = (NotificationManager) mApplicationContext.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.notify(notifyId, notification);
        // The first notify shows a placeholder title; this call replaces it with the current song
        // name and play state.
        updateNotification();
    }

    /**
     * Chooses the big or normal layout by the flag and wires the same three buttons as
     * initNotificationBar. The result is returned without any title or label text.
     */
    private RemoteViews createRemoteView(boolean isBigView) {
        RemoteViews mRemoteViews = null;
        if (isBigView) {
            mRemoteViews = new RemoteViews(mApplicationContext.getPackageName(), R.layout.notification_big);
        } else {
            mRemoteViews = new RemoteViews(mApplicationContext.getPackageName(), R.layout.notification);
        }
        mRemoteViews.setOnClickPendingIntent(R.id.play_pause, getPendingIntent(mApplicationContext, R.id.play_pause));
        mRemoteViews.setOnClickPendingIntent(R.id.prev_song, getPendingIntent(mApplicationContext, R.id.prev_song));
        mRemoteViews.setOnClickPendingIntent(R.id.next_song, getPendingIntent(mApplicationContext, R.id.next_song));
        return mRemoteViews;
    }

    /**
     * The title comes from the now-playing song, or "未知" when there is none. The button label
     * follows isPlaying. The same RemoteViews object is reused and posted again under notifyId, so
     * the old content is replaced.
     */
    private void updateNotification() {
        SongInfo nowPlayingSongInfo = MusicManager.getInstance().getNowPlayingSongInfo();
        String songName;
        if (nowPlayingSongInfo != null) {
            songName = nowPlayingSongInfo.getSongName();
        } else {
            songName = "未知";
        }
        remoteView.setTextViewText(R.id.notification_title, songName);
        if (MusicManager.getInstance().isPlaying()) {
            remoteView.setTextViewText(R.id.play_pause, "暂停");
        } else {
            remoteView.setTextViewText(R.id.play_pause, "播放");
        }
        notification.contentView = remoteView;
        NotificationManager notificationManager = (NotificationManager) mApplicationContext.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(notifyId, notification);
    }

    /**
     * All three intents share the action, the category and request code 0. Because
     * Intent.filterEquals also compares data, the data URI made from the button id keeps each
     * PendingIntent distinct. FLAG_CANCEL_CURRENT then replaces only the earlier intent for that
     * same button.
     */
    private PendingIntent getPendingIntent(Context context, int buttonId) {
        Intent intent = new Intent(BUTTON_ACTION);
        intent.setClass(context, NotificationReceiver.class);
        intent.addCategory(Intent.CATEGORY_ALTERNATIVE);
        // The id becomes a bare decimal string, for example id 2131 gives the URI "2131".
        intent.setData(Uri.parse("" + buttonId));
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
    }

}
