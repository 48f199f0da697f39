// Stand-in for Crashlytics' DisabledBreadcrumbSource: records no breadcrumbs.
package cache;

public final class MemoryCache implements StateCache {
}
