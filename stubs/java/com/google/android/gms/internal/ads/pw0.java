// Stand-in for the ads SDK's OMID error logger.
package com.google.android.gms.internal.ads;

import android.util.Log;

public final class pw0 {
    public static void logError(String message, Throwable error) {
        Log.e("OMIDLIB", message, error);
    }
}
