// Stand-in for the ad SDK, which no registry serves.
package app;

import android.content.Context;

public abstract class BaseOverlayView implements Event {
    protected Context context;

    public BaseOverlayView(Context context) {
        this.context = context;
    }
}
