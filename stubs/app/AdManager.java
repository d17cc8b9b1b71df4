// Stand-in for the ad SDK, which no registry serves: the base of every ad component.
package app;

import android.content.Context;

public abstract class AdManager {
    protected Context context;
    protected StopCallback listener;

    public AdManager(Context context) {
        this.context = context;
    }

    public abstract Event createAd();
}
