/*
 * Single-method callback that receives a clicked cross-promotion App.
 */
package app;

import com.android.crosspromote.model.App;

public interface CrossPromoListener {
    void onAppClicked(App app);
}
