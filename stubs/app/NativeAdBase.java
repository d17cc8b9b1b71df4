// Stand-in for the ad SDK, which no registry serves.
package app;

import android.content.Context;

public abstract class NativeAdBase {
    protected Context context;

    public NativeAdBase(Context context) {
        this.context = context;
    }
}
