package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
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

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void launcherShowsCameraGalleryAndMyImages() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertNotNull(launch);
        assertEquals(MainMenuActivity.class.getName(), launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(MainMenuActivity.class, launch).setup().get();
        for (int id : new int[]{R.id.main_camera, R.id.main_gallery, R.id.main_more}) {
            View button = activity.findViewById(id);
            assertEquals(ImageButton.class, button.getClass());
            assertEquals(View.VISIBLE, button.getVisibility());
        }
    }

    @Test
    public void lateLifecycleCallbacksRegisterOnceAndLearnOfTheRunningActivity() {
        Activity running = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        final List<String> seen = new ArrayList<>();
        InvocationHandler record = (proxy, method, args) -> {
            if (method.getName().equals("equals"))
                return proxy == args[0];
            if (method.getName().equals("hashCode"))
                return System.identityHashCode(proxy);
            seen.add(method.getName());
            return null;
        };
        Application.ActivityLifecycleCallbacks late = (Application.ActivityLifecycleCallbacks) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{Application.ActivityLifecycleCallbacks.class}, record);
        Application application = running.getApplication();
        application.registerActivityLifecycleCallbacks(late);
        application.registerActivityLifecycleCallbacks(late);
        LifecycleDispatcher.dispatchActivity(running);
        assertEquals(Arrays.asList("onActivityCreated", "onActivityStarted", "onActivityResumed"), seen);

        Robolectric.buildActivity(Activity.class).create();
        assertEquals(2, Collections.frequency(seen, "onActivityCreated"));
    }
}
