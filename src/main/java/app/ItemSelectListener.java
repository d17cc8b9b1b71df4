package app;

/**
 * Told when a grid item is tapped; locked is true for an item that is not unlocked yet.
 */
public interface ItemSelectListener<T> {
    void onItemSelected(int position, T item, boolean locked);
}
