/*
 * Schedules local notifications by posting delayed Runnables to a single background Handler that
 * posts a prebuilt Notification when it fires. Each call builds the Notification up front through
 * getPushNotifier, then posts it under an interned string token derived from the notification id,
 * so the update and cancel methods can remove pending posts for that id. The daily variants parse
 * an "hour-minute|text" message, compute the delay to the next occurrence of that time, and
 * re-register themselves after firing.
 */
package com.valroza.thirdparty.join;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;

import java.util.Date;
import java.util.List;

@SuppressWarnings({ "deprecation", "unused" })
public class Notifier {

    // Guards the lazy creation in getHandler; both fields are static, so every caller shares the
    // one thread and Handler.
    private static boolean initialized;
    private static Handler mHandler;

    // Starts the "Notifier" HandlerThread on first use and reuses its Handler afterwards, so all
    // scheduled posts and removals go through the same queue.
    private static Handler getHandler() {
        if (!Notifier.initialized) {
            Notifier.initialized = true;
            HandlerThread handlerThread = new HandlerThread("Notifier");
            handlerThread.start();
            Notifier.mHandler = new Handler(handlerThread.getLooper());
        }
        return Notifier.mHandler;
    }

    public static void registerLocalNotification(final Context context, long after, String message, final int notificationId) {
        // Converts the caller's delay from seconds to milliseconds; both the post time and the
        // notification's displayed time use this value.
        after *= 1000;
        final Notification notification = Notifier.getPushNotifier(context, message, after, notificationId);
        if (notification == null) {// SDK版本太低了，只能忽略了
            return;
        }
        Handler handler = Notifier.getHandler();
        // The interned id string is the token; Handler matches tokens by identity, so interning
        // lets a later call with the same id find and remove this post.
        handler.postAtTime(new Runnable() {
            @Override
            public void run() {
                Notifier.getNotificationManager(context).notify(notificationId, notification);
            }
        }, Integer.toString(notificationId).intern(), SystemClock.uptimeMillis() + after);
    }

    public static void registerLocalNotificationOne(final Context context, String message, final int notificationId) {
        // Only the part before the first "|" is read here; getPushNotifier reads the text after
        // it.
        String timeOfDay = message.split("\\|")[0]; // "0-0|本地推送消息测试内容！"
        String times[] = timeOfDay.split("\\-");
        long hour = Integer.parseInt(times[0]); // 时
        long minute = Integer.parseInt(times[1]); // 分

        // dateday is midnight of the current day, so the difference from date is milliseconds
        // elapsed today.
        Date date = TimeUtil.currentTime(); // 当前时间
        String timeday = TimeUtil.format(date, "yyyy-MM-dd");
        Date dateday = TimeUtil.stringToDate(timeday); // 今天0:00

        long after; // 间隔时间
        // If the target time of day has not passed yet (or is exactly now), fire later today; e.g.
        // now 08:00, target 09:00 gives 3,600,000 ms.
        if ((date.getTime() - dateday.getTime()) <= (hour * 60 * 60 * 1000 + minute * 60 * 1000)) {
            after = (hour * 60 * 60 * 1000 + minute * 60 * 1000) - (date.getTime() - dateday.getTime());
        }
        else {
            // Otherwise fire tomorrow; e.g. now 14:30 (52,200,000 ms) and target 09:00 (32,400,000
            // ms) gives 32,400,000 + 86,400,000 − 52,200,000 = 66,600,000 ms, i.e. 18.5 hours.
            long nextDayTime = (hour * 60 * 60 * 1000 + minute * 60 * 1000) + (24 * 60 * 60 * 1000); // 这是第二天的时间
            after = nextDayTime - (date.getTime() - dateday.getTime());
        }

        final Notification notification = Notifier.getPushNotifier(context, message, after, notificationId);
        if (notification == null) {// SDK版本太低了，只能忽略了
            return;
        }
        Handler handler = Notifier.getHandler();
        handler.postAtTime(new Runnable() {
            @Override
            public void run() {
                Notifier.getNotificationManager(context).notify(notificationId, notification);
                // Re-registering after each notify recomputes tomorrow's delay, so this repeats
                // daily until cancelled.
                Notifier.registerLocalNotificationOne(context, message, notificationId);
            }
        }, Integer.toString(notificationId).intern(), SystemClock.uptimeMillis() + after);
    }

