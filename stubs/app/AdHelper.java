// Stand-in for the ad SDK, which no registry serves: an activity's ads and its component factory.
package app;

import android.app.Activity;
import android.os.Bundle;

public class AdHelper extends ActivityDelegate {
    private final ComponentFactory factory = new ComponentFactory();

    public AdHelper(Activity activity, Bundle savedInstanceState) {
    }

    public ComponentFactory getComponentFactory() {
        return factory;
    }

    public void start() {
    }

    public void reload() {
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
