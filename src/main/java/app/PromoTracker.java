package app;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.List;

/**
 * Counts how many of the items are unlocked, in the default shared preferences. The first items
 * are unlocked first; the count never passes the number of items. Each unlock raises a flag that
 * consumeFlag reads once.
 */
public class PromoTracker<T> {
    private static final String KEY_COUNT = "promo_count";
    private static final String KEY_SHOWN = "promo_shown";
    private static final String KEY_FLAG = "promo_flag";
    private final Context context;
    private List<T> items;
    private int percent;

    public PromoTracker(Context context) {
        this.context = context;
    }

    public PromoTracker<T> setItems(List<T> items) {
        this.items = items;
        return this;
    }

    public PromoTracker<T> setPercent(int percent) {
        this.percent = percent;
        return this;
    }

    /**
     * Stores the item count. The first time, percent % of the items are unlocked, at least one:
     * 30 % of 8 items unlocks 2.
     */
    public void update() {
        SharedPreferences prefs = getPrefs(context);
        int count = items.size();
        int shown = prefs.contains(KEY_SHOWN) ? prefs.getInt(KEY_SHOWN, 0) : Math.max(1, count * percent / 100);
        prefs.edit().putInt(KEY_COUNT, count).putInt(KEY_SHOWN, Math.min(shown, count)).apply();
    }

    /**
     * The most recently unlocked item.
     */
    public T getCurrent() {
        return items.get(getShown(context) - 1);
    }

    public static int getShown(Context context) {
        return getPrefs(context).getInt(KEY_SHOWN, 0);
    }

    public static int getRemaining(Context context) {
        return getPrefs(context).getInt(KEY_COUNT, 0) - getShown(context);
    }

    public static boolean hasPending(Context context) {
        return getRemaining(context) > 0;
    }

    public static void increment(Context context) {
        add(context, 1);
    }

    /**
     * Unlocks up to amount more items. The flag is raised only when something was unlocked.
     */
    public static void add(Context context, int amount) {
        int unlocked = Math.min(amount, getRemaining(context));
        if (unlocked > 0) {
            getPrefs(context).edit().putInt(KEY_SHOWN, getShown(context) + unlocked).putBoolean(KEY_FLAG, true).apply();
        }
    }

    /**
     * True once after an unlock, then false until the next one.
     */
    public static boolean consumeFlag(Context context) {
        SharedPreferences prefs = getPrefs(context);
        boolean flag = prefs.getBoolean(KEY_FLAG, false);
        if (flag)
            prefs.edit().putBoolean(KEY_FLAG, false).apply();
        return flag;
    }

    private static SharedPreferences getPrefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }
}
