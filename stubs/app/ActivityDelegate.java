// Stand-in for the ad SDK, which no registry serves: an activity's ads. No ad is shown.
package app;

import android.app.Activity;

public class ActivityDelegate {
    public void refreshAds() {
    }

    public void showBanner(Activity activity, int containerId) {
    }
}
