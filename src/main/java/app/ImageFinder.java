/*
 * Lists every entry of the album directory that ImageSaver provides.
 */
package app;

import android.content.Context;

import java.io.File;

public class ImageFinder {
    static File[] listImages(Context context) {
        return ImageSaver.getAlbumDir(context).listFiles();
    }
}
