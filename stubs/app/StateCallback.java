// Stand-in for the ad SDK, which no registry serves.
package app;

public interface StateCallback {
}
