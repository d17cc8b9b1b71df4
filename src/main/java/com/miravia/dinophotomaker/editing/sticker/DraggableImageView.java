/*
 * Draws the photo as a normal ImageView, then draws each overlay bitmap through its own matrix in
 * list order, so later ones lie on top. The selected overlay gets an outline. A touch-down picks
 * the topmost overlay under the finger and selects only it, or clears the selection on empty
 * space. Each move then shifts that overlay's matrix by the distance since the previous event. Any
 * other action ends the drag.
 */
package com.miravia.dinophotomaker.editing.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import app.OverlayItem;

/**
 * Shows the photo with overlays on top. Each overlay's matrix places it in view coordinates; a
 * touch selects the topmost overlay under the finger and dragging moves it.
 */
public class DraggableImageView extends ImageView {
    private final List<OverlayItem> overlays = new ArrayList<>();
    /**
     * An amber 3 px stroke, drawn around the selected overlay only.
     */
    private final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OverlayItem dragged;
    /**
     * The previous event's position, so each move shifts by the difference rather than the total.
     */
    private float lastX, lastY;

    public DraggableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(3);
        outlinePaint.setColor(0xFFFFC107);
    }

    /**
     * Each overlay's transform is brought up to the image matrix shown now.
     */
    public List<OverlayItem> getOverlayList() {
        for (OverlayItem overlay : overlays)
            overlay.setTransform(getImageMatrix());
        return overlays;
    }

    /**
     * Adds the overlay centred on the shown photo, selected.
     */
    public void addOverlay(OverlayItem overlay) {
        RectF photo = getInnerBitmapSize();
        Matrix matrix = new Matrix();
        // For example, a 200 x 100 overlay on a photo centred at (500, 400) is translated to (400,
        // 350).
        matrix.setTranslate(photo.centerX() - overlay.bitmap.getWidth() / 2f, photo.centerY() - overlay.bitmap.getHeight() / 2f);
        overlay.setMatrix(matrix);
        // Only the new overlay stays selected.
        deselectAll();
        overlay.setSelected(true);
        // Added last, so it is drawn on top and found first by findOverlayAt.
        overlays.add(overlay);
        invalidate();
    }

    public void deselectAll() {
        for (OverlayItem overlay : overlays)
            overlay.setSelected(false);
    }

    /**
     * The rectangle the bitmap takes in the view, from the image matrix.
     */
    public RectF getInnerBitmapSize() {
        RectF rect = new RectF();
        Drawable drawable = getDrawable();
        if (drawable != null) {
            // Without a drawable the rectangle stays empty at the origin, so overlays are added
            // around (0, 0).
            rect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            getImageMatrix().mapRect(rect);
        }
        return rect;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (OverlayItem overlay : overlays) {
            canvas.save();
            // The overlay's matrix is applied on top of the canvas, so a bitmap drawn at (0, 0)
            // lands where the matrix puts it. restore then clears it before the next overlay.
            canvas.concat(overlay.getMatrix());
            canvas.drawBitmap(overlay.bitmap, 0, 0, null);
            if (overlay.isSelected())
                canvas.drawRect(0, 0, overlay.bitmap.getWidth(), overlay.bitmap.getHeight(), outlinePaint);
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A touch on empty space finds nothing, which leaves every overlay deselected.
                dragged = findOverlayAt(event.getX(), event.getY());
                deselectAll();
                if (dragged != null)
                    dragged.setSelected(true);
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragged != null) {
                    Matrix matrix = new Matrix(dragged.getMatrix());
                    // A finger moving from (100, 100) to (110, 95) shifts the overlay by (10, -5).
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    dragged.setMatrix(matrix);
                }
                break;
            default:
                // Up, cancel and every other action end the drag.
                dragged = null;
        }
        // Recorded for every event, the down included, so the first move is measured from the
        // press point.
        lastX = event.getX();
        lastY = event.getY();
        invalidate();
        // Returning true claims the whole gesture, so the move and up events keep coming to this
        // view.
        return true;
    }

    private OverlayItem findOverlayAt(float x, float y) {
        // Searches from the end, so where overlays overlap, the one drawn on top wins.
        for (int i = overlays.size() - 1; i >= 0; i--) {
            OverlayItem overlay = overlays.get(i);
            Matrix inverse = new Matrix();
            // The touch point is mapped back into the overlay's own pixels and tested against its
            // bitmap bounds, so the hit area matches exactly what is drawn.
            overlay.getMatrix().invert(inverse);
            float[] point = {x, y};
            inverse.mapPoints(point);
            if (point[0] >= 0 && point[1] >= 0 && point[0] < overlay.bitmap.getWidth() && point[1] < overlay.bitmap.getHeight())
                return overlay;
        }
        return null;
    }
}
