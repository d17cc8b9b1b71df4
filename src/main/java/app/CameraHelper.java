package app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;

import java.io.File;
import java.io.InputStream;

/**
 * Asks the camera or the gallery for a photo and decodes the photo that comes back. The camera
 * writes into a file of the app's own, remembered until reset.
 */
public class CameraHelper {
    public static Typeface typeface = Typeface.DEFAULT_BOLD;
    private static File photoFile;

    public static void reset() {
        photoFile = null;
    }

    public static void openCamera(Activity activity) {
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        photoFile = new File(dir, "photo_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
        activity.startActivityForResult(intent, 2001);
    }

    public static void openGallery(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, 2003);
    }

    /**
     * The file the camera was asked to write, or null when no capture is pending.
     */
    public static Uri createPhotoUri(Activity activity) {
        return photoFile == null ? null : Uri.fromFile(photoFile);
    }

    /**
     * With sample true, the image is decoded at the largest power-of-two reduction that still
     * covers the activity's screen, so a 4000 px photo on a 1000 px screen is read at 2000 px.
     */
    public static Bitmap decodeBitmap(Context context, Uri uri, Activity activity, boolean sample) throws Exception {
        BitmapFactory.Options options = new BitmapFactory.Options();
        if (sample) {
            options.inJustDecodeBounds = true;
            decode(context, uri, options);
            DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
            int screen = Math.max(metrics.widthPixels, metrics.heightPixels);
            options.inSampleSize = BitmapUtils.sampleSize(Math.max(options.outWidth, options.outHeight), screen);
            options.inJustDecodeBounds = false;
        }
        return decode(context, uri, options);
    }

    private static Bitmap decode(Context context, Uri uri, BitmapFactory.Options options) throws Exception {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }
}
