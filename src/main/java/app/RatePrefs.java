/*
 * Reads whether the app has been rated from the default shared preferences. The answer is false
 * until the flag is set.
 */
package app;

import android.content.Context;
import android.preference.PreferenceManager;

public final class RatePrefs {
    static final String KEY_RATED = "rated";

    public static boolean isRated(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(KEY_RATED, false);
    }
}
