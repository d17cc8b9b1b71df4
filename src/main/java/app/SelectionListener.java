/*
 * Callbacks from the image grid adapter for selection mode, per-item selection and opening an
 * image.
 */
package app;

import java.io.File;

interface SelectionListener {
    void onSelectionModeChanged(boolean modeOn);
    void onItemSelected(int position, File file, boolean selected);
    void onItemOpened(String imagePath);
}
