// Stand-in for Firebase's OptionalProvider (a Deferred): Firebase Analytics is not present here, so it never
// becomes available and the registered handlers are only kept.
package registry;

import app.glue.ServiceCallback;

import java.util.ArrayList;

import provider.Deferred;

public final class OptionalProvider implements Deferred {
    public final ArrayList<ServiceCallback> handlers = new ArrayList<>();

    public synchronized void register(ServiceCallback handler) {
        handlers.add(handler);
    }
}
