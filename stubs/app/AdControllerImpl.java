// Stand-in for the ad SDK, which no registry serves: an interstitial controller. No ad is shown.
package app;

import android.app.Activity;
import android.os.Bundle;

public class AdControllerImpl implements AdController {
    public AdControllerImpl(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void init() {
    }

    @Override
    public void show() {
    }
}
