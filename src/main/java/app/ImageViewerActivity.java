/*
 * Displays one image file, named by the "image" intent extra, under a banner. A share button sends
 * that file through a chooser, together with a link built from the package name.
 */
package app;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import java.io.File;

public class ImageViewerActivity extends BaseActivity implements View.OnClickListener {
    private String imagePath;

    @Override
    public void init(@Nullable Bundle savedInstanceState, ActivityDelegate controller) {
        setContentView(R.layout.activity_image_viewer);

        ImageView imageView = (ImageView) findViewById(R.id.image);
        ImageButton shareBtn = (ImageButton) findViewById(R.id.action_share);
        assert shareBtn != null;
        shareBtn.setOnClickListener(this);
        // A missing extras bundle or "image" key closes the screen before any decoding or banner.
        // The share listener is already set by then, but imagePath stays null.
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            finish();
            return;
        }
        if (!bundle.containsKey("image")) {
            finish();
            return;
        }

        imagePath = bundle.getString("image");
        // Decodes at full resolution with no sampling, unlike the gallery thumbnails.
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
        assert imageView != null;
        imageView.setImageBitmap(bitmap);

        controller.showBanner(this, R.id.ad_banner);
    }

    private void shareImage() {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");
        share.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
        share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
        startActivity(Intent.createChooser(share, "Share via"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_share:
                shareImage();
                break;
        }
    }
}
