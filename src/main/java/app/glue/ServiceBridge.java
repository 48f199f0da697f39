package app.glue;

import java.util.ArrayList;

import buffer.UnavailableAnalyticsEventLogger;
import cache.BreadcrumbSource;
import cache.DisabledBreadcrumbSource;
import provider.Deferred;
import registry.OptionalProvider;
import store.AnalyticsEventLogger;

public final class ServiceBridge {

    public volatile BreadcrumbSource cache;

    public final ArrayList listeners;

    public volatile AnalyticsEventLogger store;

    public ServiceBridge(Deferred provider) {
        DisabledBreadcrumbSource c = new DisabledBreadcrumbSource();
        UnavailableAnalyticsEventLogger f = new UnavailableAnalyticsEventLogger(14);

        this.cache = c;
        this.listeners = new ArrayList();
        this.store = f;

        ServiceCallback cb = new ServiceCallback(this);

        OptionalProvider reg = (OptionalProvider) provider;
        reg.register(cb);
    }
}
