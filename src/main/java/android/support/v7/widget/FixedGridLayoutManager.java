package android.support.v7.widget;

import android.content.Context;

/**
 * The grid the sticker picker lays its cells out in.
 */
public class FixedGridLayoutManager extends GridLayoutManager {
    public FixedGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
