package o;

/**
 * Reasons a notification opens an activity; RatingNotifier loads this enum by name.
 */
public enum vp {
    wu
}
