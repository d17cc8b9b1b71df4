/*
 * Posts the reminder notification when the reminder alarm fires, and passes every other broadcast
 * to NotificationReceiver. onReceive tells them apart by the intent's action. The alarm has no
 * action and names this package. The tap and dismiss intents built by broadcast carry an action,
 * so they go to the superclass. getTargetActivity names the main menu activity as the target.
 */
package app;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.miravia.dinophotomaker.menu.MainMenuActivity;

/**
 * The reminder alarm (an intent for this package with no action) posts the reminder. Tapping or
 * dismissing it comes back here as notification_clicked or notification_cancelled, which
 * NotificationReceiver handles.
 */
public class AlarmReceiver extends NotificationReceiver {
    /**
     * A fixed id, so a new reminder replaces one that is still showing instead of adding a second.
     */
    private static final int NOTIFICATION_ID = 1;

    @Override
    public void onReceive(Context context, Intent intent) {
        // The package check stops an intent that has no action but is not addressed to this app
        // from posting a reminder.
        if (intent.getAction() == null && context.getPackageName().equals(intent.getPackage())) {
            postReminder(context);
        } else {
            super.onReceive(context, intent);
        }
    }

    @Override
    public Class<? extends Activity> getTargetActivity() {
        return MainMenuActivity.class;
    }

    private void postReminder(Context context) {
        // Auto-cancel removes the notification on a tap, and the delete intent covers a swipe
        // away, so either outcome sends a broadcast.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(new RatingNotifier(context).pickMessage(true))
                .setAutoCancel(true)
                .setContentIntent(broadcast(context, "notification_clicked"))
                .setDeleteIntent(broadcast(context, "notification_cancelled"));
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(NOTIFICATION_ID, builder.build());
    }

    private PendingIntent broadcast(Context context, String action) {
        Intent intent = new Intent(context, AlarmReceiver.class).setAction(action).setPackage(context.getPackageName());
        // Both intents use request code 0, but their actions differ, so they stay separate
        // PendingIntents. FLAG_UPDATE_CURRENT reuses an existing one with the same action.
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
