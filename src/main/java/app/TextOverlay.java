/*
 * Renders a string, possibly spanning several lines, into its own bitmap so it can be placed like
 * any other overlay. rebuild sets up the paint at a fixed 60 px size with the shared typeface,
 * measures the lines to size the bitmap, and draws them. Recoloring reruns the whole build and
 * creates a new bitmap. measureLines and drawLines split the text the same way, so their line
 * counts match.
 */
package app;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class TextOverlay extends OverlayItem {
    private String text;
    private int textColor;
    private int paddingX, paddingY, textSize;
    private Paint paint;

    public TextOverlay(String text, int textColor) {
        // Passes null because the bitmap cannot be sized until the text is measured; rebuild then
        // assigns it.
        super(null);
        this.text = text;
        rebuild(text, textColor);
    }

    private void rebuild(String text, int textColor) {
        this.text = text;
        this.textColor = textColor;
        textSize = 60;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        paint.setTypeface(CameraHelper.typeface);

        // measureLines reads the paint's size and typeface, so the paint must be set up first.
        int[] dim = measureLines(text);
        int height = dim[1];
        int width = dim[0];
        paddingX = 10;
        // Each line's baseline is placed at the middle of its 80 px band.
        paddingY = (textSize + 20) / 2;
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawLines(canvas, paint, text);
    }

    private int[] measureLines(String text) {
        int result[] = new int[2];
        int w = 0, h;
        int pad = 20;
        // Runs of newlines count as one break, so blank lines are dropped. Each line takes 80 px
        // of height, and the width is the widest line plus 20 px: two lines whose widest measures
        // 300 px give a 320x160 bitmap.
        String lines[] = text.split("\\n+");
        h = (textSize + pad) * lines.length;
        for (int i = 0; i < lines.length; ++i) {
            int x = (int) paint.measureText(lines[i]) + pad;
            w = Math.max(w, x);
        }
        result[0] = w;
        result[1] = h;
        return result;
    }

    private void drawLines(Canvas canvas, Paint paint, String text) {
        String lines[] = text.split("\\n+");
        int pad = 20;
        // The first line's baseline is at paddingY = 40, and each later line steps down 80 px, so
        // line i sits at 40 + 80*i.
        canvas.drawText(lines[0], paddingX, paddingY, paint);
        for (int i = 0; i < lines.length; ++i) {
            if (i == 0)
                continue;
            float posX = paddingX;
            float posY = paddingY + i * (pad + textSize);
            canvas.drawText(lines[i], posX, posY, paint);
        }
    }

    private void recolor(int color) {
        rebuild(text, color);
    }

    public void setColor(int color) {
        // Keeps the current text and rebuilds its bitmap in the new color.
        recolor(color);
    }

    public int getTextColor() {
        return textColor;
    }
}
