/*
 * Checks the app's entry points and application-wide rules. The launcher intent must resolve to
 * MainMenuActivity with its three image buttons visible. A lifecycle callback registered twice
 * after an activity is already running must, through LifecycleDispatcher, hear that activity's
 * create, start and resume once each. The application class, consent extras, a preference counter,
 * a settings flag, the permission check and the ads checks are probed directly.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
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
        // The proxy answers equals and hashCode by identity so the framework can compare and store
        // it. Every other call is recorded by method name.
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
        // Registered twice on purpose. The expected list holds each event once, so the second
        // registration must not double delivery.
        application.registerActivityLifecycleCallbacks(late);
        application.registerActivityLifecycleCallbacks(late);
        // Replays the running activity's earlier lifecycle events to callbacks that joined late.
        LifecycleDispatcher.dispatchActivity(running);
        assertEquals(Arrays.asList("onActivityCreated", "onActivityStarted", "onActivityResumed"), seen);

        // A new activity's creation reaches the callback just once more, making two
        // onActivityCreated entries.
        Robolectric.buildActivity(Activity.class).create();
        assertEquals(2, Collections.frequency(seen, "onActivityCreated"));
    }

    @Test
    public void applicationRulesForConsentCountersAndPermissions() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(AdsApplication.class, app.getClass());
        // An anonymous subclass reporting type 0. Its extras must be exactly "npa" mapped to "0".
        ComponentBases.NativeModel ad = new ComponentBases.NativeModel(app) {
            public int getType() {
                return 0;
            }
        };
        assertEquals(Collections.singletonMap("npa", "0"), ad.getExtras());

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // The counter stored under "dsoc" as 3 must read 0 after resetCounter.
        prefs.edit().putInt("dsoc", 3).apply();
        new PreferenceResetter().resetCounter(app);
        assertEquals(0, prefs.getInt("dsoc", -1));
        // With nothing stored the flag reads true, and storing false under "bgen" turns it off.
        assertEquals(true, SettingsPrefs.isGenEnabled(app));
        prefs.edit().putBoolean("bgen", false).apply();
        assertFalse(SettingsPrefs.isGenEnabled(app));

        String[] asked = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        // Granting only the first five requested permissions satisfies isMet, while granting all
        // of them makes it false.
        shadowOf(app).grantPermissions(Arrays.copyOf(asked, 5));
        assertEquals(true, new PermissionChecker().isMet(app));
        shadowOf(app).grantPermissions(asked);
        assertFalse(new PermissionChecker().isMet(app));

        AdsEnabledCheck ads = new AdsEnabledCheck();
        // None of the three ads checks returns true for this application.
        assertFalse(ads.shouldShow(app) || ads.shouldLoad(app) || ads.shouldBlock(app));
    }
}
