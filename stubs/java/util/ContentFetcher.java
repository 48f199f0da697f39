// Stand-in for the ads SDK's content fetcher (app.task.TaskRunner kind 5): whether it is enabled, its lock, its
// loader, and whether it holds fresh content (it holds none here).
package util;

import com.google.android.gms.internal.ads.he;

public final class ContentFetcher {
    public boolean enabled;
    public final Object lock = new Object();
    public he contentLoader;

    public boolean hasContent() {
        return false;
    }

    public boolean isContentFresh() {
        return false;
    }
}
