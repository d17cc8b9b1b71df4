/*
 * Handles this app's notification-cancelled and notification-clicked broadcasts. Both actions
 * reschedule the alarm through NotificationScheduler. A click also credits PromoTracker with an
 * amount set in resources and opens the subclass's target activity.
 */
package app;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class NotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String packageName = intent.getPackage();
        // An intent with no package set returns null here and is dropped, as is any intent
        // addressed to a different package.
        if (null == packageName || !packageName.equals(context.getPackageName())) {
            return;
        }
        String action = intent.getAction();
        if ("notification_cancelled".equals(action)) {
            NotificationScheduler.schedule(context);
            notifyAction(context, "notification_cancelled");
        } else if ("notification_clicked".equals(action)) {
            NotificationScheduler.schedule(context);
            PromoTracker.add(context, context.getResources().getInteger(R.integer.notification_unlock_amount));
            // NEW_TASK is needed because a receiver's context is not an Activity. CLEAR_TOP closes
            // any activities above an existing instance of the target.
            context.startActivity(new Intent(context, getTargetActivity()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
            notifyAction(context, "notification_clicked");
        }
    }

    private void notifyAction(Context context, String action) {
    }

    public abstract Class<? extends Activity> getTargetActivity();
}
