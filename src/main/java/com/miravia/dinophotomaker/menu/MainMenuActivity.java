/*
 * Main menu screen that opens the camera, the gallery picker or the in-app gallery, and hands the
 * resulting image to the editor. onCreate may create a promo manager, then builds the layout,
 * starts ads and may show a one-off promo alert. Results come back through onActivityResult: a
 * 2001 result becomes a photo URI for the editor, and a 2003 result reuses its own intent to
 * launch the editor. Both paths start the editor with no transition animation.
 */
package com.miravia.dinophotomaker.menu;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.crosspromote.model.App;
import com.android.crosspromote.view.grid.CrosspromoteGridView;
import com.miravia.dinophotomaker.R;
import com.miravia.dinophotomaker.editing.ImageEditorActivity;

import app.AdBanner;
import app.AdController;
import app.AdControllerImpl;
import app.AlertDialogs;
import app.CameraHelper;
import app.CrossPromoteCallback;
import app.GalleryActivity;
import app.PromoConfig;
import app.PromoManager;
import app.PromoTracker;

public class MainMenuActivity extends Activity implements View.OnClickListener, CrossPromoteCallback {
    CrosspromoteGridView promoGrid;
    ImageButton galleryButton, cameraButton;
    private ImageButton moreButton;
    TextView titleText;
    /**
     * Stays null unless ads are enabled and the promo manager resource is true.
     */
    private PromoManager promoManager;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (AdBanner.isAdsEnabled(this) && getResources().getBoolean(R.bool.promo_manager_enabled)) {
            promoManager = new PromoManager(this);
            promoManager.setCallback(this);
        }
        setupLayout(bundle);
    }

    private void setupLayout(Bundle bundle) {
        // The second_menu resource chooses between two layouts, and bindViews must work with
        // either.
        setContentView(getResources().getBoolean(R.bool.second_menu) ? R.layout.activity_menu_second : R.layout.activity_menu);
        bindViews();
        AdController adController = new AdControllerImpl(this, bundle);
        // Ads are initialized on every layout setup, but shown only together with the promo alert
        // below.
        adController.init();
        // consumeFlag gates the alert. The image index is the remaining count minus one, so a
        // remaining count of 3 selects index 2.
        if (PromoTracker.consumeFlag(this)) {
            adController.show();
            AlertDialogs.showAlert(this, PromoConfig.getImageRes(this, PromoTracker.getRemaining(this) - 1), new AlertDialogs.Callback() {
                @Override
                public void onConfirm() {
                }
            });
        }
    }

    private void bindViews() {
        cameraButton = (ImageButton) findViewById(R.id.main_camera);
        galleryButton = (ImageButton) findViewById(R.id.main_gallery);
        moreButton = (ImageButton) findViewById(R.id.main_more);
        titleText = (TextView) findViewById(R.id.title);
        titleText.setOnClickListener(this);
        // The null check lets the chosen layout leave out main_more.
        if (moreButton != null) {
            moreButton.setOnClickListener(this);
        }
        // Looked up before the branch because the else path hides it.
        RelativeLayout frame = (RelativeLayout) findViewById(R.id.title_frame);
        cameraButton.setOnClickListener(this);
        galleryButton.setOnClickListener(this);
        promoGrid = new CrosspromoteGridView(this);
        promoGrid.setCrossPromoteListener(this);
        // When the resource is true, the grid fills the promo frame's height. Otherwise the title
        // frame is hidden and the grid is never added.
        if (getResources().getBoolean(R.bool.cp_enable)) {
            ((LinearLayout.LayoutParams) promoGrid.getLayoutParams()).height = LinearLayout.LayoutParams.MATCH_PARENT;
            ((RelativeLayout) findViewById(R.id.promo_frame)).addView(promoGrid);
        } else {
            frame.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.main_camera) {
            CameraHelper.reset();
            CameraHelper.openCamera(this);
        } else if (id == R.id.main_gallery) {
            CameraHelper.reset();
            CameraHelper.openGallery(this);
        } else if (id == R.id.main_more) {
            // Unlike the camera and gallery paths, this opens the in-app gallery without going
            // through onActivityResult.
            startActivity(new Intent(this, GalleryActivity.class));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For 2001 the image location comes from CameraHelper.createPhotoUri, not from the result
        // intent; for 2003 it comes from the returned intent's data.
        switch (requestCode) {
            case 2001:
                // A cancelled 2001 result opens nothing.
                if (resultCode == RESULT_CANCELED)
                    return;
                try {
                    Uri file = CameraHelper.createPhotoUri(this);
                    // A null URI is turned into an exception, so both kinds of failure share the
                    // logging path below.
                    if (file == null)
                        throw new Exception();
                    Intent intent = new Intent(this, ImageEditorActivity.class);
                    intent.setData(file);
                    startActivity(intent);
                    overridePendingTransition(0, 0);
                    // break leaves the switch and the catch returns, so a 2001 result never falls
                    // through into the 2003 case.
                    break;
                } catch (Exception e) {
                    Log.v("uTWS", "Can't create file to take picture!");
                    return;
                }
            case 2003:
                if (data != null) {
                    // A 2003 result without data, or with a data intent lacking a URI, opens
                    // nothing.
                    if (data.getData() == null)
                        return;
                    // The returned intent is reused with its target switched to the editor,
                    // keeping its data URI and any extras.
                    data.setClass(this, ImageEditorActivity.class);
                    startActivity(data);
                    overridePendingTransition(0, 0);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Empty callbacks required by CrossPromoteCallback; promo clicks and impressions trigger
     * nothing here.
     */
    @Override
    public void onPromoClicked(App promoApp) {
    }

    @Override
    public void onPromoShown() {
    }
}
