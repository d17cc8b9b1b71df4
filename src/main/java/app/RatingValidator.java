package app;

import android.content.Context;

public final class RatingValidator {

    /**
     * True while the app has not been rated.
     */
    public static boolean validate(Context context) {
        return !RatePrefs.isRated(context);
    }

    public static boolean validateText(String text) {
        return text != null && !text.trim().isEmpty();
    }
}
