/*
 * Hard-coded ids for the colour picker's views, layouts and drawables, plus styleable attribute
 * arrays with their index constants.
 */
package app;

public final class ResourceIds {

    public static final class ViewIds {
        public static final int alphaView = 2131558607;
        public static final int colorPreview = 2131558572;
        public static final int hexEdit = 2131558608;
        public static final int hueSatView = 2131558605;
        public static final int swatchView = 2131558604;
        public static final int thumbnail = 2131558571;
        public static final int valueView = 2131558606;
    }

    public static final class LayoutIds {
        public static final int color_preference_thumbnail = 2130903082;
        public static final int color_preference_thumbnail_disabled = 2130903083;
        public static final int picker = 2130903100;
    }

    public static final class DrawableIds {
        public static final int checker_background = 2130837596;
        public static final int thumbnail_border = 2130837881;
    }

    /**
     * Each index constant is a position in the array that follows it, as used with the TypedArray
     * returned by obtainStyledAttributes. For example, ColorPicker_colorpicker_showAlpha = 2
     * selects 2130772130. What has to match these indices is the array order, not the order in
     * which the constants are declared.
     */
    public static final class StyleableIds {
        public static final int ColorPicker_colorpicker_noneSelectedSummaryText = 1;
        public static final int ColorPicker_colorpicker_selectNoneButtonText = 0;
        public static final int ColorPicker_colorpicker_showAlpha = 2;
        public static final int ColorPicker_colorpicker_showHex = 3;
        public static final int[] ColorPicker = {
                2130772128, 2130772129, 2130772130, 2130772131
        };
        public static final int SwatchView_radialMargin = 0;
        public static final int[] SwatchView = {
                2130772198
        };
    }
}
