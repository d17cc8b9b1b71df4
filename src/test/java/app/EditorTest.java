/*
 * Follows a photo from the main menu to a saved album file. The camera button's capture request
 * (code 2001) names an output file, the test writes a JPEG there and returns RESULT_OK, and the
 * editor is built from the activity the menu then starts. Helpers add a sticker through the
 * sticker grid and feed touch events to the editor's DraggableImageView. The tests check the saved
 * file's name, size and pixels, the spacing of text lines, cancelled and empty picks, and that an
 * EXIF turn is applied once across repeated loads.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;

import com.miravia.dinophotomaker.R;
import com.miravia.dinophotomaker.editing.ImageEditorActivity;
import com.miravia.dinophotomaker.editing.sticker.DraggableImageView;
import com.miravia.dinophotomaker.menu.MainMenuActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileInputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {
    /**
     * Opaque blue and red whose channels come back from JPEG encoding within the tolerance of
     * assertClose.
     */
    private static final int BLUE = 0xFF1E3CC8, RED = 0xFFC81E1E;
    private MainMenuActivity menu;
    /**
     * Set by cameraFile and read by capture, so capture works only after cameraFile in the same
     * test.
     */
    private ShadowActivity.IntentForResult camera;

    @Before
    public void setUp() {
        // Registered before the menu starts, because the camera flow asks the media provider about
        // the output file, and this provider hands the same file back.
        Photos.hostMediaStore();
        menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
    }

    /**
     * Reads the plain started activity first, then returns the one started for a result, with its
     * request code. Both come from the same click.
     */
    private static ShadowActivity.IntentForResult click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(activity).getNextStartedActivity();
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    private ImageEditorActivity capture() {
        // Delivers RESULT_OK with no data, as a camera that wrote to EXTRA_OUTPUT does. The editor
        // is then built from the intent the menu started in response.
        shadowOf(menu).receiveResult(camera.intent, Activity.RESULT_OK, null);
        return Robolectric.buildActivity(ImageEditorActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
    }

    private File cameraFile() {
        camera = click(menu, R.id.main_camera);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertEquals(2001, camera.requestCode);
        // The output Uri is a file Uri, so its path is where the test must put the captured JPEG.
        return new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
    }

    private void addSticker(ImageEditorActivity editor) {
        ShadowActivity.IntentForResult request = click(editor, R.id.editor_sticker);
        // The sticker grid is shown by MainActivity, started with the editor's own request intent.
        Activity picker = Robolectric.buildActivity(MainActivity.class, request.intent).setup().get();
        // Taps the first sticker. The picker's result code and intent go back to the editor under
        // the original request.
        Photos.cell(picker, R.id.gridView, 0).itemView.performClick();
        shadowOf(editor).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    private static void touch(DraggableImageView view, int action, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void cameraPhotoWithStickerAndTextIsSavedToTheAlbum() throws Exception {
        File photo = cameraFile();
        // The camera's file must lie outside the album, so the saved image is a new file there.
        assertFalse(photo.getPath().startsWith(ImageSaver.getAlbumDir(menu).getPath()));
        Photos.write(photo, 300, 200, BLUE, BLUE);
        ImageEditorActivity editor = capture();
        addSticker(editor);

        Photos.enterText(editor, "HI");
        DraggableImageView view = editor.getImageView();
        // Touches use the rectangle where the bitmap is drawn, so the drag starts at the centre of
        // the shown photo, where the test expects the text.
        RectF shown = view.getInnerBitmapSize();
        touch(view, MotionEvent.ACTION_DOWN, shown.centerX(), shown.centerY());
        touch(view, MotionEvent.ACTION_MOVE, shown.centerX(), shown.centerY() + 100);
        touch(view, MotionEvent.ACTION_UP, shown.centerX(), shown.centerY() + 100);

        editor.findViewById(R.id.editor_save).performClick();
        Intent viewer = shadowOf(editor).getNextStartedActivity();
        assertEquals(ImageViewerActivity.class.getName(), viewer.getComponent().getClassName());
        File saved = new File(viewer.getStringExtra("image"));
        assertEquals(ImageSaver.getAlbumDir(menu), saved.getParentFile());
        // The name is IMG_ followed by an eight-digit group, an underscore, a six-digit group and
        // .jpg.
        assertTrue(saved.getName().matches("IMG_\\d{8}_\\d{6}\\.jpg"));
        Bitmap result = BitmapFactory.decodeFile(saved.getPath());
        // The saved image keeps the photo's own 300 by 200 size, not the size of the view.
        assertEquals(300, result.getWidth());
        assertEquals(200, result.getHeight());
        // The sticker covers the centre pixel with dark green 0xFF2E7D32, while a corner keeps the
        // photo's blue.
        assertClose(0xFF2E7D32, result.getPixel(150, 100));
        assertClose(BLUE, result.getPixel(5, 5));
        // The text was dragged 100 view pixels (about 94 photo pixels) below the centre.
        int whiteAbove = 0, whiteBelow = 0;
        // Counts pixels with red and green above 220 on each side of row 150. Blue (0x1E, 0x3C)
        // and the green sticker never pass. Text moved from row 100 by about 94 rows sits near row
        // 194, so none of it may be above 150.
        for (int y = 0; y < 200; y++)
            for (int x = 0; x < 300; x++)
                if (Color.red(result.getPixel(x, y)) > 220 && Color.green(result.getPixel(x, y)) > 220)
                    if (y < 150) whiteAbove++; else whiteBelow++;
        assertEquals(0, whiteAbove);
        assertTrue(whiteBelow > 50);
    }

    private static void assertClose(int expected, int actual) {
        // Each channel may differ by up to 15 to absorb JPEG loss. Alpha is not compared, and the
        // failure message is the actual colour in hex.
        assertTrue(Integer.toHexString(actual), Math.abs(Color.red(expected) - Color.red(actual)) < 16
                && Math.abs(Color.green(expected) - Color.green(actual)) < 16 && Math.abs(Color.blue(expected) - Color.blue(actual)) < 16);
    }

    @Test
    public void textLinesDoNotOverlap() {
        // Three one-letter lines. At least one transparent pixel row must separate each line's
        // ink, or fewer runs are counted.
        Bitmap text = new TextOverlay("H\nH\nH", Color.WHITE).bitmap;
        int lines = 0;
        boolean above = false;
        for (int y = 0; y < text.getHeight(); y++) {
            boolean ink = false;
            for (int x = 0; x < text.getWidth(); x++)
                ink |= Color.alpha(text.getPixel(x, y)) > 0;
            // A run of inked rows starts wherever a row has ink and the row above had none, so
            // three runs mean three separate lines.
            if (ink && !above)
                lines++;
            above = ink;
        }
        assertEquals(3, lines);
    }

    @Test
    public void cancelledCaptureOpensNothing() {
        cameraFile();
        // RESULT_CANCELED must start nothing, even though an output file was named.
        shadowOf(menu).receiveResult(camera.intent, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(menu).getNextStartedActivity());
    }

    @Test
    public void galleryPickOpensTheEditorOnlyWithAnImage() throws Exception {
        ShadowActivity.IntentForResult pick = click(menu, R.id.main_gallery);
        assertEquals(2003, pick.requestCode);
        // RESULT_OK with an intent that carries no data must also start nothing.
        shadowOf(menu).receiveResult(pick.intent, Activity.RESULT_OK, new Intent());
        assertNull(shadowOf(menu).getNextStartedActivity());

        final File photo = Photos.write(new File(menu.getCacheDir(), "picked.jpg"), 200, 100, RED, BLUE);
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // Serves the written JPEG for the content Uri, so the editor can open the picked image
        // through the content resolver.
        shadowOf(menu.getContentResolver()).registerInputStreamSupplier(picked, () -> {
            try {
                return new FileInputStream(photo);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        shadowOf(menu).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        Intent editorIntent = shadowOf(menu).getNextStartedActivity();
        assertEquals(picked, editorIntent.getData());
        ImageEditorActivity editor = Robolectric.buildActivity(ImageEditorActivity.class, editorIntent).setup().get();
        // 200 is the written photo's width, showing the editor decoded the served file.
        assertEquals(200, editor.getBitmap().getWidth());
    }

    @Test
    public void photoTurnedByExifStaysTurnedOnceWhenAStickerIsAdded() throws Exception {
        File photo = Photos.write(cameraFile(), 300, 200, RED, BLUE);
        ExifInterface exif = new ExifInterface(photo.getPath());
        // Marks the 300 by 200 photo for a 90 degree turn, so the editor should show it 200 wide
        // and 300 tall.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        ImageEditorActivity editor = capture();
        // The second round runs after a sticker is added and checks that the shown bitmap has not
        // been turned again.
        for (int load = 0; load < 2; load++) {
            Bitmap shown = editor.getBitmap();
            assertEquals(200, shown.getWidth());
            assertEquals(300, shown.getHeight());
            // Turned a quarter clockwise, the photo's left (red) half is on top.
            assertClose(RED, shown.getPixel(100, 10));
            // Near the bottom, where the photo's right, blue half lands after the turn.
            assertClose(BLUE, shown.getPixel(100, 290));
            addSticker(editor);
        }
    }
}
