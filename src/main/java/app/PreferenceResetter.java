/*
 * Resets the counter by writing 0 under key dsoc in the default shared preferences. apply()
 * persists asynchronously, so the method returns before the write reaches disk.
 */
package app;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferenceResetter implements Resetter {

    @Override
    public void resetCounter(Context context) throws Exception {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        preferences.edit().putInt("dsoc", 0).apply();
    }

}
