// Stand-in for Firebase Remote Config's ConfigUpdateListener.
package realtime;

import java.util.Set;

public interface ConfigUpdateCallback {
    void onUpdate(Set<String> updatedKeys);

    void onError(Exception error);
}
