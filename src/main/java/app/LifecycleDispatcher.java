/*
 * Hands an activity to RatingApplication for replayed create, start and resume tracking, but only
 * when that is the running Application. Any other Application type is ignored, and any exception
 * is swallowed.
 */
package app;

import android.app.Activity;
import android.app.Application;

public class LifecycleDispatcher {

    public static void dispatchActivity(Activity activity) {
        try {
            Application application = activity.getApplication();
            if (application instanceof RatingApplication) {
                ((RatingApplication) application).dispatchActivity(activity);
            }
        } catch (Exception e) {
        }
    }
}
