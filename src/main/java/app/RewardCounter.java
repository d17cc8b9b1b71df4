/*
 * Keeps a reward count in the default shared preferences, starting from 0. increment reads the
 * current value and writes it back plus one.
 */
package app;

import android.content.Context;
import android.preference.PreferenceManager;

public final class RewardCounter {
    private static final String KEY = "reward_count";

    public static void increment(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(KEY, getCount(context) + 1).apply();
    }

    public static int getCount(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(KEY, 0);
    }
}
