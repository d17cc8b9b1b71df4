// Stand-in for the ad SDK, which no registry serves: the SDK's own resource ids.
package app;

public final class SharedResources {
    public static final class StringIds {
        public static final int interests = R.string.interests;
    }
}
