/*
 * Application that installs a LifecycleTracker and routes every lifecycle-callback registration
 * through it, so the tracker decides which callbacks reach the framework. dispatchActivity replays
 * create, start and resume into the tracker for a given activity.
 */
package app;

import android.app.Activity;
import android.app.Application;

public class RatingApplication extends Application {
    private LifecycleTracker lifecycleCallbacks;

    @Override
    public void onCreate() {
        super.onCreate();
        lifecycleCallbacks = new LifecycleTracker(this);
        // This call goes through the override below, so the tracker is itself subject to
        // shouldRegister. The field must be assigned first, or the override would dereference
        // null.
        this.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    @Override
    public void registerActivityLifecycleCallbacks(ActivityLifecycleCallbacks callback) {
        if (lifecycleCallbacks.shouldRegister(callback)) {
            super.registerActivityLifecycleCallbacks(callback);
        }
    }

    public void dispatchActivity(Activity activity) {
        lifecycleCallbacks.trackCreate(activity, true);
        lifecycleCallbacks.trackStart(activity, true);
        lifecycleCallbacks.trackResume(activity, true);
    }
}
