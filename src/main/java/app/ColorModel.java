/*
 * Holds one colour as HSV floats plus a separate 0–255 alpha, and tells registered listeners about
 * changes. Each setter writes the shared state and then notifies every listener except the one
 * passed as sender, so the view that caused a change does not get its own update echoed back.
 * Readers can take single components, copy all three HSV values out, or rebuild an ARGB int with
 * toColor.
 */
package app;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class ColorModel {
    /**
     * Filled by Color.colorToHSV: hue is in degrees [0,360), and saturation and value are in
     * [0,1].
     */
    private final float[] hsv = {0, 0, 0};
    private final List<ColorListener> listeners = new ArrayList<ColorListener>();

    private int alpha;

    public ColorModel(int color) {
        Color.colorToHSV(color, hsv);
        this.alpha = Color.alpha(color);
    }

    /**
     * The caller's array needs at least three elements. Copying the values keeps callers from
     * holding the internal array.
     */
    public void copyHsv(float[] hsv) {
        hsv[0] = this.hsv[0];
        hsv[1] = this.hsv[1];
        hsv[2] = this.hsv[2];
    }

    public int toColor() {
        return Color.HSVToColor(alpha, hsv);
    }

    public float getHue() {
        return hsv[0];
    }

    public float getSaturation() {
        return hsv[1];
    }

    public float getValue() {
        return hsv[2];
    }

    public int getAlpha() {
        return alpha;
    }

    public float getLuminance() {
        return luminanceWithValue(hsv[2]);
    }

    /**
     * Swaps in a trial value, converts to RGB, and weights the 0–255 channels by
     * 0.2126/0.7152/0.0722 before dividing by 255. For example, pure green gives 0.7152 and white
     * gives 1.0. Alpha plays no part.
     */
    public float luminanceWithValue(float value) {
        int rgb = Color.HSVToColor(new float[]{hsv[0], hsv[1], value});
        return (Color.red(rgb) * 0.2126f + Color.green(rgb) * 0.7152f + Color.blue(rgb) * 0.0722f) / 255f;
    }

    public void addListener(ColorListener listener) {
        listeners.add(listener);
    }

    public void setHueSaturation(float hue, float sat, ColorListener sender) {
        hsv[0] = hue;
        hsv[1] = sat;
        notifyListeners(sender);
    }

    public void setValue(float value, ColorListener sender) {
        hsv[2] = value;
        notifyListeners(sender);
    }

    public void setAlpha(int alpha, ColorListener sender) {
        this.alpha = alpha;
        notifyListeners(sender);
    }

    public void setColor(int color, ColorListener sender) {
        Color.colorToHSV(color, hsv);
        alpha = Color.alpha(color);
        notifyListeners(sender);
    }

    /**
     * The check is by identity, so passing null as sender notifies every listener.
     */
    private void notifyListeners(ColorListener sender) {
        for (ColorListener listener : listeners) {
            if (listener != sender) {
                listener.onColorChanged(this);
            }
        }
    }
}
