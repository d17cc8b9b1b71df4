// Stand-in for the ad SDK, which no registry serves.
package app;

import android.content.Context;

public interface Resetter {
    void resetCounter(Context context) throws Exception;
}
