/*
 * Exercises the album gallery. Images are saved through ImageSaver into the album directory, and
 * the gallery is opened from the main menu's third button. The tests long-press, tick checkboxes
 * and delete, checking the "selected / total" label, the toolbar and the empty text. AsyncTasks
 * run on the calling thread and the main looper is idled after each action, so results land before
 * the assertions. Other tests cover a failed write, opening a thumbnail in the viewer and sharing
 * it, and a viewer started without an image.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.miravia.dinophotomaker.menu.MainMenuActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void runTasksInPlace() {
        // Runs each AsyncTask body at once on the calling thread instead of a pool, so loading and
        // deleting happen within the action. Work posted back to the main looper still waits for
        // idle().
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private File save(String name) {
        // A blank 40 by 30 bitmap is enough. saveBitmapToFile returns the path, and a null return
        // would make new File throw here.
        return new File(ImageSaver.saveBitmapToFile(Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888), name, context));
    }

    private static GalleryActivity openFromMenu() {
        MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        menu.findViewById(com.miravia.dinophotomaker.R.id.main_more).performClick();
        // The gallery is built from the intent the menu actually started, so the menu's wiring is
        // checked along the way.
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        idle();
        return gallery;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View cell(Activity gallery, int position, int id) {
        // The cell must already be laid out, or findViewHolderForAdapterPosition returns null and
        // this call throws.
        return Photos.cell(gallery, R.id.grid_view, position).itemView.findViewById(id);
    }

    private static int visibility(Activity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    private static CharSequence selection(Activity gallery) {
        return ((TextView) gallery.findViewById(R.id.selection)).getText();
    }

    @Test
    public void longPressSelectsAndDeleteRemovesTheFiles() {
        save("IMG_1.jpg");
        save("IMG_2.jpg");
        GalleryActivity gallery = openFromMenu();
        RecyclerView grid = (RecyclerView) gallery.findViewById(R.id.grid_view);
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals(View.GONE, visibility(gallery, R.id.toolbar_layout));
        // A long press enters selection mode with that cell chosen, so the toolbar appears and the
        // label reads one of two.
        cell(gallery, 0, R.id.image).performLongClick();
        idle();
        assertEquals(View.VISIBLE, visibility(gallery, R.id.toolbar_layout));
        assertEquals("1 / 2", selection(gallery).toString());

        gallery.findViewById(R.id.delete_btn).performClick();
        idle();
        // Deleting removes the chosen file from disk and from the adapter and leaves selection
        // mode. The empty text stays hidden while one file remains.
        assertEquals(1, ImageSaver.getAlbumDir(context).listFiles().length);
        assertEquals(1, grid.getAdapter().getItemCount());
        assertEquals(View.GONE, visibility(gallery, R.id.toolbar_layout));
        assertEquals(View.GONE, visibility(gallery, R.id.emptyText));

        cell(gallery, 0, R.id.image).performLongClick();
        idle();
        gallery.findViewById(R.id.delete_btn).performClick();
        idle();
        assertEquals(0, ImageSaver.getAlbumDir(context).listFiles().length);
        // With the last file gone, the empty text shows.
        assertEquals(View.VISIBLE, visibility(gallery, R.id.emptyText));
    }

    @Test
    public void checkboxesToggleTheSelection() {
        save("IMG_1.jpg");
        save("IMG_2.jpg");
        GalleryActivity gallery = openFromMenu();
        cell(gallery, 0, R.id.image).performLongClick();
        idle();
        View second = cell(gallery, 1, R.id.select_checkbox);
        // In selection mode each cell shows its checkbox. Clicking the second one adds it and
        // clicking again removes it.
        assertEquals(View.VISIBLE, second.getVisibility());
        second.performClick();
        assertEquals("2 / 2", selection(gallery).toString());
        second.performClick();
        assertEquals("1 / 2", selection(gallery).toString());
        // Leaving selection mode on the checked file and coming back keeps it once.
        for (int press = 0; press < 2; press++) {
            cell(gallery, 0, R.id.image).performLongClick();
            idle();
        }
        cell(gallery, 0, R.id.select_checkbox).performClick();
        // After the two presses the first file is chosen only once, so one click on its box clears
        // it and the count drops to 0, not 1.
        assertEquals("0 / 2", selection(gallery).toString());
    }

    @Test
    public void failedWriteGivesNoPath() {
        new File(ImageSaver.getAlbumDir(context), "IMG_4.jpg").mkdir();
        // A directory under the target name makes the write fail, and saveBitmapToFile must then
        // return null.
        assertNull(ImageSaver.saveBitmapToFile(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), "IMG_4.jpg", context));
    }

    @Test
    public void emptyAlbumShowsTheEmptyText() {
        assertEquals(View.VISIBLE, visibility(openFromMenu(), R.id.emptyText));
    }

    @Test
    public void thumbnailOpensTheViewerWhichSharesTheFile() {
        File file = save("IMG_3.jpg");
        GalleryActivity gallery = openFromMenu();
        cell(gallery, 0, R.id.image).performClick();
        Intent open = shadowOf(gallery).getNextStartedActivity();
        // The viewer receives the absolute file path in the "image" extra.
        assertEquals(file.getAbsolutePath(), open.getStringExtra("image"));

        ImageViewerActivity viewer = Robolectric.buildActivity(ImageViewerActivity.class, open).setup().get();
        assertNotNull(((ImageView) viewer.findViewById(R.id.image)).getDrawable());
        viewer.findViewById(R.id.action_share).performClick();
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share intent sits inside a chooser as EXTRA_INTENT. Its stream is a file Uri to the
        // saved image, and its text ends with the package name.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        assertEquals(Uri.fromFile(file), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(context.getPackageName()));
    }

    @Test
    public void viewerWithoutAnImageCloses() {
        // Without an "image" extra the viewer finishes during setup.
        assertTrue(Robolectric.buildActivity(ImageViewerActivity.class).setup().get().isFinishing());
    }
}
