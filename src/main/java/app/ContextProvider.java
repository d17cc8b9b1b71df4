/*
 * Abstraction that exposes a single Android Context to whoever needs one.
 */
package app;

import android.content.Context;

public interface ContextProvider {
    Context getContext();
}
