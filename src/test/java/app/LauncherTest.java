package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;


import com.miravia.dinophotomaker.R;
import com.miravia.dinophotomaker.menu.MainMenuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void launcherShowsCameraGalleryAndMyImages() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertNotNull(launch);
        Activity activity = Robolectric.buildActivity(MainMenuActivity.class, launch).setup().get();
        for (int id : new int[]{R.id.main_camera, R.id.main_gallery, R.id.main_more}) {
            View button = activity.findViewById(id);
            assertEquals(ImageButton.class, button.getClass());
            assertEquals(View.VISIBLE, button.getVisibility());
        }
    }
}
