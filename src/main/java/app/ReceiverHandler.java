package app;

import android.content.Context;
import android.content.Intent;

/**
 * Takes the broadcasts ForwardingReceiver passes on: after a reboot the reminder alarm, which
 * the system forgot, is set again.
 */
public class ReceiverHandler {
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction()))
            NotificationScheduler.schedule(context);
    }
}
