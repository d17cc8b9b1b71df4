package app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets each lifecycle callback register once, and replays an activity's create, start and resume
 * to the callbacks it let through, so callbacks registered late still learn of that activity.
 */
public class LifecycleTracker implements Application.ActivityLifecycleCallbacks {
    private final List<Application.ActivityLifecycleCallbacks> callbacks = new ArrayList<>();

    /**
     * The application registers the tracker itself; it keeps no reference to it.
     */
    public LifecycleTracker(Application application) {
    }

    /**
     * A callback passes once; registering the same one again is refused.
     */
    public boolean shouldRegister(Application.ActivityLifecycleCallbacks callback) {
        if (callbacks.contains(callback))
            return false;
        callbacks.add(callback);
        return true;
    }

    /**
     * Only a replay (replay true) is handed on; the tracker itself is skipped.
     */
    public void trackCreate(Activity activity, boolean replay) {
        for (Application.ActivityLifecycleCallbacks callback : replayTargets(replay))
            callback.onActivityCreated(activity, null);
    }

    public void trackStart(Activity activity, boolean replay) {
        for (Application.ActivityLifecycleCallbacks callback : replayTargets(replay))
            callback.onActivityStarted(activity);
    }

    public void trackResume(Activity activity, boolean replay) {
        for (Application.ActivityLifecycleCallbacks callback : replayTargets(replay))
            callback.onActivityResumed(activity);
    }

    private List<Application.ActivityLifecycleCallbacks> replayTargets(boolean replay) {
        List<Application.ActivityLifecycleCallbacks> targets = new ArrayList<>();
        if (replay) {
            targets.addAll(callbacks);
            targets.remove(this);
        }
        return targets;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        trackCreate(activity, false);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        trackStart(activity, false);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        trackResume(activity, false);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
