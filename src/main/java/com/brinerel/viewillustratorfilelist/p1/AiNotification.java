/*
 * Runs each time the broadcast arrives: it reads the stored preference through FileUtils,
 * registers the channel on Android 8.0 and later, wraps a StartPage intent in a PendingIntent and
 * posts under one fixed id. Because the id never changes, a later broadcast replaces a
 * notification still showing instead of adding a second one.
 */
package com.brinerel.viewillustratorfilelist.p1;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.brinerel.viewillustratorfilelist.R;
import com.brinerel.viewillustratorfilelist.StartPage;

import utils.FileUtils;

/**
 * Receives HomePage's daily alarm and, while notifications are enabled, posts one notification
 * that opens the app at StartPage.
 */
public class AiNotification extends BroadcastReceiver {

    /**
     * Used both to register the channel and in the builder; the two must match, or the
     * notification has no channel on Android 8.0 and later.
     */
    private static final String CHANNEL_ID = "daily_reminder";
    private static final int NOTIFICATION_ID = 1;

    @Override
    public void onReceive(Context context, Intent intent) {
        // The preference reads false when never stored, so nothing is posted until
        // setNotificationEnabled(true) has run.
        if (!FileUtils.isNotificationEnabled(context)) {
            return;
        }
        NotificationManager manager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    "Daily reminder", NotificationManager.IMPORTANCE_DEFAULT));
        }

        Intent open = new Intent(context, StartPage.class);
        // NEW_TASK is needed because the start comes from a receiver's context, not an activity;
        // CLEAR_TOP reuses a StartPage already in the task and closes what sits above it.
        open.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, open,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                        ? PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
                        : PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText("View your .ai files")
                .setContentIntent(contentIntent)
                .setAutoCancel(true);
        manager.notify(NOTIFICATION_ID, builder.build());
    }
}
