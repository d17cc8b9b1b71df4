// Stand-in for the ad SDK, which no registry serves: the adapter that would mix ads into a list.
// It wraps the content adapter and forwards its changes; no ad rows are inserted, so every row is
// a content row (view type 0).
package app;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public class Request extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Event {
    private final RecyclerView.Adapter content;

    public Request(RecyclerView.Adapter content) {
        this.content = content;
        content.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart, itemCount);
            }
        });
    }

    public void setAdInterval(int interval) {
    }

    public void setMaxAds(int maxAds) {
    }

    public void setEnabled(boolean enabled) {
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return content.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        content.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return content.getItemCount();
    }

    @Override
    public int getType() {
        return 8;
    }
}
