/*
 * Adapts an array of image files to grid cells, each with a thumbnail decoded in the background
 * and a checkbox for selection mode. Checked state is kept per position in checkedStates rather
 * than in the views, so recycled holders are re-checked from it when bound. Long presses toggle
 * selection mode and checkboxes toggle single items, and both report to the SelectionListener,
 * which must be set before any cell is pressed. A thumbnail becomes clickable for opening only
 * once its decode finishes.
 */
package app;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class ImageAdapter extends RecyclerView.Adapter{
    private final Context context;
    /**
     * Keyed by adapter position; a missing key counts as unchecked, and setSelectionMode(false)
     * empties it.
     */
    private Map<Integer, Boolean> checkedStates = new HashMap<>();
    private boolean selectionMode;
    private File[] files;
    private SelectionListener listener;

    public ImageAdapter(Context context, File[] files) {
        this.context = context;
        this.files = files;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ImageViewHolder) holder, position);
    }

    public ImageViewHolder createHolder(ViewGroup parent, int vType) {
        return new ImageViewHolder(View.inflate(context, R.layout.image_view, null));
    }

    public void bindHolder(final ImageViewHolder holder, int position) {
        // Captured by the listeners and the ThumbnailTask; each bind replaces the listeners so
        // they refer to the holder's new position and file.
        final int pos = position;
        final File file = files[position];
        // Clears the recycled view so the previous file's thumbnail is not shown, nor opened, while
        // the new one decodes.
        holder.thumbnail.setImageResource(0);
        holder.thumbnail.setOnClickListener(null);

        holder.checkBox.setVisibility(selectionMode ? View.VISIBLE : View.INVISIBLE);
        holder.thumbnail.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The toggle applies to the whole grid: notifyDataSetChanged rebinds every cell so
                // the checkboxes show or hide, and the pressed item is then stored as checked and
                // reported as selected.
                selectionMode = !selectionMode;
                notifyDataSetChanged();
                listener.onSelectionModeChanged(selectionMode);
                checkedStates.put(pos, true);
                listener.onItemSelected(pos, file, true);
                return true;
            }
        });

        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the stored state, reports it, and sets the box to match, so the map and
                // the view agree.
                boolean checked = isChecked(pos);
                checkedStates.put(pos, !checked);
                listener.onItemSelected(pos, file, !checked);
                holder.checkBox.setChecked(!checked);
            }
        });
        holder.checkBox.setChecked(isChecked(pos));
        // Recorded so that ThumbnailTask can tell whether this holder still shows the position it
        // decoded for.
        holder.setPosition(pos);
        new ThumbnailTask(pos, holder)
                .execute(file.getAbsolutePath());
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        recycleHolder((ImageViewHolder)holder);
    }

    public void recycleHolder(ImageViewHolder holder) {
        super.onViewRecycled(holder);
    }

    private boolean isChecked(int position) {
        return checkedStates.containsKey(position) && checkedStates.get(position);
    }

    void setSelectionListener(SelectionListener listener) {
        this.listener = listener;
    }

    public void setFiles(File[] files) {
        this.files = files;
    }

    @Override
    public int getItemCount() {
        return files.length;
    }

    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
        if (!selectionMode) {
            checkedStates.clear();
        }
        notifyDataSetChanged();
    }

    class ImageViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;
        CheckBox checkBox;
        int position;

        ImageViewHolder(View itemView) {
            super(itemView);

            thumbnail = (ImageView) itemView.findViewById(R.id.image);
            checkBox = (CheckBox) itemView.findViewById(R.id.select_checkbox);
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }

    /**
     * Returns a power of two for inSampleSize, based on height only. Example: height 1000 and
     * reqHeight 250 give halfHeight 500; 500/1 = 500 > 250 doubles it to 2, then 500/2 = 250 is
     * not above 250, so the result is 2 and the bitmap is decoded 500 pixels high. Heights at or
     * below reqHeight give 1.
     */
    private static int calculateSampleSize(BitmapFactory.Options options, int reqHeight) {
        int sampleSize = 1;
        final int height = options.outHeight;

        if (height > reqHeight) {
            final int halfHeight = height / 2;

            // Largest power of 2 that keeps half the height above the requested height.
            while ((halfHeight / sampleSize) > reqHeight) {
                sampleSize *= 2;
            }
        }

        return sampleSize;
    }

    /**
     * Decodes one file at reduced size off the main thread. The weak reference lets the ImageView
     * be collected while a decode is pending.
     */
    private class ThumbnailTask extends AsyncTask<String, Object, Bitmap> {
        private WeakReference<ImageView> imageRef;
        private String path;
        private int position;
        private ImageViewHolder holder;

        ThumbnailTask(int position, ImageViewHolder holder) {
            this.position = position;
            this.holder = holder;
            imageRef = new WeakReference<>(holder.thumbnail);
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            path = params[0];
            // This decodes ONLY bitmap header
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // Fills options.outHeight, which calculateSampleSize compares with a target height of
            // 250.
            BitmapFactory.decodeFile(path, options);

            // Calculate inSampleSize
            options.inSampleSize = calculateSampleSize(options, 250);

            // Now decode the image file
            options.inJustDecodeBounds = false;
            // Returns null if the file cannot be decoded; onPostExecute then sets a null bitmap,
            // leaving the cell blank.
            return BitmapFactory.decodeFile(path,  options);
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);

            if (imageRef == null || imageRef.get() == null)
                return;
            // The holder was rebound to another position meanwhile
            if (holder.position != position) {
                return;
            }

            ImageView imageView = imageRef.get();

            // The click listener is installed only here, so a cell cannot be opened before its
            // thumbnail has loaded; path was set in doInBackground.
            imageView.setImageBitmap(result);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemOpened(path);
                }
            });
        }
    }
}
