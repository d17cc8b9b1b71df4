// Stand-in for the cross-promotion library, which no registry serves.
package app;

import com.android.crosspromote.model.App;

public interface CrossPromoteCallback {
    void onPromoClicked(App app);

    void onPromoShown();
}
