/*
 * Record of one edit to an overlay: the overlay, a matrix stored with it and the kind of edit.
 */
package app;

import android.graphics.Matrix;

public class OverlayEdit {
    OverlayItem overlay;
    Matrix matrix;
    EditType type;

    public static enum EditType {
        NEW, ADD, DELETE
    }

    public OverlayEdit(OverlayItem overlay, Matrix matrix, EditType type) {
        this.overlay = overlay;
        this.matrix = matrix;
        this.type = type;
    }
}
