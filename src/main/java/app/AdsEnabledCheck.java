/*
 * A Requirement that allows both ad showing and ad loading whenever AdConfig reports a non-zero
 * ads state for the context, and never asks to block.
 */
package app;

import android.content.Context;

public final class AdsEnabledCheck extends Requirement {
    @Override
    public boolean shouldShow(Context context) {
            return isEnabled(context);

    }

    @Override
    public boolean shouldLoad(Context context) {
        return isEnabled(context);
    }

    private boolean isEnabled(Context context) {
        return AdConfig.getAdsState(context) != 0;
    }

    @Override
    public boolean shouldBlock(Context context) {
        return false;
    }
}
