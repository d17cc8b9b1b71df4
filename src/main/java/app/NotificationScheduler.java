/*
 * Schedules a repeating RTC alarm that broadcasts to AlarmReceiver in this package. schedule first
 * cancels any earlier alarm. Then, unless the si3 integer resource is non-zero, it loads the
 * interval and the first delay from resources into the public static fields and sets the alarm.
 * cancel and schedule build their PendingIntents the same way (same receiver, same package,
 * request code 0), which is what lets cancel remove the alarm that schedule set.
 */
package app;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public class NotificationScheduler {
    private static final byte[] stringData = {45, -113, 43, -73, -8, 14, -14, 8};
    private static int reserved = 10;
    public static long intervalMillis = AlarmManager.INTERVAL_DAY;
    public static int dismissDelayMillis = 5 * 60 * 1000;

    public static void schedule(Context context) {
        cancel(context);
        if (!isDisabled(context)) {
            // These writes overwrite the static defaults of one day and five minutes, so the
            // defaults only last until the first enabled schedule call.
            intervalMillis = context.getResources().getInteger(R.integer.notification_delay);
            dismissDelayMillis = context.getResources().getInteger(R.integer.notification_dismiss_delay);
            PendingIntent alarmIntent = createPendingIntent(context);
            // A non-zero dismiss delay sets the first firing; only a delay of 0 makes the first
            // firing wait a full interval. For example, a delay of 300000 fires five minutes from
            // now and then every intervalMillis. RTC alarms do not wake a sleeping device.
            long triggerTime = dismissDelayMillis != 0 ? System.currentTimeMillis() + dismissDelayMillis : System.currentTimeMillis() + intervalMillis;
            getAlarmManager(context).setRepeating(AlarmManager.RTC, triggerTime, intervalMillis, alarmIntent);
        }
    }

    private static AlarmManager getAlarmManager(Context context) {
        // The service name comes from decode with fixed arguments and is interned.
        return (AlarmManager) context.getSystemService(decode((byte) 0, (short) 0, (byte) 0).intern());
    }

    public static void cancel(Context context) {
        PendingIntent alarmIntent = createPendingIntent(context);
        getAlarmManager(context).cancel(alarmIntent);
    }

    private static PendingIntent createPendingIntent(Context context) {
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.setPackage(context.getPackageName());
        return PendingIntent.getBroadcast(context, 0, intent, 0);
    }

    /**
     * Any non-zero si3 stops scheduling. cancel has already run by then, so a disabled app ends up
     * with no alarm at all.
     */
    private static boolean isDisabled(Context context) {
        return 0 != context.getResources().getInteger(R.integer.si3);
    }

    // Decodes a string from the encoded table.
    private static String decode(byte start, short lengthStep, byte offset) {
        // Each byte after the first is the previous byte minus the next table entry plus 3. The
        // length is lengthStep*4+5, so the arguments (0,0,0) give 5 bytes and read table entries 4
        // through 7.
        int position = 3 - offset * 2;
        byte[] data = stringData;
        int value = start * 3 + 97;
        int length = lengthStep * 4 + 5;
        int index = 0;
        byte[] bytes = new byte[length];
        if (data == null) {
            value = value + -position + 3;
        }
        while (true) {
            bytes[index] = (byte) value;
            index++;
            position++;
            if (index == length) {
                // The hibyte constructor maps each byte to a char with high byte 0. Negative bytes
                // therefore become chars 128–255 rather than UTF-8 sequences.
                return new String(bytes, 0);
            }
            value = value + -data[position] + 3;
        }
    }
}
