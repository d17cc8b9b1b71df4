// Stand-in for the ad SDK, which no registry serves.
package app;

public class AdRequestConfig {
    public static void setExtrasProvider(ExtrasProvider provider) {
        ExtrasRegistry.provider = provider;
    }
}
