// Stand-in for Remote Config's ConfigMetadataClient: the fetch settings, in shared preferences.
package configstore;

import android.content.SharedPreferences;

public final class FetchMetadata {
    public final SharedPreferences prefs;

    public FetchMetadata(SharedPreferences prefs) {
        this.prefs = prefs;
    }
}
