/*
 * Sets the rated flag to true in the default shared preferences. No method in this class clears it
 * again.
 */
package app;

import android.content.Context;
import android.preference.PreferenceManager;

public final class RatingStatus {

    /**
     * Written where RatePrefs.isRated reads.
     */
    public static void markRated(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(RatePrefs.KEY_RATED, true).apply();
    }
}
