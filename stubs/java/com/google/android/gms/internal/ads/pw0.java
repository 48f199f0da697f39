// Stand-in for the ads SDK's OMID error logger (minified pw0): A = log an error.
package com.google.android.gms.internal.ads;

import android.util.Log;

public final class pw0 {
    public static void A(String message, Throwable error) {
        Log.e("OMIDLIB", message, error);
    }
}
