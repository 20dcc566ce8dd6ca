/*
 * Builds an apk download progress notification and posts notifications through a
 * NotificationManager cached in a static field. getProgressNotification gets a base builder from
 * getNotificationBuilder on the "download_progress" channel. On Android O and later,
 * getNotificationBuilder first creates that channel. getProgressNotification then adds a progress
 * bar, alert-once and the progress category. The caller updates and builds the notification and
 * hands it to notify, which posts it under a fixed id, so each post replaces the last. A builder
 * must be obtained before notify, because only that path fills the cached manager.
 */
package com.velberel.mhgd.net;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.solvora.root.R;

public class NotificationUtils {

    /**
     * Only getManager sets this, on the first built notification. Until then, notify posts nothing.
     */
    private static NotificationManager manager;

    /**
     * The manager is fetched from the first context passed in and reused for all later calls.
     */
    private static NotificationManager getManager(Context context) {
        if (manager == null) {
            manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);//系统通知管理器NotificationManager
        }
        return manager;
    }

    /**
     * 通知创建者builder
     */
    private static NotificationCompat.Builder getNotificationBuilder(Context context, String title, String message, String channelId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {// 安卓8.0渠道通知
            int importance = NotificationManager.IMPORTANCE_DEFAULT;//设置通知优先级
            // The channel is named after the package; creating a channel whose id already exists
            // does not add a second channel.
            NotificationChannel channel = new NotificationChannel(channelId, context.getPackageName(), importance);//构造一个通知渠道类
            channel.enableLights(true);// 闪光
            channel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);// 对锁屏通知的设置
            channel.setLightColor(Color.RED);// 指定Led颜色
            channel.enableVibration(true);// 开启震动
            channel.setSound(null, null);// 铃声
            channel.setBypassDnd(true);// 避免免打扰模式中不显示信息
            channel.setVibrationPattern(new long[]{100, 100, 200});// 震动模式
            channel.shouldShowLights();// 判断手机是否支持频闪
            getManager(context).createNotificationChannel(channel);// 一定要讲该通知渠道加入到系统
        }
        // Fills the cache below Android O too, where no channel is created, so notify can still
        // post.
        getManager(context);

        return new NotificationCompat.Builder(context, channelId)//创建者建造者
                .setAutoCancel(true)
                .setContentTitle(title)
                .setContentText(message)
                .setSmallIcon(R.drawable.app_icon);
    }

    /**
     * 一个进度条的通知
     */
    public static NotificationCompat.Builder getProgressNotification(Context context) {
        NotificationCompat.Builder builder = NotificationUtils.getNotificationBuilder(context, "download", "install apk", "download_progress");

        //只提醒一次
        builder.setOnlyAlertOnce(true);
        builder.setDefaults(40);

        //进度条是否是确定
        builder.setProgress(100, 0, false);
        //点击消息时不自动清除
        builder.setAutoCancel(false);
        //设置notification的状态，ongoing true的时候点击windows的删除按钮时是不会删除的
        builder.setOngoing(false);
        //设置时间
        builder.setWhen(System.currentTimeMillis());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setCategory(Notification.CATEGORY_PROGRESS);
        }
        return builder;
    }

    public static void notify(Notification notification) {
        if (manager != null) {
            // The icon resource id is also the notification id, so every call replaces the same
            // notification instead of adding another.
            manager.notify(R.drawable.app_icon, notification);
        }
    }
}
