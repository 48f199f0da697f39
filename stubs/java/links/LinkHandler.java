// Stand-in for AdMob's internal click-link handler: there is no ad here, so a link resolves to itself.
package links;

import android.net.Uri;

public final class LinkHandler {
    public static LinkResolver resolver;

    public static Object handle(Uri uri) {
        return uri;
    }
}
