/*
 * Sets up a service holder with a disabled breadcrumb source, an unavailable analytics logger and
 * an empty listener list. It then registers a ServiceCallback holding this object with the given
 * provider. The volatile fields make any later replacement visible across threads.
 */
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

    /**
     * The provider must be an OptionalProvider or the cast throws. Registration comes last, so
     * every field is set before the callback receives this object.
     */
    public ServiceBridge(Deferred provider) {
        DisabledBreadcrumbSource breadcrumbSource = new DisabledBreadcrumbSource();
        UnavailableAnalyticsEventLogger analyticsLogger = new UnavailableAnalyticsEventLogger(14);

        this.cache = breadcrumbSource;
        this.listeners = new ArrayList();
        this.store = analyticsLogger;

        ServiceCallback cb = new ServiceCallback(this);

        OptionalProvider reg = (OptionalProvider) provider;
        reg.register(cb);
    }
}
