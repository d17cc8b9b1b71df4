/*
 * Adds a getter for the application context to RatingApplication.
 */
package app;

import android.content.Context;

public class BaseApplication extends RatingApplication {

    public Context getAppContext() {
        return getApplicationContext();
    }
}
