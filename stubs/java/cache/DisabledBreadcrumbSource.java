// Stand-in for Crashlytics' DisabledBreadcrumbSource: records no breadcrumbs.
package cache;

public final class DisabledBreadcrumbSource implements BreadcrumbSource {
}
