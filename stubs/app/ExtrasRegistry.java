// Stand-in for the ad SDK, which no registry serves: holds the app's extras provider.
package app;

public class ExtrasRegistry {
    public static ExtrasProvider provider;
}
