// Stand-in for the colour picker library, which no registry serves: a field of hue (across) and
// saturation (up) at the colour's value, over a checker backdrop that shows transparency. The
// colour is kept in the project's ColorModel; touching the field picks hue and saturation, and a
// circle marks the colour held.
package com.rarepebble.colorpicker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import app.ColorListener;
import app.ColorModel;
import app.PickerPaints;

/**
 * Unlike the library's ColorPickerView, which also has value and alpha sliders and a hex entry
 * field, this stub is one plain view: touches set only hue and saturation, so value and alpha stay
 * whatever setColor last gave.
 */
public class ColorPickerView extends View implements ColorListener {
    private static final int FIELD_WIDTH = 36, FIELD_HEIGHT = 20;
    private final ColorModel model = new ColorModel(0xFFFFFFFF);
    private final Bitmap field = Bitmap.createBitmap(FIELD_WIDTH, FIELD_HEIGHT, Bitmap.Config.ARGB_8888);
    private final Paint checkerPaint, strokePaint;
    private final Paint fieldPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path marker;

    public ColorPickerView(Context context) {
        super(context);
        checkerPaint = PickerPaints.createCheckerPaint(context);
        strokePaint = PickerPaints.createStrokePaint(context);
        marker = PickerPaints.createCirclePath(context);
        model.addListener(this);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setColor(int color) {
        model.setColor(color, null);
    }

    public int getColor() {
        return model.toColor();
    }

    @Override
    public void onColorChanged(ColorModel model) {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth(), height = getHeight();
        canvas.drawRect(0, 0, width, height, checkerPaint);
        for (int x = 0; x < FIELD_WIDTH; x++) {
            for (int y = 0; y < FIELD_HEIGHT; y++) {
                float[] hsv = {360f * x / FIELD_WIDTH, 1f - (float) y / (FIELD_HEIGHT - 1), model.getValue()};
                field.setPixel(x, y, Color.HSVToColor(model.getAlpha(), hsv));
            }
        }
        canvas.drawBitmap(field, null, new Rect(0, 0, width, height), fieldPaint);
        canvas.save();
        canvas.translate(model.getHue() / 360f * width, (1f - model.getSaturation()) * height);
        markerPaint.setColor(model.toColor());
        canvas.drawPath(marker, markerPaint);
        canvas.drawPath(marker, strokePaint);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = Math.max(0f, Math.min(1f, event.getX() / getWidth()));
        float y = Math.max(0f, Math.min(1f, event.getY() / getHeight()));
        model.setHueSaturation(x * 360f, 1f - y, null);
        return true;
    }
}
