// Stand-in for the ad SDK, which no registry serves: a full-screen ad unit.
package app;

import android.app.Activity;
import android.content.Context;

public abstract class ActivityAdView implements Event {
    protected Context context;

    public ActivityAdView(Context context) {
        this.context = context;
    }

    public abstract void load();

    public abstract boolean isReady();

    public abstract void show(Activity activity);

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
