// Stand-in for the cross-promotion library, which no registry serves: the grid of promoted apps.
// No promo server exists here, so it stays empty.
package com.android.crosspromote.view.grid;

import android.content.Context;
import android.widget.GridView;
import android.widget.LinearLayout;

import app.CrossPromoteCallback;

public class CrosspromoteGridView extends GridView {
    public CrosspromoteGridView(Context context) {
        super(context);
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    public void setCrossPromoteListener(CrossPromoteCallback listener) {
    }
}
