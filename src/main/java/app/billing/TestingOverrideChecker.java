/*
 * Checks whether the host app's manifest turns on billing override testing, using a boolean
 * meta-data entry that defaults to false. The two volatile fields are there for other code to read
 * and write across threads.
 */
package app.billing;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.google.android.gms.internal.play_billing.n1_2;

import config.ClientConfig;

public final class TestingOverrideChecker {

    public final Context context;

    public volatile FeatureFlags state;

    public volatile ClientConfig cachedConfig;

    public TestingOverrideChecker(Context context) {
        this.context = context;
    }

    /**
     * Reads the app's own package with GET_META_DATA. Any failure returns false after a warning,
     * for example a missing package, or no meta-data at all, where metaData is null and the lookup
     * throws.
     */
    public final boolean isBillingOverridesTestingEnabled() {
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo ai =
                    pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return ai.metaData.getBoolean("com.google.android.play.billingclient.enableBillingOverridesTesting", false);
        } catch (Exception e) {
            n1_2.logWarn(
                    "BillingClient",
                    "Unable to retrieve metadata value for enableBillingOverridesTesting.",
                    e);
        }
        return false;
    }
}
