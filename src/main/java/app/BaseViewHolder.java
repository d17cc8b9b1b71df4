/*
 * RecyclerView view-holder base for typed items; each holder keeps its own selected flag, set
 * through setSelected.
 */
package app;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {
    private boolean selected;

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
