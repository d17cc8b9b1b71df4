/*
 * Draws the chosen sticker centred over a mutable ARGB_8888 copy of the base bitmap, so the base
 * itself is not drawn on. Call setSticker and setBase before compose.
 */
package app;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

/**
 * Draws a sticker, at its own size, in the middle of a copy of the base bitmap.
 */
public class BitmapComposer {
    private final Context context;
    private int stickerId;
    private Bitmap base;

    public BitmapComposer(Context context) {
        this.context = context;
    }

    public void setSticker(int drawableId) {
        this.stickerId = drawableId;
    }

    public void setBase(Bitmap base) {
        this.base = base;
    }

    public Bitmap compose() {
        Bitmap result = base.copy(Bitmap.Config.ARGB_8888, true);
        Bitmap sticker = BitmapFactory.decodeResource(context.getResources(), stickerId);
        Canvas canvas = new Canvas(result);
        // A sticker larger than the base gets a negative offset and is clipped equally on both
        // sides. A 200 px wide sticker on a 100 px wide base starts at x = -50.
        canvas.drawBitmap(sticker, (result.getWidth() - sticker.getWidth()) / 2f, (result.getHeight() - sticker.getHeight()) / 2f, null);
        return result;
    }
}
