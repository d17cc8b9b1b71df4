/*
 * Callback contract that reports hue, saturation, value and alpha changes separately, each as an
 * int.
 */
package app;

public interface ColorChangeListener {
    void onHueChanged(int hue);

    void onSaturationChanged(int saturation);

    void onValueChanged(int value);

    void onAlphaChanged(int alpha);
}
