// Stand-in for the ad SDK, which no registry serves: the banner. No ad is shown.
package app;

import android.app.Activity;
import android.content.Context;

public class AdBanner {
    public static void showBannerWithController(Activity activity, int containerId, ActivityDelegate controller) {
        controller.showBanner(activity, containerId);
    }

    public static void hideBanner(Activity activity) {
    }

    public static boolean isAdsEnabled(Context context) {
        return AdConfig.getAdsState(context) != 0;
    }
}
