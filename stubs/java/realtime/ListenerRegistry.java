// Stand-in for Remote Config's ConfigRealtimeHandler: keeps the update listeners. There is no backend stream here,
// so no update ever arrives.
package realtime;

import java.util.LinkedHashSet;
import java.util.Set;

public final class ListenerRegistry {
    public final Set<ConfigUpdateCallback> listeners = new LinkedHashSet<>();

    public synchronized void startIfNeeded() {
    }
}
