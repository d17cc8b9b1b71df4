/*
 * Posts one auto-cancelling notification titled with the app name, showing a random message from
 * one of two string arrays chosen by unlock. Tapping it opens activityClass with extra rci, an
 * index found by reflection: the static field wu of class o.vp is read as an enum and passed to
 * ReflectiveEnums.indexOfEnum. The same index serves as the PendingIntent request code. Because
 * the notification id is fixed at 0, each call replaces the previous notification.
 */
package app;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import java.util.Random;

public final class RatingNotifier {

    private Context context;

    public RatingNotifier(Context context) {
        this.context = context;
    }


    public void showNotification(Class<?> activityClass, boolean unlock) throws Exception {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setSmallIcon(R.drawable.ic_launcher);
        builder.setContentTitle(context.getString(R.string.app_name));
        builder.setContentText(pickMessage(unlock));
        builder.setOngoing(false);
        builder.setAutoCancel(true);
        Class<?> reason = ReflectionHelper.loadClass("o.vp");
        Enum<?> reasonValue = (Enum<?>) reason.getField("wu").get(null);
        int reasonIndex = ReflectiveEnums.indexOfEnum(reasonValue);
        // FLAG_UPDATE_CURRENT keeps a matching PendingIntent but replaces its extras, so rci is
        // refreshed on every post.
        builder.setContentIntent(PendingIntent.getActivity(context, reasonIndex, new Intent(context, activityClass).putExtra("rci", reasonIndex), PendingIntent.FLAG_UPDATE_CURRENT));
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(0, builder.build());
    }

    String pickMessage(boolean unlock) {
        // Seeded from the clock, so two calls in the same millisecond pick the same message. An
        // empty array makes nextInt throw IllegalArgumentException.
        Random random = new Random(System.currentTimeMillis());
        String[] messages;
        if (unlock) {
            messages = context.getResources().getStringArray(R.array.unlock_rating_notifications);
        } else {
            messages = context.getResources().getStringArray(R.array.rating_notifications);
        }
        return messages[random.nextInt(messages.length)];
    }
}
