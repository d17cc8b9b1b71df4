// Stand-in for the cross-promotion library, which no registry serves. No promo server exists
// here, so no promotion is ever shown or clicked.
package app;

import android.content.Context;

public class PromoManager {
    public PromoManager(Context context) {
    }

    public void setCallback(CrossPromoteCallback callback) {
    }
}
