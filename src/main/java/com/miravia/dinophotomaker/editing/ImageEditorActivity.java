/*
 * Reads the EXIF orientation of the photo in the intent data, then has EditorHelper load that
 * photo with sticker index -1. The sticker, text, color and save buttons all arrive at onClick.
 * Text is added as a white overlay, and the color button opens the picker for the selected text
 * overlay. Saving renders the overlays, stores the result and opens the viewer on the saved path.
 * Picker results return in onActivityResult. A sticker reloads the photo with that sticker's
 * index, and a color goes to the overlay kept in colorTarget.
 */
package com.miravia.dinophotomaker.editing;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.miravia.dinophotomaker.R;
import com.miravia.dinophotomaker.editing.sticker.DraggableImageView;

import java.io.InputStream;

import app.ColorPickerActivity;
import app.EditorHelper;
import app.ImageSaver;
import app.ImageViewerActivity;
import app.MainActivity;
import app.OverlayItem;
import app.StickerLibrary;
import app.TextOverlay;

/**
 * Edits the photo given as the intent's data: a sticker, texts and their color, then saves the
 * result to the album and shows it.
 */
public class ImageEditorActivity extends AppCompatActivity implements View.OnClickListener {
    private static final int REQUEST_STICKER = 1;
    private static final int REQUEST_COLOR = 2;
    private DraggableImageView imageView;
    private Bitmap bitmap;
    private EditorHelper helper;
    private Uri photo;
    /**
     * True only for ORIENTATION_ROTATE_90. Every other orientation value is passed on as false.
     */
    private boolean rotate;
    /**
     * The text overlay being recolored, kept from the button tap until the picker's result
     * arrives.
     */
    private TextOverlay colorTarget;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editor);
        imageView = (DraggableImageView) findViewById(R.id.editor_image);
        for (int id : new int[]{R.id.editor_sticker, R.id.editor_text, R.id.editor_colour, R.id.editor_save})
            findViewById(id).setOnClickListener(this);
        helper = new EditorHelper(this);
        photo = getIntent().getData();
        // Any exception while reading the orientation or loading the photo finishes the activity,
        // since there is nothing to edit.
        try (InputStream in = getContentResolver().openInputStream(photo)) {
            // A photo without the tag reads as 0, which counts as not rotated.
            rotate = new ExifInterface(in).getAttributeInt(ExifInterface.TAG_ORIENTATION, 0) == ExifInterface.ORIENTATION_ROTATE_90;
            helper.loadImage(photo, this, rotate, -1);
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.editor_sticker) {
            startActivityForResult(new Intent(this, MainActivity.class), REQUEST_STICKER);
        } else if (id == R.id.editor_text) {
            helper.showTextInput(new EditorHelper.TextCallback() {
                @Override
                public void onTextEntered(String text) {
                    imageView.addOverlay(new TextOverlay(text, Color.WHITE));
                }
            });
        } else if (id == R.id.editor_colour) {
            // The color picker opens only when a text overlay is selected, and it starts from that
            // overlay's current color.
            colorTarget = getSelectedText();
            if (colorTarget != null)
                startActivityForResult(new Intent(this, ColorPickerActivity.class).putExtra("INIT_COLOR", colorTarget.getTextColor()), REQUEST_COLOR);
        } else if (id == R.id.editor_save) {
            helper.refreshView();
            String path = ImageSaver.saveBitmap(helper.renderOverlays(), this);
            // The viewer opens only when saving returned a path.
            if (path != null)
                startActivity(new Intent(this, ImageViewerActivity.class).putExtra("image", path));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code -3 with data counts as a sticker pick. The "data" extra holds the
        // sticker's drawable id.
        if (requestCode == REQUEST_STICKER && resultCode == -3 && data != null) {
            try {
                // The drawable id is turned back into its index in StickerLibrary. An id not in
                // the list, or a missing extra, gives -1.
                helper.loadImage(photo, this, rotate, StickerLibrary.stickers.indexOf(data.getIntExtra("data", -1)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == REQUEST_COLOR && resultCode == RESULT_FIRST_USER && data != null && colorTarget != null) {
            // If the color extra is missing, the overlay keeps its current color.
            colorTarget.setColor(data.getIntExtra("PICKER_COLOR", colorTarget.getTextColor()));
            // Redraws the view so the new text color shows.
            imageView.invalidate();
        }
    }

    /**
     * Returns the first selected text overlay in list order, or null. getOverlayList also updates
     * every overlay's transform.
     */
    private TextOverlay getSelectedText() {
        for (OverlayItem overlay : imageView.getOverlayList()) {
            if (overlay.isSelected() && overlay instanceof TextOverlay)
                return (TextOverlay) overlay;
        }
        return null;
    }

    public DraggableImageView getImageView() {
        return imageView;
    }

    /**
     * No method in this class assigns bitmap. It holds whatever the last setBitmap call gave.
     */
    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
