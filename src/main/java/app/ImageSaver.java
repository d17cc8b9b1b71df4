/*
 * Saves bitmaps as JPEG files under a Pictures subfolder of external storage, named after the
 * app-name string, and creates that folder on demand. saveBitmap names each file from the current
 * time to the second. Two saves within the same second therefore get the same name, and the later
 * write replaces the earlier file.
 */
package app;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.format.DateFormat;

import cn.pedant.SweetAlert.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;

public class ImageSaver {
    /**
     * Writes the bitmap as a JPEG at quality 100 and returns the path, or null if writing failed.
     */
    public static String saveBitmapToFile(Bitmap bitmap, String name, Context context) {
        String path = getAlbumDir(context) + "/" + name;
        // try-with-resources closes the stream on every path, including the early null return.
        try (FileOutputStream fos = new FileOutputStream(path)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos))
                return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return path;
    }

    public static File getAlbumDir(Context c) {
        File storageDir = new File(Environment.getExternalStorageDirectory(), "Pictures");
        storageDir = new File(storageDir, c.getString(R.string.app_name));
        // The result of mkdirs is not checked. A folder that could not be created shows up as an
        // exception when the file is opened, which saveBitmapToFile turns into null.
        if (!storageDir.exists())
            storageDir.mkdirs();
        return storageDir;
    }

    public static String saveBitmap(Bitmap bitmap, Context context) {
        return saveBitmapToFile(bitmap, createFileName(), context);
    }

    public static String createFileName() {
        // kk is the hour field running from 1 to 24, so a time half past midnight is written with
        // hour 24.
        return "IMG_" + DateFormat.format("yyyyMMdd_kkmmss", new Date()) + ".jpg";
    }
}
