/*
 * Robolectric tests of the daily reminder. Starting MainActivity, or a boot broadcast, leaves one
 * repeating alarm. Firing that alarm posts a notification; tapping it credits one unlock and opens
 * the menu, while dismissing it only sets the alarm again. Every check reads the shadow
 * AlarmManager, the shadow NotificationManager or the shadow application, and send is the single
 * step that delivers a PendingIntent and lets its receiver run.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;

import com.miravia.dinophotomaker.menu.MainMenuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import cn.pedant.SweetAlert.SweetAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {
    private final Application context = RuntimeEnvironment.getApplication();
    /**
     * Kept in a field so every test reads the same shadow; its scheduled list is what
     * NotificationScheduler has set, and a cancelled alarm drops out of it.
     */
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));

    private List<ShadowAlarmManager.ScheduledAlarm> scheduled() {
        return alarms.getScheduledAlarms();
    }

    /**
     * Robolectric queues broadcasts on the paused main looper, so without the idle the receiver
     * behind the intent would not yet have run when the test asserts.
     */
    private static void send(PendingIntent intent) throws Exception {
        intent.send();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void alarmPostsTheReminderWhoseTapUnlocksAndOpensTheMenu() throws Exception {
        long now = System.currentTimeMillis();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(1, scheduled().size());
        ShadowAlarmManager.ScheduledAlarm alarm = scheduled().get(0);
        assertEquals(AlarmManager.RTC, alarm.getType());
        // 86400000 ms is 24 hours, so the reminder repeats daily.
        assertEquals(86400000, alarm.getIntervalMs());
        // The trigger must fall about 300000 ms (five minutes) after now, which was read before
        // setup; the one-second delta absorbs the time setup takes.
        assertEquals(now + 300000, alarm.getTriggerAtMs(), 1000);

        // Firing the alarm's operation is what posts the reminder, and exactly one notification
        // results.
        send(alarm.operation);
        List<Notification> posted = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, posted.size());
        Notification reminder = posted.get(0);
        assertEquals(context.getString(R.string.app_name), shadowOf(reminder).getContentTitle());
        // The body is one entry of unlock_rating_notifications, so the test accepts any entry
        // rather than a fixed one.
        List<String> texts = Arrays.asList(context.getResources().getStringArray(R.array.unlock_rating_notifications));
        assertTrue(texts.contains(shadowOf(reminder).getContentText().toString()));

        // Tapping the reminder raises the unlock count from the two granted on first start to
        // three, keeps the alarm set and starts the menu.
        send(reminder.contentIntent);
        assertEquals(3, PromoTracker.getShown(context));
        assertEquals(1, scheduled().size());
        // getNextStartedActivity pops the intent started on the application context, so the menu
        // was launched from outside any activity.
        Intent menu = shadowOf(context).getNextStartedActivity();
        assertEquals(MainMenuActivity.class.getName(), menu.getComponent().getClassName());
        // NEW_TASK is required to start an activity from a non-activity context; the test wants
        // exactly these two flags and no others.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, menu.getFlags());
        // The menu, built from that very intent, shows the share-and-continue alert, the same
        // alert the picker shows after an unlock.
        Robolectric.buildActivity(MainMenuActivity.class, menu).setup();
        assertEquals(context.getString(R.string.lets_share_and_continue), ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getTitleText());
    }

    @Test
    public void dismissReschedulesAndOtherPackagesAreIgnored() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        send(scheduled().get(0).operation);
        Notification reminder = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        // Cancelling first means the single alarm counted next can only come from the dismissal
        // setting it again.
        NotificationScheduler.cancel(context);
        send(reminder.deleteIntent);
        assertEquals(1, scheduled().size());
        // Dismissal credits nothing and opens nothing, so the count stays at the two from first
        // start.
        assertEquals(2, PromoTracker.getShown(context));
        assertNull(shadowOf(context).getNextStartedActivity());

        // The click action addressed to another package, or to no package, is ignored; onReceive
        // is called directly, so no broadcast filtering takes part.
        for (String target : new String[]{"com.other.app", null})
            new AlarmReceiver().onReceive(context, new Intent("notification_clicked").setPackage(target));
        assertEquals(2, PromoTracker.getShown(context));
        assertNull(shadowOf(context).getNextStartedActivity());
    }

    @Test
    public void alarmIsSetOnceAndNotWithNothingLockedOrNonZeroSi3() {
        // Scheduling twice still leaves a single alarm.
        NotificationScheduler.schedule(context);
        NotificationScheduler.schedule(context);
        assertEquals(1, scheduled().size());
        Robolectric.buildActivity(MainActivity.class).setup();
        // Crediting eight unlocks leaves no sticker locked, since the count stops at eight, and
        // the next start removes the alarm.
        PromoTracker.add(context, 8);
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(0, scheduled().size());

        // A Resources copy that answers 1 for R.integer.si3 and gives the real value for every
        // other integer.
        final Resources base = context.getResources();
        final Resources si3 = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
            @Override
            public int getInteger(int id) {
                return id == R.integer.si3 ? 1 : super.getInteger(id);
            }
        };
        // Only getResources is overridden, so everything else about this context is the
        // application's.
        NotificationScheduler.schedule(new ContextWrapper(context) {
            @Override
            public Resources getResources() {
                return si3;
            }
        });
        // With si3 read as 1, scheduling adds no alarm.
        assertEquals(0, scheduled().size());
    }

    @Test
    public void bootSetsTheAlarmAgain() {
        // The boot action reaches the app's receiver only once the looper runs, and that receiver
        // sets the one alarm.
        context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, scheduled().size());
    }
}
