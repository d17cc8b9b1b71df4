// Stand-in for the ad SDK, which no registry serves. No ad network exists here, so ads are off.
package app;

import android.content.Context;

public class AdConfig {
    public static int getAdsState(Context context) {
        return 0;
    }
}
