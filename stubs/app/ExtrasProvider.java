// Stand-in for the ad SDK, which no registry serves: extra request parameters for an ad unit.
package app;

import java.util.Map;

public interface ExtrasProvider {
    Map<String, String> getExtras(Event event);
}
