package app;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapUtils {

    /**
     * Decodes the sticker at the position, halved while it stays at least size pixels across.
     */
    public static Bitmap decodeSampled(Context context, int position, int size) {
        int id = PromoConfig.getImageRes(context, position);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(context.getResources(), id, options);
        options.inSampleSize = sampleSize(Math.min(options.outWidth, options.outHeight), size);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(context.getResources(), id, options);
    }

    /**
     * The largest power of two that, dividing size, still leaves at least target: 4000 and 1000
     * give 4.
     */
    static int sampleSize(int size, int target) {
        int sample = 1;
        while (size / (sample * 2) >= target)
            sample *= 2;
        return sample;
    }
}
