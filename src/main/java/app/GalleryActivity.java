/*
 * Shows the images in the album folder as a three-column grid, lets the user select several, and
 * deletes them in the background. ImageAdapter reports long presses, checkbox changes and opens
 * through SelectionListener. This activity keeps selectedFiles, the selection bar and its "n /
 * total" label in step with those calls. After deletion it clears the selection, lists the folder
 * again and hands the new array to the adapter. The banner is hidden on pause and shown again on
 * the next resume.
 */
package app;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GalleryActivity extends BaseActivity implements SelectionListener {
    private ImageAdapter adapter;
    private TextView selectionLabel;
    private TextView emptyText;
    private File[] files;
    /**
     * Holds each selected file at most once; DeleteTask receives this same list, and its
     * onPostExecute clears it.
     */
    private List<File> selectedFiles = new ArrayList<>();
    private RelativeLayout selectionBar;
    /**
     * Set in onPause so that onResume restores the banner only after a pause; init shows it the
     * first time.
     */
    private boolean resumeRefresh;

    @Override
    public void init(Bundle savedInstanceState, ActivityDelegate controller) {
        setContentView(R.layout.activity_gallery);
        setTitle(getString(R.string.my_images));
        RecyclerView gridView = (RecyclerView) findViewById(R.id.grid_view);
        selectionBar = (RelativeLayout) findViewById(R.id.toolbar_layout);
        selectionLabel = (TextView)  findViewById(R.id.selection);
        emptyText = (TextView) findViewById(R.id.emptyText);
        ImageButton deleteButton = (ImageButton) findViewById(R.id.delete_btn);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DeleteTask(GalleryActivity.this).execute(selectedFiles);
            }
        });

        files = ImageFinder.listImages(this);
        if (files.length == 0)
            emptyText.setVisibility(View.VISIBLE);
        adapter = new ImageAdapter(this, files);
        assert gridView != null;
        gridView.setLayoutManager(new GridLayoutManager(this, 3));
        gridView.setAdapter(adapter);
        adapter.setSelectionListener(this);
        AdBanner.showBannerWithController(this, R.id.ad_banner, controller);
    }

    @Override
    public void onItemOpened(String path) {
        // The path goes under the "image" extra, the key ImageViewerActivity requires before it
        // will show anything.
        Intent i = new Intent(GalleryActivity.this, ImageViewerActivity.class);
        i.putExtra("image", path);
        startActivity(i);
    }

    @Override
    public void onSelectionModeChanged(boolean modeOn) {
        selectionBar.setVisibility(modeOn ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemSelected(int position, File file, boolean selected) {
        // A long press records an already checked file as selected again, so it is kept once.
        if (selected) {
            if (!selectedFiles.contains(file))
                selectedFiles.add(file);
        } else {
            selectedFiles.remove(file);
        }
        // The label counts against the current array, e.g. 2 files selected out of 9 reads "2 /
        // 9".
        selectionLabel.setText(selectedFiles.size() + " / " + files.length);
    }

    /**
     * Deletes the given files off the main thread behind a non-cancelable spinner, then refreshes
     * the grid and ads on the main thread.
     */
    private class DeleteTask extends AsyncTask<List<File>, Object, Void> {
        private ProgressDialog progressDialog;

        public DeleteTask(Context context) {
            progressDialog = new ProgressDialog(context);
        }

        @Override
        protected Void doInBackground(List<File>... values) {
            // Only the first argument is read, and this local shadows the activity's files field.
            // A null or empty list skips the loop, and files no longer present are passed over.
            List<File> files = values[0];
            if (files != null && files.size() > 0) {
                for (File f: files) {
                    if (f.exists())
                        f.delete();
                }
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Deleting...");
            progressDialog.setIndeterminate(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressDialog.dismiss();

            selectedFiles.clear();
            selectionLabel.setText("0 / " + files.length);
            selectionBar.setVisibility(View.GONE);
            // The new array reaches the screen through setSelectionMode(false), which also clears
            // the adapter's checked positions and calls notifyDataSetChanged.
            files = ImageFinder.listImages(getApplicationContext());
            adapter.setFiles(files);
            adapter.setSelectionMode(false);
            controller.refreshAds();
            if (files.length == 0)
                emptyText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        AdBanner.hideBanner(this);
        resumeRefresh = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (resumeRefresh)
            AdBanner.showBannerWithController(this, R.id.ad_banner, controller);
        resumeRefresh = false;
    }
}
