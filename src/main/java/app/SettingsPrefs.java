/*
 * Reads the bgen flag from the default shared preferences, treating a missing key as enabled. A
 * non-boolean value stored under bgen makes getBoolean throw ClassCastException.
 */
package app;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public final class SettingsPrefs {

    public static boolean isGenEnabled(Context context) {
        return getPrefs(context).getBoolean("bgen", true);
    }

    private static SharedPreferences getPrefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }
}
