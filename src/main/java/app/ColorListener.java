package app;

/**
 * Told by ColorModel when its color changes.
 */
public interface ColorListener {
    void onColorChanged(ColorModel model);
}
