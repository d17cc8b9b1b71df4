/*
 * Drives image loading, text entry and export for the editor activity. loadImage decodes a file,
 * may rotate it and may bake in a library sticker, then hands the bitmap to the activity.
 * renderOverlays later reads that same bitmap back from the activity and draws every overlay of
 * the image view onto a mutable copy, scaled from view size to bitmap size. refreshView and
 * renderOverlays cast the constructor's context, so it must be an ImageEditorActivity.
 */
package app;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.Uri;
import android.widget.EditText;

import com.miravia.dinophotomaker.editing.ImageEditorActivity;
import com.miravia.dinophotomaker.editing.sticker.DraggableImageView;

public class EditorHelper {
    private Context context;
    private Bitmap bitmap;
    /**
     * Reused across calls. setRotate replaces any earlier rotation rather than adding to it, so
     * repeated loads never stack turns.
     */
    private Matrix rotationMatrix = new Matrix();

    public EditorHelper(Context context) {
        this.context = context;
    }

    /**
     * Decodes the image, optionally rotates it 90 degrees, and composes the sticker at
     * stickerIndex on top; -1 means no sticker. The result is both shown and stored on the
     * activity.
     */
    public void loadImage(Uri file, ImageEditorActivity context, boolean needRotation, int stickerIndex) throws Exception {
        // Uses the activity parameter, which shadows the context field, for decoding, display and
        // storage.
        bitmap = CameraHelper.decodeBitmap(context, file, context, true);
        if (needRotation) {
            rotationMatrix.setRotate(90);
            // Rotating by 90 degrees swaps width and height, so a 4000x3000 bitmap becomes
            // 3000x4000.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), rotationMatrix, true);
        }
        // -1 skips composition; any other value must be a valid index into
        // StickerLibrary.stickers.
        if (stickerIndex != -1) {
            BitmapComposer composer = new BitmapComposer(context);
            composer.setSticker(StickerLibrary.stickers.get(stickerIndex));
            composer.setBase(bitmap);
            bitmap = composer.compose();
        }
        context.getImageView().setImageBitmap(bitmap);
        context.setBitmap(bitmap);
    }

    /**
     * The callback runs only on the Ok button; dismissing the dialog any other way reports
     * nothing.
     */
    public void showTextInput(final TextCallback callback) {
        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.setTitle(R.string.text_dialog_title);
        final EditText input = new EditText(context);
        alert.setView(input);
        alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                callback.onTextEntered(input.getText().toString());
            }
        });
        alert.show();
    }

    public void refreshView() {
        ImageEditorActivity ctx = (ImageEditorActivity) context;
        // Deselects all overlays first, then forces the image view to redraw.
        ctx.getImageView().deselectAll();
        ctx.getImageView().invalidate();
    }

    @SuppressLint("NewApi")
    public Bitmap renderOverlays() {
        ImageEditorActivity activity = (ImageEditorActivity) context;
        Bitmap bm = activity.getBitmap();
        // Returns null when the activity holds no bitmap or when the copy fails.
        if (bm == null)
            return null;
        Bitmap result = bm.copy(Bitmap.Config.ARGB_8888, true);
        if (result == null)
            return null;
        Canvas resultCanvas = new Canvas(result);
        DraggableImageView ivBitmap = activity.getImageView();
        RectF bitmapRect = ivBitmap.getInnerBitmapSize();

        // Ratio of the real bitmap width to the width it is drawn at in the view. A 2000 px bitmap
        // shown 500 px wide gives 4, so overlay geometry measured in view pixels is multiplied by
        // 4.
        float proportion = result.getWidth() / bitmapRect.width();
        for (OverlayItem overlay : ivBitmap.getOverlayList())
            resultCanvas.drawBitmap(overlay.bitmap, buildOverlayMatrix(overlay, proportion), null);
        return result;
    }

    /**
     * Chains the overlay's own matrix (identity when unset), then a translation by the negated
     * translation of its transform, then a uniform scale about the origin. postConcat applies each
     * step after the previous one, so reordering changes the result.
     */
    private static Matrix buildOverlayMatrix(OverlayItem overlay, float scale) {
        Matrix result = new Matrix();

        Matrix mm = overlay.getTransform();
        float v[] = new float[9];
        mm.getValues(v);
        // Indices 2 and 5 of the 3x3 value array are the x and y translation.
        float currTranslateX = -v[2];
        float currTranslateY = -v[5];

        Matrix translationMatrix = new Matrix();
        translationMatrix.postTranslate(currTranslateX, currTranslateY);
        Matrix extra = overlay.getMatrix();
        Matrix scaleMatrix = new Matrix();
        scaleMatrix.postScale(scale, scale, 0, 0);
        if (extra == null)
            extra = new Matrix();

        result.postConcat(extra);
        result.postConcat(translationMatrix);
        result.postConcat(scaleMatrix);
        return result;
    }

    public interface TextCallback {
        void onTextEntered(String text);
    }
}
