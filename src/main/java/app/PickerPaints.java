/*
 * Factory helpers for the colour picker's drawing objects. They build a grey 1.5dp anti-aliased
 * stroke paint, a fill paint tiled with the checker bitmap (for showing transparency), and a
 * circle path of radius 7dp. Every size passes through dpToPx, so each one scales with screen
 * density.
 */
package app;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.TypedValue;

public class PickerPaints {

    PickerPaints(){

    }

    public static Paint createStrokePaint(Context context) {
        Paint strokePaint = new Paint();
        strokePaint.setColor(0xff808080);
        strokePaint.setStrokeWidth(dpToPx(context, 1.5f));
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setAntiAlias(true);
        return strokePaint;
    }

    public static Paint createCheckerPaint(Context context) {
        Paint checkerPaint = new Paint();
        // Each call decodes a new bitmap from resources.
        Bitmap checker = BitmapFactory.decodeResource(context.getResources(), ResourceIds.DrawableIds.checker_background);
        BitmapShader shader = new BitmapShader(checker, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        checkerPaint.setShader(shader);
        checkerPaint.setStrokeWidth(dpToPx(context, 1.5f));
        checkerPaint.setStyle(Paint.Style.FILL);
        checkerPaint.setAntiAlias(true);
        return checkerPaint;
    }

    public static Path createCirclePath(Context context) {
        Path path = new Path();
        // The circle is centred on the origin, so it must be offset, or the canvas translated, to
        // draw it anywhere else.
        path.addCircle(0, 0, dpToPx(context, 7), Path.Direction.CW);
        return path;
    }


    public static float dpToPx(Context context, float dp) {
        Resources resources = context.getResources();
        // For example, on a display with density 2.0, 1.5dp gives 3.0px and 7dp gives 14px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
    }
}
