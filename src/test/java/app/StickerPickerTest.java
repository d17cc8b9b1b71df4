/*
 * Robolectric tests of MainActivity as a picker over eight stickers. Picking an unlocked sticker
 * returns it. Tapping a locked one offers either a rewarded video or, from the third launch while
 * the user is unrated, a rate dialog. Every unlock raises a share alert that is shown once. Each
 * open() builds a new MainActivity, so three opens make the third launch. State is read through
 * PromoTracker's static methods on the application context.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.FixedGridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import cn.pedant.SweetAlert.SweetAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class StickerPickerTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static MainActivity open() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static View cell(Activity picker, int position, int id) {
        return Photos.cell(picker, R.id.gridView, position).itemView.findViewById(id);
    }

    /**
     * Position 6 is still locked in every test that taps it; the title of the dialog that appears
     * tells which offer was made.
     */
    private static String tapLocked(Activity picker) {
        Photos.cell(picker, R.id.gridView, 6).itemView.performClick();
        return latest().getTitleText();
    }

    private static SweetAlertDialog latest() {
        return (SweetAlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void press(Dialog dialog, int button) {
        dialog.findViewById(button).performClick();
    }

    @Test
    public void choosingAnUnlockedStickerReturnsIt() {
        MainActivity picker = open();
        // Positions are zero-based, and position 1 is one of the two stickers unlocked on first
        // start, so picking it finishes with result code -3 and dino_2 under "data".
        Photos.cell(picker, R.id.gridView, 1).itemView.performClick();
        assertTrue(picker.isFinishing());
        assertEquals(-3, shadowOf(picker).getResultCode());
        assertEquals(R.drawable.dino_2, shadowOf(picker).getResultIntent().getIntExtra("data", 0));
    }

    @Test
    public void firstStartUnlocksPercentGridAndShowsTheVideoButton() {
        MainActivity picker = open();
        RecyclerView grid = (RecyclerView) picker.findViewById(R.id.gridView);
        assertTrue(grid.getAdapter() instanceof Request);
        assertTrue(grid.getLayoutManager() instanceof FixedGridLayoutManager);
        // First start unlocks two stickers, so position 1 shows plainly while position 2 carries a
        // colour filter and the locked label.
        assertEquals(2, PromoTracker.getShown(context));
        assertNull(((ImageView) cell(picker, 1, R.id.item_image)).getColorFilter());
        assertNotNull(((ImageView) cell(picker, 2, R.id.item_image)).getColorFilter());
        assertEquals(picker.getString(R.string.locked), ((TextView) cell(picker, 2, R.id.item_label)).getText());
        assertEquals(View.VISIBLE, picker.findViewById(R.id.fabButton).getVisibility());

        // After six rewards are credited, a newly opened picker hides the video button.
        for (int i = 0; i < 6; i++)
            RewardCounter.increment(context);
        assertEquals(View.GONE, open().findViewById(R.id.fabButton).getVisibility());
    }

    @Test
    public void watchingTheVideoUnlocksExactlyOneSticker() {
        MainActivity picker = open();
        assertEquals(picker.getString(R.string.pubg_info_title), tapLocked(picker));
        // ComponentFactory's rewarded video reports opened, completed and closed as soon as it is
        // shown, so confirming credits the unlock at once: the count becomes 3 and the button
        // hides right away.
        press(latest(), cn.pedant.SweetAlert.R.id.confirm_button);
        assertEquals(3, PromoTracker.getShown(context));
        assertEquals(View.GONE, picker.findViewById(R.id.fabButton).getVisibility());
        // The share alert appears only after a delay, so the looper is advanced 500 ms. The
        // sticker unlocked is position 2, the next in order, not the tapped position 6.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(picker.getString(R.string.lets_share_and_continue), latest().getTitleText());
        assertNull(((ImageView) cell(picker, 2, R.id.item_image)).getColorFilter());
    }

    @Test
    public void rateDialogFromTheThirdLaunchWhileUnratedAndMoreThanThreeLocked() {
        // On the third launch, with the user unrated and more than three stickers locked, a locked
        // tap offers the rate dialog instead of the video.
        open();
        open();
        MainActivity picker = open();
        assertEquals(picker.getString(R.string.exit_title), tapLocked(picker));
        press(latest(), cn.pedant.SweetAlert.R.id.confirm_button);
        assertTrue(RatePrefs.isRated(context));
        // Confirming starts an activity whose data string ends with the package name, marks the
        // user rated, and credits one unlock along with its share alert.
        Intent store = shadowOf(picker).getNextStartedActivity();
        assertTrue(store.getDataString().endsWith(context.getPackageName()));
        assertEquals(3, PromoTracker.getShown(context));
        assertEquals(picker.getString(R.string.lets_share_and_continue), latest().getTitleText());
        // Once rated, a locked sticker offers the video.
        assertEquals(picker.getString(R.string.pubg_info_title), tapLocked(picker));
    }

    @Test
    public void rateDialogCancelClosesAndThreeLockedOffersTheVideo() {
        open();
        open();
        MainActivity picker = open();
        tapLocked(picker);
        // Cancelling the rate dialog closes the picker.
        press(latest(), cn.pedant.SweetAlert.R.id.cancel_button);
        assertTrue(picker.isFinishing());

        // Three more unlocks make five of eight, leaving three locked. Consuming the flag keeps
        // their share alert from showing on the next open, and with only three locked the rate
        // dialog is no longer offered.
        PromoTracker.add(context, 3);
        PromoTracker.consumeFlag(context);
        picker = open();
        assertEquals(3, PromoTracker.getRemaining(context));
        assertEquals(picker.getString(R.string.pubg_info_title), tapLocked(picker));
    }

    @Test
    public void unlocksNeverPassTheStickerCountAndRaiseTheFlagOnce() {
        // A tracker over the sticker list at 30 percent; its first update grants the starting
        // unlocks without raising the flag.
        PromoTracker<Integer> tracker = new PromoTracker<Integer>(context).setItems(StickerLibrary.stickers).setPercent(30);
        tracker.update();
        assertFalse(PromoTracker.consumeFlag(context));
        // Adding 100 stops at the eight stickers: nothing stays pending, the current item is the
        // last sticker, and the flag is raised exactly once.
        PromoTracker.add(context, 100);
        assertEquals(8, PromoTracker.getShown(context));
        assertFalse(PromoTracker.hasPending(context));
        assertEquals(R.drawable.dino_8, (int) tracker.getCurrent());
        assertTrue(PromoTracker.consumeFlag(context));
        assertFalse(PromoTracker.consumeFlag(context));
        // Once all stickers are unlocked, a further increment and update neither grow the count
        // nor raise the flag again.
        PromoTracker.increment(context);
        tracker.update();
        assertEquals(8, PromoTracker.getShown(context));
        assertFalse(PromoTracker.consumeFlag(context));
    }

    @Test
    public void unlocksCreditedElsewhereShowTheAlertOnce() {
        open();
        // An unlock credited while no picker is open shows the share alert on the next open. The
        // open after that shows no new dialog, so the latest dialog is still the same one.
        PromoTracker.add(context, 1);
        MainActivity picker = open();
        SweetAlertDialog alert = latest();
        assertEquals(picker.getString(R.string.lets_share_and_continue), alert.getTitleText());
        open();
        assertSame(alert, latest());
    }
}
