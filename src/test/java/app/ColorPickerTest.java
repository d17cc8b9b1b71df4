/*
 * Drives the colour picker under Robolectric. A shared helper starts the picker with a given
 * intent and can touch its colour field at a fraction of the field's size. It then presses apply,
 * checks that the picker finishes with result code 1, and another helper reads the chosen colour
 * from the "PICKER_COLOR" extra. One test goes from the image editor's colour button through the
 * picker and back to the text overlay. Another checks the starting colour, and the third calls
 * ColorModel directly for listener notification and luminance.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.miravia.dinophotomaker.R;
import com.miravia.dinophotomaker.editing.ImageEditorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ColorPickerTest {

    /**
     * touchX and touchY are fractions of the field's width and height. A negative touchX skips the
     * touch, so the picker applies its starting colour unchanged.
     */
    private static ColorPickerActivity apply(Intent start, float touchX, float touchY) {
        ColorPickerActivity picker = Robolectric.buildActivity(ColorPickerActivity.class, start).setup().get();
        // The touchable field is taken as the container's first child, so a layout that puts
        // another view first would send the touch elsewhere.
        View field = ((ViewGroup) picker.findViewById(R.id.pickerContainer)).getChildAt(0);
        if (touchX >= 0)
            field.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, touchX * field.getWidth(), touchY * field.getHeight(), 0));
        picker.findViewById(R.id.btnApplyColor).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(1, shadowOf(picker).getResultCode());
        return picker;
    }

    private static int picked(ColorPickerActivity picker) {
        // Reads 0 when the extra is absent, so a result without the colour shows up as a failed
        // colour match rather than an exception.
        return shadowOf(picker).getResultIntent().getIntExtra("PICKER_COLOR", 0);
    }

    @Test
    public void touchedColourRecoloursTheSelectedText() throws Exception {
        File photo = Photos.write(new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg"), 100, 80, Color.BLUE, Color.BLUE);
        ImageEditorActivity editor = Robolectric.buildActivity(ImageEditorActivity.class, new Intent().setData(Uri.fromFile(photo))).setup().get();
        Photos.enterText(editor, "Rex");
        editor.findViewById(R.id.editor_colour).performClick();
        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        // The editor seeds the picker with white for the text just entered.
        assertEquals(Color.WHITE, request.intent.getIntExtra("INIT_COLOR", 0));

        // A third across the field is hue 120; its top is full saturation.
        ColorPickerActivity picker = apply(request.intent, 1 / 3f, 0);
        assertEquals(Color.GREEN, picked(picker));
        // Hands the picker's result back to the editor with the same code 1 the picker set, as if
        // the picker had returned.
        shadowOf(editor).receiveResult(request.intent, 1, shadowOf(picker).getResultIntent());
        assertEquals(Color.GREEN, ((TextOverlay) editor.getImageView().getOverlayList().get(0)).getTextColor());
    }

    @Test
    public void pickerStartsAtTheGivenColourOrOpaqueWhite() {
        // An alpha of 0x80 survives the round trip. With no "INIT_COLOR" extra, the picker falls
        // back to 0xFFFFFFFF, opaque white.
        assertEquals(0x80FF0000, picked(apply(new Intent().putExtra("INIT_COLOR", 0x80FF0000), -1, -1)));
        assertEquals(0xFFFFFFFF, picked(apply(new Intent(), -1, -1)));
    }

    @Test
    public void modelSkipsTheSenderAndBoundsLuminance() {
        ColorModel model = new ColorModel(Color.WHITE);
        final List<ColorListener> told = new ArrayList<>();
        ColorListener first = new ColorListener() {
            @Override
            public void onColorChanged(ColorModel changed) {
                told.add(this);
            }
        };
        ColorListener second = new ColorListener() {
            @Override
            public void onColorChanged(ColorModel changed) {
                told.add(this);
            }
        };
        model.addListener(first);
        model.addListener(second);
        // setValue is given first as the sender, so only second may be told. A listener must not
        // hear of its own change.
        model.setValue(0.5f, first);
        assertEquals(1, told.size());
        assertEquals(second, told.get(0));

        // Luminance weights red by 0.2126, so pure red gives 0.2126 and white gives 1. A value of
        // 0 brings any hue to 0.
        assertEquals(1f, new ColorModel(Color.WHITE).getLuminance(), 0.001f);
        assertEquals(0f, new ColorModel(Color.RED).luminanceWithValue(0), 0.001f);
        assertEquals(0.2126f, new ColorModel(Color.RED).getLuminance(), 0.001f);
    }
}
