/*
 * Exercises the rating flow: RatingLauncher opening the store page, PhotoDialogs' prompt, choice
 * and exit dialogs built on SweetAlertDialog, RatingNotifier's notification, and
 * RatingIntentService's answers. Dialog tests press the library's cancel and confirm buttons and
 * record each listener call in calls, so assertions check the exact order. The rated state stays
 * in place within a test, so later steps see an earlier rating. The service test takes the
 * service's action and extra names from its own private table through reflection and listens for
 * its local broadcasts.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.ImageView;

import com.miravia.dinophotomaker.menu.MainMenuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.pedant.SweetAlert.SweetAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class RatingTest {
    private final Application context = RuntimeEnvironment.getApplication();
    /**
     * A started activity is needed because the dialogs are shown on it and the store is started
     * from it.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> calls = new ArrayList<>();
    private final PhotoDialogs.ActionListener listener = new PhotoDialogs.ActionListener() {
        @Override
        public void onAccept() {
            calls.add("accept");
        }

        @Override
        public void onDecline() {
            calls.add("decline");
        }
    };

    /**
     * Checks the latest dialog's title, buttons and optional content against string resources, and
     * that its custom image is set. A content id of 0 skips the content check.
     */
    private SweetAlertDialog shown(int title, int content, int cancel, int confirm) {
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(context.getString(title), dialog.getTitleText());
        if (content != 0)
            assertEquals(context.getString(content), dialog.getContentText());
        assertEquals(context.getString(cancel), dialog.getCancelText());
        assertEquals(context.getString(confirm), dialog.getConfirmText());
        assertNotNull(((ImageView) dialog.findViewById(cn.pedant.SweetAlert.R.id.custom_image)).getDrawable());
        return dialog;
    }

    private static void press(SweetAlertDialog dialog, int button) {
        dialog.findViewById(button).performClick();
    }

    private void assertStoreOpened() {
        // Every store intent's data ends with the package name, whichever address it uses.
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().endsWith(context.getPackageName()));
    }

    @Test
    public void storeOpensForThisPackageAndFallsBackToTheSecondAddress() {
        RatingLauncher.openStore(activity);
        Intent first = shadowOf(activity).getNextStartedActivity();
        assertTrue(first.getDataString().endsWith(context.getPackageName()));
        RatingLauncher.openStoreWithFlags(context);
        // Started from an application context, the store intent carries FLAG_ACTIVITY_NEW_TASK and
        // no other flag.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, shadowOf(context).getNextStartedActivity().getFlags());

        final List<Intent> tried = new ArrayList<>();
        // The wrapper throws ActivityNotFoundException on the first attempt only. openStore must
        // catch it and try once more with the same action and a different address for the package.
        RatingLauncher.openStore(new ContextWrapper(activity) {
            @Override
            public void startActivity(Intent intent) {
                tried.add(intent);
                if (tried.size() == 1)
                    throw new ActivityNotFoundException();
            }
        });
        assertEquals(2, tried.size());
        assertEquals(first.getAction(), tried.get(1).getAction());
        assertNotEquals(first.getData(), tried.get(1).getData());
        assertTrue(tried.get(1).getDataString().endsWith(context.getPackageName()));
    }

    @Test
    public void ratingPromptLeadsToTheStoreRating() {
        PhotoDialogs.showRatingPrompt(activity, listener);
        // Cancelling the first prompt reports decline and opens nothing else.
        press(shown(R.string.rating_prompt_title, 0, R.string.rating_prompt_cancel, R.string.rating_prompt_confirm), cn.pedant.SweetAlert.R.id.cancel_button);
        assertEquals(Arrays.asList("decline"), calls);

        PhotoDialogs.showRatingPrompt(activity, listener);
        press((SweetAlertDialog) ShadowDialog.getLatestDialog(), cn.pedant.SweetAlert.R.id.confirm_button);
        // Confirming the prompt opens the store rating dialog. Cancelling there still marks the
        // app rated and reports accept.
        press(shown(R.string.store_rating_title, R.string.store_rating_content, R.string.store_rating_cancel, R.string.store_rating_confirm), cn.pedant.SweetAlert.R.id.cancel_button);
        assertTrue(RatePrefs.isRated(context));
        assertEquals(Arrays.asList("decline", "accept"), calls);

        PhotoDialogs.showRatingPrompt(activity, listener);
        press((SweetAlertDialog) ShadowDialog.getLatestDialog(), cn.pedant.SweetAlert.R.id.confirm_button);
        // Pressing confirm on both the prompt and the store rating dialog reports decline as the
        // third call and starts the store.
        press((SweetAlertDialog) ShadowDialog.getLatestDialog(), cn.pedant.SweetAlert.R.id.confirm_button);
        assertEquals(Arrays.asList("decline", "accept", "decline"), calls);
        assertStoreOpened();
    }

    @Test
    public void choiceAndExitDialogs() {
        PhotoDialogs.showChoiceDialog(activity, new ChoiceListener() {
            @Override
            public void onAccept() {
                listener.onAccept();
            }

            @Override
            public void onDecline() {
                listener.onDecline();
            }
        });
        SweetAlertDialog choice = shown(R.string.choice_title, R.string.choice_content, R.string.choice_cancel, R.string.choice_confirm);
        // The choice dialog maps confirm to onAccept and cancel to onDecline, and both presses
        // work on the same dialog.
        press(choice, cn.pedant.SweetAlert.R.id.confirm_button);
        press(choice, cn.pedant.SweetAlert.R.id.cancel_button);
        assertEquals(Arrays.asList("accept", "decline"), calls);

        PhotoDialogs.showExitDialog(activity, new PhotoDialogs.FinishListener() {
            @Override
            public void onFinish() {
                // onFinish runs only after the app is marked rated, so the rating is saved before
                // the caller finishes.
                assertTrue(RatePrefs.isRated(context));
                calls.add("finish");
            }
        });
        SweetAlertDialog exit = shown(R.string.exit_title, R.string.exit_content, R.string.exit_cancel, R.string.exit_confirm);
        // Confirm opens the store and then calls onFinish as the third recorded call, while cancel
        // finishes the activity itself.
        press(exit, cn.pedant.SweetAlert.R.id.confirm_button);
        assertStoreOpened();
        assertEquals("finish", calls.get(2));
        press(exit, cn.pedant.SweetAlert.R.id.cancel_button);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void ratingNotificationOpensTheActivityWithItsReason() throws Exception {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Both variants post notification id 0 with the app name as title and a message taken from
        // the matching string array.
        for (boolean unlock : new boolean[]{true, false}) {
            new RatingNotifier(context).showNotification(MainMenuActivity.class, unlock);
            Notification notification = shadowOf(manager).getNotification(0);
            assertEquals(context.getString(R.string.app_name), shadowOf(notification).getContentTitle());
            int messages = unlock ? R.array.unlock_rating_notifications : R.array.rating_notifications;
            assertTrue(Arrays.asList(context.getResources().getStringArray(messages)).contains(shadowOf(notification).getContentText().toString()));
            Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
            assertEquals(MainMenuActivity.class.getName(), tap.getComponent().getClassName());
            // The tap intent opens the given activity with the int extra "rci" set to 0.
            assertEquals(0, tap.getIntExtra("rci", -1));
        }
    }

    /**
     * The service's action and extra names, as its own table gives them at run time.
     */
    private static String name(int offset, int lengthStep, int start) throws Exception {
        // Calls the service's private static decode with an offset, a length step and a start, so
        // the test uses whatever names the service itself builds.
        Method decode = RatingIntentService.class.getDeclaredMethod("decode", int.class, byte.class, int.class);
        decode.setAccessible(true);
        return (String) decode.invoke(null, offset, (byte) lengthStep, start);
    }

    @Test
    public void serviceAnswersStatusWhileUnratedAndNonBlankText() throws Exception {
        // The service's private static stringData table supplies the numbers passed to decode, so
        // the names follow the table rather than literals in the test.
        Field table = RatingIntentService.class.getDeclaredField("stringData");
        table.setAccessible(true);
        byte[] d = (byte[]) table.get(null);
        String status = name(d[11], d[6], d[6] - 3), text = name(d[6], d[6], d[6] - 3), key = name(12, -d[7], -d[7] + 3);
        final String success = name(13, d[6], d[6] - 3), extra = name(7, d[15] + 1, d[15] + 1);
        final List<String> answers = new ArrayList<>();
        // Listens for the success action and the second action built from the table. Each answer
        // is recorded as whether it was the success action, plus the request action it carries in
        // extra.
        IntentFilter filter = new IntentFilter(success);
        filter.addAction(name(d[15], d[15] + 3, d[15] + 1));
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent answer) {
                answers.add(answer.getAction().equals(success) + " " + answer.getStringExtra(extra));
            }
        }, filter);

        RatingIntentService service = Robolectric.buildService(RatingIntentService.class).create().get();
        // A status request gets a success answer before the app is marked rated and a failure
        // after.
        service.onHandleIntent(new Intent(status));
        RatingStatus.markRated(context);
        service.onHandleIntent(new Intent(status));
        // A text request with non-blank text under key succeeds, while blank or absent text fails.
        service.onHandleIntent(new Intent(text).putExtra(key, "nice"));
        service.onHandleIntent(new Intent(text).putExtra(key, " "));
        service.onHandleIntent(new Intent(text));
        // Local broadcasts are delivered on the main looper, so it is idled before the answers are
        // compared.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("true " + status, "false " + status, "true " + text, "false " + text), answers);
    }
}
