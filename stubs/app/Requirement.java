// Stand-in for the ad SDK, which no registry serves: a rule that gates showing and loading ads.
package app;

import android.content.Context;

public abstract class Requirement {
    public boolean shouldShow(Context context) {
        return true;
    }

    public boolean shouldLoad(Context context) {
        return true;
    }

    public boolean shouldBlock(Context context) {
        return false;
    }

    public boolean isMet(Context context) throws Exception {
        return false;
    }
}
