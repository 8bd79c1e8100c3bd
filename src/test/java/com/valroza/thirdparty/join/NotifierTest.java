/*
 * Drives Notifier's scheduling under Robolectric. Each test registers, updates or cancels
 * notifications, moves the simulated clock with advance, and then reads the shadow
 * NotificationManager to see what was posted. advance only runs the looper on the thread named
 * "Notifier", so these tests depend on Notifier posting from that thread. posted both checks and
 * clears, so later checks see only fresh postings, and tearDown cancels every schedule. Schedules
 * are given either as a delay in seconds or as an "H-M" time of day built by soon.
 */
package com.valroza.thirdparty.join;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class NotifierTest {

    private Activity activity;
    private NotificationManager manager;
    private ShadowNotificationManager notifications;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        notifications = shadowOf(manager);
    }

    @After
    public void tearDown() {
        // Notifier is called statically, so without this a test's pending schedules could fire
        // during the next test.
        Notifier.cancelLocalNotificationAll();
    }

    // Moves Robolectric's clock on and runs what is due on the Notifier's thread.
    private void advance(Duration duration) {
        ShadowSystemClock.advanceBy(duration);
        // Only the Notifier thread's looper is idled; the main looper keeps whatever it has
        // queued.
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            if (looper.getThread().getName().equals("Notifier")) {
                shadowOf(looper).idle();
            }
        }
    }

    // "H-M" two minutes from now, so a daily schedule is due within the next two minutes.
    private static String soon() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(TimeUtil.currentTime());
        calendar.add(Calendar.MINUTE, 2);
        // Seconds are dropped and the fields are not zero-padded: at 10:58:30 this gives "11-0",
        // which is due 90 seconds later and so falls inside advance(Duration.ofMinutes(2)).
        return calendar.get(Calendar.HOUR_OF_DAY) + "-" + calendar.get(Calendar.MINUTE);
    }

    // Whether notification id was posted since the last call, clearing it.
    private boolean posted(int id) {
        boolean posted = notifications.getNotification(id) != null;
        // cancelAll clears every notification, not only id, so any check of another id must come
        // before this call.
        manager.cancelAll();
        return posted;
    }

    @Test
    public void oneShotIsPostedAfterItsDelayWithTitleTextAndIcon() {
        // The delay is in seconds: nothing is posted at 59 s, and it is posted by 61 s. The test
        // expects the fixed title "Back end", the text without its "!", the drawable named icon,
        // and a channel whose id is the notification id as a string, with importance above none.
        Notifier.registerLocalNotification(activity, 60, "x|Hello!|0", 5);
        advance(Duration.ofSeconds(59));
        assertNull(notifications.getNotification(5));
        advance(Duration.ofSeconds(2));
        Notification notification = notifications.getNotification(5);
        assertEquals("Back end", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Hello", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(activity.getResources().getIdentifier("icon", "drawable", activity.getPackageName()),
                notification.getSmallIcon().getResId());
        assertNotEquals(NotificationManager.IMPORTANCE_NONE,
                manager.getNotificationChannel("5").getImportance());
    }

    @Test
    public void updateReplacesThePendingOne() {
        Notifier.registerLocalNotification(activity, 60, "x|Old", 6);
        // Reusing id 6 with a 120 s delay replaces the first schedule, so nothing posts at 61 s
        // and the new text posts at 121 s.
        Notifier.updateLocalNotification(activity, 120, "x|New", 6);
        advance(Duration.ofSeconds(61));
        assertFalse(posted(6));
        advance(Duration.ofSeconds(60));
        assertEquals("New", notifications.getNotification(6).extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void cancelStopsOneIdAndCancelAllStopsEvery() {
        Notifier.registerLocalNotification(activity, 60, "x|Kept", 7);
        Notifier.registerLocalNotification(activity, 60, "x|Dropped", 8);
        // Cancelling one id leaves the other id's schedule in place.
        Notifier.cancelLocalNotification(8);
        advance(Duration.ofSeconds(61));
        assertNull(notifications.getNotification(8));
        assertTrue(posted(7));

        Notifier.registerLocalNotification(activity, 60, "x|A", 7);
        Notifier.registerLocalNotification(activity, 60, "x|B", 8);
        // The earlier posted(7) call already cleared the manager, so a size of 0 here means none
        // of the new schedules fired.
        Notifier.cancelLocalNotificationAll();
        advance(Duration.ofSeconds(61));
        assertEquals(0, notifications.size());
    }

    @Test
    public void dailyScheduleRepeatsNextDay() {
        // The data is "H-M|text": it fires about two minutes from now, not again 23 hours later,
        // and again once the full day has passed.
        Notifier.registerLocalNotificationOne(activity, soon() + "|Daily", 9);
        advance(Duration.ofMinutes(2));
        assertTrue(posted(9));
        advance(Duration.ofHours(23));
        assertFalse(posted(9));
        advance(Duration.ofHours(1));
        assertTrue(posted(9));
    }

    @Test
    public void flaggedScheduleRepeatsOnlyWithFlagAboveZero() {
        // The third field decides repetition: 0 fires once and 1 fires again the next day.
        Notifier.registerLocalNotificationTwo(activity, soon() + "|Once|0", 10);
        Notifier.registerLocalNotificationTwo(activity, soon() + "|Again|1", 11);
        advance(Duration.ofMinutes(2));
        // Notification 10 is read before posted(11) runs, because posted cancels everything; the
        // later null check then shows that 10 was not posted a second time.
        assertTrue(notifications.getNotification(10) != null && posted(11));
        advance(Duration.ofDays(1));
        assertNull(notifications.getNotification(10));
        assertTrue(posted(11));
    }

    @Test
    public void pushRequestPicksTheScheduleByTypeAndId() {
        // create with null response, handler, helper and array is enough for push requests.
        ThirdpartySupporter supporter = new ThirdpartySupporter() {};
        supporter.create(activity, null, null, null, null);
        // Each payload is "time|text|flag|n" and the notification id is 1000 + n, so these three
        // requests become ids 1001, 1003 and 1004.
        supporter.handlePlatformRequest(0, ThirdpartySupporter.CC_GET_PUSH_NOTIFICATION, "x|Gift ready!|2|1");
        supporter.handlePlatformRequest(0, ThirdpartySupporter.CC_GET_PUSH_NOTIFICATION, soon() + "|Daily|2|3");
        supporter.handlePlatformRequest(0, ThirdpartySupporter.CC_GET_PUSH_NOTIFICATION, soon() + "|Once|0|4");
        advance(Duration.ofMinutes(2));
        // Read before posted(1003) clears the manager, so the later null check proves the flag-0
        // schedule did not repeat.
        assertEquals("Once", notifications.getNotification(1004).extras.getString(Notification.EXTRA_TEXT));
        assertTrue(posted(1003));
        advance(Duration.ofDays(1));
        assertEquals("Gift ready", notifications.getNotification(1001).extras.getString(Notification.EXTRA_TEXT));
        assertNull(notifications.getNotification(1004));
        // A payload with only three fields is indexed past its end, so four fields are required.
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> supporter.getPushNotifiation("x|text|0"));
    }

    @Test
    public void appIsOnBackgroundOnlyWithBackgroundImportance() {
        // With no process list set, the app does not count as background.
        assertFalse(Notifier.isAppOnBackground(activity));
        RunningAppProcessInfo process = new RunningAppProcessInfo(activity.getPackageName(), 1, null);
        process.importance = RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
        // The process name must match the package name for its importance to be found.
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(List.of(process));
        assertTrue(Notifier.isAppOnBackground(activity));
    }
}
