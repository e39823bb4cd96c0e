/*
 * Builds and posts the app's notifications: a download notification whose text and progress follow
 * a status code, a dismissable notification with the default sound, and an ongoing notification
 * drawn from a custom layout. Each kind has its own fixed id, so a new call replaces the earlier
 * notification of that kind instead of adding another. From API 26 each method creates its
 * notification channel before posting, and below that NotificationCompat builders are used without
 * channels.
 */
package org.cocos2dx.javascript.update;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.media.RingtoneManager;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import org.cocos2dx.javascript.Constants;
import org.cocos2dx.javascript.R;

public class NotifyManager {

    /**
     * Fixed ids, one per kind, so repeated progress calls update a single notification in place.
     */
    public static final int DOWNLOAD_NOTIFICATION_ID = 284904;
    public static final int COMMON_NOTIFICATION_ID = 284905;
    public static final int CHANGZHU_NOTIFICATION_ID = 284906;
    /**
     * Type codes for showDownloadNotification; STATUS_CANCEL and any unknown code match no branch
     * and produce a notification that has only the small icon.
     */
    public static final int STATUS_SUCCESS = 1;
    public static final int STATUS_PROGRESS = 2;
    public static final int STATUS_FAILED = 3;
    public static final int STATUS_CANCEL = 4;

    /**
     * percent is read only for STATUS_PROGRESS and is shown against a maximum of 100; a null
     * pendingIntent leaves the notification without a tap action.
     */
    public static void showDownloadNotification(Context context, String apkName, int type, int
            percent, PendingIntent pendingIntent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Notification.Builder builder = new Notification.Builder(context);
            builder.setSmallIcon(R.mipmap.ic_launcher);
            // This id has to equal the channel created below, or the notification is not shown on
            // API 26 and above.
            builder.setChannelId("my_channel_01");
            if (type == STATUS_SUCCESS) {
                builder.setContentTitle(apkName);//通知标题
                builder.setContentText("下载完成");
                // Success shows a full bar on API 26 and above, while the pre-26 branch shows no
                // bar on success.
                builder.setProgress(100, 100, false);
                if (pendingIntent != null) {
                    builder.setContentIntent(pendingIntent);
                }
            } else if (type == STATUS_PROGRESS) {
                builder.setContentTitle(apkName);//通知标题
                builder.setContentText("正在下载");
                builder.setProgress(100, percent, false);
                if (pendingIntent != null) {
                    builder.setContentIntent(pendingIntent);
                }
            } else if (type == STATUS_FAILED) {
                builder.setContentTitle(apkName);//通知标题
                builder.setContentText("下载失败");
                if (pendingIntent != null) {
                    builder.setContentIntent(pendingIntent);
                }
            }
            NotificationManager notificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);

            // Creating a channel that already exists does not change its sound or vibration, so
            // these settings only take effect the first time; with both off, frequent progress
            // updates stay silent.
            NotificationChannel notificationChannel = new NotificationChannel(
                    "my_channel_01", "my_channel", NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.enableVibration(false);
            notificationChannel.setSound(null, null);
            notificationManager.createNotificationChannel(notificationChannel);
            notificationManager.notify(DOWNLOAD_NOTIFICATION_ID, builder.build());
        } else {

            // Below API 26 there are no channels, so this builder is given none.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            builder.setSmallIcon(R.mipmap.ic_launcher);
            if (type == STATUS_SUCCESS) {

                builder.setContentTitle(apkName);//通知标题
                builder.setContentText("下载完成");
                if (pendingIntent != null) {
                    builder.setContentIntent(pendingIntent);
                }
            } else if (type == STATUS_PROGRESS) {
                builder.setContentTitle(apkName);//通知标题
                builder.setContentText("正在下载");
                builder.setProgress(100, percent, false);
                if (pendingIntent != null) {
                    builder.setContentIntent(pendingIntent);
                }
            } else if (type == STATUS_FAILED) {
                builder.setContentTitle(apkName);//通知标题
                builder.setContentText("下载失败");
                if (pendingIntent != null) {
                    builder.setContentIntent(pendingIntent);
                }
            }
            NotificationManager notificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(DOWNLOAD_NOTIFICATION_ID, builder.build());
        }

    }

    public static void showCommonNotification(Context context, String title, String content,
                                              PendingIntent pendingIntent) {
        // The channel id is given to the builder before the channel exists; this works because the
        // channel is created below, before notify.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "my_channel_03");
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setContentTitle(title);//通知标题
        builder.setContentText(content);
        builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));//通知铃声
        builder.setAutoCancel(true);//点击后消失
        if (pendingIntent != null) {
            builder.setContentIntent(pendingIntent);
        }
        NotificationManager notificationManager = (NotificationManager) context.getSystemService
                (Context.NOTIFICATION_SERVICE);
        // The channel is created only where the platform supports channels; the builder itself
        // sets the default notification ringtone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(
                    "my_channel_03", "my_channel3", NotificationManager.IMPORTANCE_DEFAULT));
        }
        notificationManager.notify(COMMON_NOTIFICATION_ID, builder.build());
    }

    /**
     * Posts an ongoing notification whose content is the notification_changzhu layout, with images
     * optionally replaced from Constants.
     */
    public static void showCommonNotification2(Context context, String title, String content,
                                               PendingIntent pendingIntent) {
        RemoteViews customView = new RemoteViews(context.getPackageName(),R.layout
                .notification_changzhu);
        // A value of 0 or less leaves the layout's own image in place.
        if(Constants.notific_icon>0){
            customView.setImageViewResource(R.id.gameIcon,Constants.notific_icon);
        }
        if(Constants.notific_logo>0){
            customView.setImageViewResource(R.id.gamelogo,Constants.notific_logo);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Notification.Builder builder = new Notification.Builder(context);
            builder.setSmallIcon(R.mipmap.ic_launcher);
            builder.setChannelId("my_channel_02");
            builder.setCustomContentView(customView);
            // Ongoing means the user cannot swipe it away; it stays until it is cancelled by
            // CHANGZHU_NOTIFICATION_ID or replaced.
            builder.setOngoing(true);
            if (pendingIntent != null) {
                builder.setContentIntent(pendingIntent);
            }
            NotificationManager notificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);

            NotificationChannel notificationChannel = new NotificationChannel(
                    "my_channel_02", "my_channel2", NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.enableVibration(false);
            notificationChannel.setSound(null, null);
            notificationManager.createNotificationChannel(notificationChannel);

            notificationManager.notify(CHANGZHU_NOTIFICATION_ID, builder.build());
        } else {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            builder.setSmallIcon(R.mipmap.ic_launcher);
            builder.setCustomContentView(customView);
            builder.setOngoing(true);
            if (pendingIntent != null) {
                builder.setContentIntent(pendingIntent);
            }

            NotificationManager notificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);

            notificationManager.notify(CHANGZHU_NOTIFICATION_ID, builder.build());
        }

    }
}
