// Stand-in for Crashlytics' BreadcrumbSource.
package cache;

public interface BreadcrumbSource {
}
