// Stand-in for the ad SDK, which no registry serves: an ad unit as its listeners see it.
package app;

public interface Event {
    int getType();
}