    // Same daily scheduling as registerLocalNotificationOne, but a third "|" field decides whether
    // it repeats.
    public static void registerLocalNotificationTwo(final Context context, String message, final int notificationId) { // 本地推送循环
        String notes[] = message.split("\\|"); // "0-0|本地推送消息测试内容！|0" 0为不循环；1为循环
        String times[] = notes[0].split("\\-");
        long hour = Integer.parseInt(times[0]); // 时
        long minute = Integer.parseInt(times[1]); // 分
        // Any value above zero makes the notification repeat; zero fires it once.
        final int pushType = Integer.parseInt(notes[2]); // 类型

        Date date = TimeUtil.currentTime(); // 当前时间
        String timeday = TimeUtil.format(date, "yyyy-MM-dd");
        Date dateday = TimeUtil.stringToDate(timeday); // 今天0:00

        long after; // 间隔时间
        if ((date.getTime() - dateday.getTime()) <= (hour * 60 * 60 * 1000 + minute * 60 * 1000)) {
            after = (hour * 60 * 60 * 1000 + minute * 60 * 1000) - (date.getTime() - dateday.getTime());
        }
        else {
            long nextDayTime = (hour * 60 * 60 * 1000 + minute * 60 * 1000) + (24 * 60 * 60 * 1000); // 这是第二天的时间
            after = nextDayTime - (date.getTime() - dateday.getTime());
        }

        final Notification notification = Notifier.getPushNotifier(context, message, after, notificationId);
        if (notification == null) {// SDK版本太低了，只能忽略了
            return;
        }
        Handler handler = Notifier.getHandler();
        handler.postAtTime(new Runnable() {
            @Override
            public void run() {
                Notifier.getNotificationManager(context).notify(notificationId, notification);
                // The reschedule happens only after notify, so a one-shot notification leaves no
                // pending post behind.
                if (pushType > 0) {
                    Notifier.registerLocalNotificationTwo(context, message, notificationId);
                }
            }
        }, Integer.toString(notificationId).intern(), SystemClock.uptimeMillis() + after);
    }

    private static NotificationManager getNotificationManager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    // Drops every pending post for this id before scheduling the new one, so the old delay does
    // not also fire.
    public static void updateLocalNotification(Context context, long after, String message, int notificationId) {
        Notifier.getHandler().removeCallbacksAndMessages(Integer.toString(notificationId).intern());
        Notifier.registerLocalNotification(context, after, message, notificationId);
    }

    // Removes only posts that have not run yet; a notification already shown stays on screen.
    public static void cancelLocalNotification(int notificationId) {
        Notifier.getHandler().removeCallbacksAndMessages(Integer.toString(notificationId).intern());
    }

    // A null token removes every pending callback and message on the shared Handler, covering all
    // ids at once.
    public static void cancelLocalNotificationAll() {
        Notifier.getHandler().removeCallbacksAndMessages(null);
    }

    // Reports true only when this package's own process has background importance; if no process
    // with the package name is listed, it returns false.
    public static boolean isAppOnBackground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        for (RunningAppProcessInfo appProcess : appProcesses)
            if (appProcess.processName.equals(context.getPackageName()))
                return appProcess.importance == RunningAppProcessInfo.IMPORTANCE_BACKGROUND;

        return false;
    }

    // Returns null for SDK levels below Jelly Bean, which the register methods treat as "skip
    // scheduling". The title comes from the app_name string resource and the icon from a drawable
    // named "icon", both looked up by name at runtime.
    @SuppressLint("InlinedApi")
    private static Notification getPushNotifier(Context context, String message, long after, int notificationId) {
        String notes[] = message.split("\\|"); // "0-0|本地推送消息测试内容！|0" 0为不循环；1为循环

        Resources resources = context.getResources();
        int icon = resources.getIdentifier("icon", "drawable", context.getPackageName());
        String title = context.getString(resources.getIdentifier("app_name", "string", context.getPackageName()));
        // Requires at least two "|"-separated fields, or this index throws; ASCII "!" characters
        // are stripped from the text.
        String content = notes[1].replace("!", "");

        // Tapping opens the runtime class of the supplied context, so the context is expected to
        // be an Activity.
        Intent intent = new Intent(context, context.getClass());
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationManager notificationManager = Notifier.getNotificationManager(context);

        Notification notification = null;
        // On Android O and later a channel must exist before posting; its id is the notification
        // id string, so each id gets its own channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(Integer.toString(notificationId), title, NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(notificationChannel);
            Notification.Builder builder = new Notification.Builder(context, Integer.toString(notificationId));
            builder.setAutoCancel(true).setContentIntent(pendingIntent).setContentTitle(title).setContentText(content).setSmallIcon(icon).setWhen(System.currentTimeMillis() + after);
            notification = builder.build();
        }
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // This branch adds the default sound and a ticker.
            Notification.Builder notificationBuilder = new Notification.Builder(context).setTicker(title).setContentTitle(title).setContentText(content).setSmallIcon(icon)
                    .setDefaults(Notification.DEFAULT_SOUND).setWhen(System.currentTimeMillis() + after).setContentIntent(pendingIntent);
            notification = notificationBuilder.build();
        }
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            // setWhen shows the scheduled fire time rather than the build time, since the
            // Notification is built before the delay elapses.
            Notification.Builder builder = new Notification.Builder(context);
            builder.setAutoCancel(true).setContentIntent(pendingIntent).setContentTitle(title).setContentText(content).setSmallIcon(icon).setWhen(System.currentTimeMillis() + after);
            notification = builder.build();
        }
        return notification;
    }

}
