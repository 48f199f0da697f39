// Stand-in for UMP's UserMessagingPlatform: no consent or privacy options form is required here, so the dismissed
// listener runs at once with no error.
package b7;

import android.app.Activity;

public final class UserMessagingPlatform {
    public static void loadAndShowConsentFormIfRequired(Activity activity, FormErrorListener listener) {
        listener.onFailure(null);
    }

    public static void showPrivacyOptionsForm(Activity activity, FormErrorListener listener) {
        listener.onFailure(null);
    }
}
