/*
 * Main grid screen that shows a list of integer items, some locked, and unlocks them one at a time
 * through the component created as type 7. onCreate sets up the counters, the PromoTracker, the
 * item adapter wrapped in an ad-inserting component, the banner, notifications, and the dialogs
 * for the show_video extra. Component events drive unlocking: onLoaded shows the fab, onOpened
 * arms pendingRefresh, and the next completed or closed type-7 event advances the tracker and may
 * show the unlocked item. Picking an unlocked item returns it to the caller and finishes.
 */
package app;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.FixedGridLayoutManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.List;

public class MainActivity extends AppCompatActivity implements IComboListener, ItemSelectListener<Integer> {
    private AdHelper helper;
    private PromoTracker<Integer> promoTracker;
    private ItemGridAdapter adapter;
    /**
     * Starts at 30, but onCreate overwrites it from R.integer.percent_grid before handing it to
     * PromoTracker.
     */
    public int percent = 30;
    private ComponentBases.ProfileBase rewardedVideo;
    private ImageButton fabButton;
    /**
     * Set by onOpened and cleared by handleEvent, so only the first completed or closed type-7
     * event after an opening advances the tracker.
     */
    private boolean pendingRefresh = false;
    /**
     * Main-thread handler used to post the unlock alert 500 ms after the event.
     */
    private Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Counted on every creation, recreations included; onItemSelected reads this count when
        // deciding on the progress dialog.
        LaunchCounter.increment(this);
        this.helper = new AdHelper(this, savedInstanceState);

        List<Integer> items = PromoConfig.getItems(this);

        percent = getResources().getInteger(R.integer.percent_grid);
        promoTracker = new PromoTracker<>(this);
        promoTracker.setItems(items)
                .setPercent(percent)
                .update();

        final RecyclerView recyclerView = (RecyclerView) findViewById(R.id.gridView);
        // Provisional manager: it is replaced below by a FixedGridLayoutManager once the ad
        // wrapper is built, and is kept only if that fails.
        recyclerView.setLayoutManager(createLayoutManager());

        RelativeLayout root = (RelativeLayout) findViewById(R.id.new_base);
        root.setBackgroundColor(this.getResources().getColor(R.color.colorPrimaryDark));
        fabButton = (ImageButton) findViewById(R.id.fabButton);

        fabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showRateDialog();
            }
        });

        boolean needColor = this.getResources().getBoolean(R.bool.needs_color);
        // bindImage decodes each item's image by position at 120, matching setImageSize(120).
        adapter = new ItemGridAdapter(this, items, this, PromoTracker.getShown(this)) {
            @Override
            protected void bindImage(ImageView image, int position) {
                Bitmap bmp = BitmapUtils.decodeSampled(context, position, 120);
                image.setImageBitmap(bmp);
            }
        };
        adapter.setNeedsColor(needColor);
        adapter.setShowLabels(true);
        adapter.setImageSize(120);
        adapter.setSpacing(20);
        adapter.setSelectable(false);
        // Any exception while building the wrapper falls back to the plain adapter, with the
        // layout manager from createLayoutManager.
        try {
            // Component type 8 must be an AdapterPage; otherwise the cast throws and the catch
            // below takes over.
            ComponentBases.AdapterPage factory = (ComponentBases.AdapterPage) helper.getComponentFactory().create(this, 8);
            factory.setAdapter(adapter);
            final Request request = factory.createAdapterModel();
            int spans = getResources().getInteger(R.integer.full_column_count);
            // The interval is the column count plus 8, e.g. 11 for 3 columns, with at most 5 ads.
            request.setAdInterval(spans + 8);
            request.setMaxAds(5);
            request.setEnabled(true);
            recyclerView.setAdapter(request);
            final FixedGridLayoutManager layoutManager = new FixedGridLayoutManager(this, spans);

            // Content items take one span, ad rows take the full width
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    switch (request.getItemViewType(position)) {
                        case 0:
                            return 1;
                        case 1:
                            return layoutManager.getSpanCount();
                        default:
                            return -1;
                    }
                }
            });

            recyclerView.setLayoutManager(layoutManager);
        } catch (Exception ex) {
            recyclerView.setAdapter(adapter);
        }

        // Runs before the show_video check below, so rewardedVideo already exists when that check
        // reads it.
        loadRewardedVideo();
        helper.start();
        AdBanner.showBannerWithController(this, R.id.ad_banner, helper);

        // A reminder is scheduled only while items are pending and show_more is 0; otherwise any
        // scheduled one is cancelled, so the schedule is set again on each creation.
        if (PromoTracker.hasPending(this) && getResources().getInteger(R.integer.show_more) == 0) {
            NotificationScheduler.schedule(this);
        } else {
            NotificationScheduler.cancel(this);
        }

        // When consumeFlag returns true, the ads are refreshed and reloaded, and the alert shows
        // the image PromoConfig gives for one less than getRemaining, e.g. 4 remaining gives index
        // 3. Confirming only closes it.
        if (PromoTracker.consumeFlag(this)) {
            helper.refreshAds();
            helper.reload();
            int remaining = PromoTracker.getRemaining(this) - 1;
            AlertDialogs.showAlert(MainActivity.this, PromoConfig.getImageRes(this, remaining), new AlertDialogs.Callback() {
                @Override
                public void onConfirm() {

                }
            });
        }
        Bundle bundle = getIntent().getExtras();
        SharedPreferences defaultPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        // show_video is honoured only after the intro has been seen, and only when rewardedVideo
        // exists and is ready. On first run the intro is shown instead, and it records
        // "introduced".
        if (bundle != null && bundle.containsKey("show_video")) {
            if (defaultPrefs.contains("introduced")) {
                boolean showVideo = bundle.getBoolean("show_video", false);
                if (rewardedVideo != null && rewardedVideo.isReady()) {
                    if (showVideo) {
                        rewardedVideo.show(this);
                    } else {
                        showRateDialog();
                    }
                }
            } else {
                showIntroDialog();
            }
        }
    }

    /**
     * Creates the type 7 component once and reloads it on each later call. Does nothing while no
     * items are pending. An exception is printed and leaves rewardedVideo unchanged, so it can
     * stay null.
     */
    private void loadRewardedVideo() {
        if (!PromoTracker.hasPending(this)) {
            return;
        }
        ComponentFactory factory = helper.getComponentFactory();
        try {
            if (rewardedVideo == null) {
                ComponentBases.TabPage ad = (ComponentBases.TabPage) factory.create(this, 7);
                ad.setHost(this);
                rewardedVideo = ad.createTabModel();
            }
            rewardedVideo.load();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * One column gets a vertical list; more columns get a grid with that many spans.
     */
    private RecyclerView.LayoutManager createLayoutManager() {
        int spans = getResources().getInteger(R.integer.full_column_count);
        if (spans == 1)
            return new LinearLayoutManager(this);
        return new GridLayoutManager(this, spans);
    }

    /**
     * Acts only when armed by onOpened and the event type is 7. It disarms first, so a completed
     * event followed by a closed one advances the tracker once.
     */
    private void handleEvent(Event ev) {
        if (!pendingRefresh || ev.getType() != 7)
            return;
        pendingRefresh = false;
        // The fab is hidden on both branches, so it reappears only after the next type-7 load
        // within show_ad_rate.
        PromoTracker.increment(this);
        fabButton.setVisibility(View.GONE);

        if (PromoTracker.consumeFlag(this)) {
            // Captured now, before the 500 ms delay, so the alert shows the item that was current
            // at unlock time.
            final int sticker = promoTracker.getCurrent();
            // The adapter receives the new shown count and is redrawn at once, unlike
            // unlockAndRefresh, which waits for the confirm.
            adapter.setShownCount(PromoTracker.getShown(this));
            adapter.notifyDataSetChanged();
            RewardCounter.increment(this);
            // The alert appears 500 ms later. Confirming it reloads the component only while the
            // reward count is within show_ad_rate, items are pending and rewardedVideo exists.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    AlertDialogs.showAlert(MainActivity.this, sticker, new AlertDialogs.Callback() {
                        @Override
                        public void onConfirm() {
                            if (RewardCounter.getCount(MainActivity.this) <= getResources().getInteger(R.integer.show_ad_rate)
                                    && PromoTracker.hasPending(MainActivity.this) && rewardedVideo != null)
                                rewardedVideo.load();
                        }
                    });
                }
            }, 500);
        } else {
            fabButton.setVisibility(View.GONE);
        }
    }

    /**
     * onCompleted and onClosed share one handler, armed by onOpened; failed events are ignored.
     */
    @Override
    public void onCompleted(Event ev) throws Exception {
        handleEvent(ev);
    }

    @Override
    public void onFailed(Event ev) throws Exception {

    }

    @Override
    public void onClosed(Event ev) throws Exception {
        handleEvent(ev);
    }


    @Override
    public void onLoaded(Event event) throws Exception {
        // The fab appears only for type-7 loads while the reward count is at most show_ad_rate,
        // e.g. a rate of 3 allows it for counts up to 3.
        if (event.getType() == 7) {
            if (RewardCounter.getCount(this) <= getResources().getInteger(R.integer.show_ad_rate)) {
                fabButton.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onOpened(Event ev) throws Exception {
        // Arms handleEvent for any event type; the type is checked only when the completed or
        // closed event arrives.
        pendingRefresh = true;
    }

    /**
     * rewardedVideo follows the activity lifecycle only if it was created, which requires pending
     * items at creation time.
     */
    @Override
    protected void onPause() {
        super.onPause();
        helper.pause();
        if (rewardedVideo != null)
            rewardedVideo.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        helper.resume();
        if (rewardedVideo != null)
            rewardedVideo.resume();
    }

    @Override
    protected void onDestroy() {
        helper.destroy();
        if (rewardedVideo != null)
            rewardedVideo.destroy();
        super.onDestroy();
    }

    /**
     * Shows the help dialog at most once: it writes "introduced" before showing, so a second call,
     * or the show_video branch in onCreate, sees the key and skips.
     */
    private void showIntroDialog() {
        SharedPreferences defaultPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        if (!defaultPrefs.contains("introduced")) {
            defaultPrefs.edit().putBoolean("introduced", true).apply();
            new SweetAlertDialog(MainActivity.this, SweetAlertDialog.CUSTOM_IMAGE_TYPE)
                    .setTitleText(getString(R.string.pubg_help_title))
                    .setContentText(getString(R.string.pubg_help_text))
                    .setConfirmText(getString(R.string.pubg_help_learn_more))
                    .setCustomImage(R.drawable.pubg_icon)
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.cancel();
                        }
                    })
                    .show();
        }
    }

    /**
     * Marks the intro as seen, then offers the video only if rewardedVideo exists and is ready;
     * otherwise it shows a dialog whose confirm just closes it.
     */
    private void showFirstRunPrompt() {
        SharedPreferences defaultPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        if (!defaultPrefs.contains("introduced")) {
            defaultPrefs.edit().putBoolean("introduced", true).apply();
        }

        if (rewardedVideo != null && rewardedVideo.isReady()) {
            showVideoPromptDialog();
        } else {
            showCancelableDialog();
        }
    }

    /**
     * Confirm closes the dialog before showing rewardedVideo; when rewardedVideo is null, confirm
     * only closes it.
     */
    private void showVideoPromptDialog() {
        new SweetAlertDialog(this, SweetAlertDialog.CUSTOM_IMAGE_TYPE)
                .setTitleText(getString(R.string.pubg_info_title))
                .setContentText(getString(R.string.pubg_info_text))
                .setConfirmText(getString(R.string.pubg_info_watch))
                .setCustomImage(R.drawable.pubg_icon)
                .setCancelText(getString(R.string.pubg_cancel))
                .showCancelButton(true)
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.cancel();
                        if (rewardedVideo != null)
                            rewardedVideo.show(MainActivity.this);
                    }
                })
                .show();
    }

    /**
     * Opened by the fab and by a false show_video extra; confirming also shows rewardedVideo when
     * it exists.
     */
    private void showRateDialog() {
        new SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE)
                .setTitleText(getString(R.string.rate_dialog_title))
                .setContentText(getString(R.string.rate_dialog_content))
                .setConfirmText(getString(R.string.rate_dialog_rate_now))
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.cancel();
                        if (rewardedVideo != null)
                            rewardedVideo.show(MainActivity.this);
                    }
                })
                .show();
    }

    /**
     * Shown when no video is ready; confirm only closes it.
     */
    private void showCancelableDialog() {
        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(MainActivity.this, SweetAlertDialog.CUSTOM_IMAGE_TYPE)
                .setTitleText(getString(R.string.pubg_info_title))
                .setContentText(getString(R.string.pubg_info_text_alt))
                .setConfirmText(getString(R.string.pubg_info_start))
                .setCustomImage(R.drawable.pubg_icon)
                .showCancelButton(true)
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.cancel();
                    }
                });

        sweetAlertDialog.show();
    }



    /**
     * Advances the tracker and, if the flag is set, updates the shown count at once but redraws
     * the grid only when the alert is confirmed.
     */
    private void unlockAndRefresh() {
        PromoTracker.increment(this);
        if (PromoTracker.consumeFlag(this)) {
            final int sticker = promoTracker.getCurrent();

            adapter.setShownCount(PromoTracker.getShown(this));

            AlertDialogs.showAlert(this, sticker, new AlertDialogs.Callback() {
                @Override
                public void onConfirm() {
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public void onItemSelected(int position, Integer item, boolean locked) {
        if (locked) {
            int launches = LaunchCounter.getCount(MainActivity.this);
            // Example: 3 launches, not rated and 4 remaining enable it; 2 launches or 3 remaining
            // do not.
            boolean rateEnabled = (launches >= 3) && !RatePrefs.isRated(this) && PromoTracker.getRemaining(this) > 3;

            // This path needs both the resource flag and rateEnabled; its finish callback unlocks
            // directly through unlockAndRefresh, without involving rewardedVideo.
            if (getResources().getBoolean(R.bool.show_progress_dialog) && rateEnabled) {
                PhotoDialogs.showExitDialog(this, new PhotoDialogs.FinishListener() {
                    @Override
                    public void onFinish() {
                        unlockAndRefresh();
                    }
                });
            } else {
                showFirstRunPrompt();
            }
        } else {
            // An unlocked item is returned under "data" with result code -3, and the screen closes.
            Intent resultIntent = new Intent();
            resultIntent.putExtra("data", item);
            setResult(-3, resultIntent);
            finish();
        }
    }

}
