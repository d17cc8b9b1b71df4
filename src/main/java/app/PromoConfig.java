package app;

import android.content.Context;

import java.util.List;

/**
 * The unlockable items are the stickers.
 */
public class PromoConfig {

    public static List<Integer> getItems(Context context) {
        return StickerLibrary.stickers;
    }

    /**
     * The index is kept inside the list, so -1 gives the first sticker.
     */
    public static int getImageRes(Context context, int index) {
        List<Integer> items = getItems(context);
        return items.get(Math.max(0, Math.min(index, items.size() - 1)));
    }

    public static int getMessage(Context context, int index) {
        return getImageRes(context, index);
    }
}
