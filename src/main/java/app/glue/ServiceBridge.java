package app.glue;

import java.util.ArrayList;

import buffer.ListBuffer;
import cache.MemoryCache;
import cache.StateCache;
import provider.ServiceProvider;
import registry.ServiceRegistry;
import store.StateStore;

public final class ServiceBridge {

    public volatile StateCache cache;

    public final ArrayList listeners;

    public volatile StateStore store;

    public ServiceBridge(ServiceProvider provider) {
        MemoryCache c = new MemoryCache();
        ListBuffer f = new ListBuffer(14);

        this.cache = c;
        this.listeners = new ArrayList();
        this.store = f;

        ServiceCallback cb = new ServiceCallback(this);

        ServiceRegistry reg = (ServiceRegistry) provider;
        reg.register(cb);
    }
}
