// Stand-in for the ad SDK, which no registry serves: what an ad unit reports to its host.
package app;

public interface StopCallback {
    void onLoaded(Event event) throws Exception;

    void onOpened(Event event) throws Exception;

    void onCompleted(Event event) throws Exception;

    void onClosed(Event event) throws Exception;

    void onFailed(Event event) throws Exception;
}
