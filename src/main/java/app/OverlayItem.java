/*
 * Holds one overlay bitmap plus its placement state: a transform, two optional matrices, a layer,
 * and lock and selection flags. Each matrix setter stores a copy, so later changes to the caller's
 * matrix do not affect the item. The getters return the stored instance itself.
 */
package app;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class OverlayItem {
    public Bitmap bitmap;
    private boolean locked;
    private int layer;
    private boolean selected;
    private Matrix transform;
    private int index = -1;
    /**
     * Null until setMatrix is called. The editor's export step treats null as identity.
     */
    private Matrix matrix = null;
    private Matrix extraMatrix = null;

    public OverlayItem(Bitmap bitmap) {
        this.bitmap = bitmap;
        this.locked = false;
    }

    public void setMatrix(Matrix matrix) {
        this.matrix = new Matrix(matrix);
    }

    public void setExtraMatrix(Matrix matrix) {
        this.extraMatrix = new Matrix(matrix);
    }

    public Matrix getMatrix() {
        return matrix;
    }

    public Matrix getExtraMatrix() {
        return extraMatrix;
    }

    public void lock() {
        locked = true;
    }

    public void unlock() {
        locked = false;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public Matrix getTransform() {
        return transform;
    }

    public void setTransform(Matrix matrix) {
        transform = new Matrix(matrix);
    }

    public void setLayer(int layer) {
        this.layer = layer;
    }

    /**
     * The isRecycled check keeps this from recycling twice; the bitmap cannot be drawn after this
     * runs.
     */
    public void recycle() {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
}
