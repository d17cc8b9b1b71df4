/*
 * Binds a list of drawable ids into grid cells, each cell holding an image and a label. Positions
 * below shownCount are unlocked, and the rest are locked. Locked cells can be greyed and are
 * labelled as locked, while unlocked cells show their number. With selectable on, a tap also marks
 * that cell and redraws the grid. Every tap goes to the listener with the position, the id and
 * whether the position is locked at that moment. The setters only store values, and each bind
 * reads them.
 */
package app;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * A grid of drawable items where the first shownCount are unlocked. A tap reports the item and
 * whether it is locked.
 */
public class ItemGridAdapter extends RecyclerView.Adapter<ItemGridAdapter.ItemHolder> {
    protected final Context context;
    private final List<Integer> items;
    private final ItemSelectListener<Integer> listener;
    /**
     * Positions from shownCount up are locked. With 3 shown of 8 items, positions 3 to 7 are
     * locked.
     */
    private int shownCount;
    private boolean needsColor;
    private boolean showLabels;
    private boolean selectable;
    /**
     * The pixel size applied to both the width and the height of every cell's image. WRAP_CONTENT
     * until setImageSize is called.
     */
    private int imageSize = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int spacing;
    /**
     * -1 means no cell is selected. Only a tap with selectable on changes it.
     */
    private int selectedPosition = -1;
    private final ColorMatrixColorFilter greyFilter;

    public ItemGridAdapter(Context context, List<Integer> items, ItemSelectListener<Integer> listener, int shownCount) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        this.shownCount = shownCount;
        ColorMatrix grey = new ColorMatrix();
        // Saturation 0 removes all color, leaving the image grey.
        grey.setSaturation(0);
        greyFilter = new ColorMatrixColorFilter(grey);
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(context).inflate(R.layout.grid_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        // Copied to a final local so the anonymous click listener can capture the position this
        // holder was bound for.
        final int pos = position;
        boolean locked = position >= shownCount;
        // Set on every bind, because recycled holders would otherwise keep whatever an earlier
        // bind left.
        holder.image.getLayoutParams().width = imageSize;
        holder.image.getLayoutParams().height = imageSize;
        // Half the spacing on each side, so two neighbouring cells together make the full gap. An
        // odd spacing such as 5 gives 2 per side, so the gap is 4.
        holder.itemView.setPadding(spacing / 2, spacing / 2, spacing / 2, spacing / 2);
        bindImage(holder.image, position);
        // Locked cells are drawn in grey when needsColor is on.
        holder.image.setColorFilter(needsColor && locked ? greyFilter : null);
        holder.label.setVisibility(showLabels ? View.VISIBLE : View.GONE);
        // Unlocked items are numbered from 1, so position 0 shows "1".
        holder.label.setText(locked ? context.getString(R.string.locked) : String.valueOf(position + 1));
        holder.image.setSelected(selectable && position == selectedPosition);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectable) {
                    selectedPosition = pos;
                    // Rebinds every cell so the previous selection loses its highlight.
                    notifyDataSetChanged();
                }
                // Locked is computed again at tap time, so it follows a shownCount changed since
                // the cell was bound.
                listener.onItemSelected(pos, items.get(pos), pos >= shownCount);
            }
        });
    }

    /**
     * Overridable hook. The default shows the drawable id at that position.
     */
    protected void bindImage(ImageView image, int position) {
        image.setImageResource(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * This and the setters below change only the stored field. Cells already on screen keep their
     * old look until the adapter is notified.
     */
    public void setNeedsColor(boolean needsColor) {
        this.needsColor = needsColor;
    }

    public void setShowLabels(boolean showLabels) {
        this.showLabels = showLabels;
    }

    public void setImageSize(int imageSize) {
        this.imageSize = imageSize;
    }

    public void setSpacing(int spacing) {
        this.spacing = spacing;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public void setShownCount(int shownCount) {
        this.shownCount = shownCount;
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView label;

        ItemHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.item_image);
            label = (TextView) itemView.findViewById(R.id.item_label);
        }
    }
}
