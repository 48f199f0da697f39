// Stand-in for Play Billing's internal BillingHelper (minified n1): log helpers and the error Bundle of a result.
package com.google.android.gms.internal.play_billing;

import android.os.Bundle;
import android.util.Log;

import app.billing.BillingResult;

public final class n1_2 {
    public static final int a = Runtime.getRuntime().availableProcessors();

    /** Adds the library's version to a request Bundle. */
    public static void b(Bundle bundle, String clientVersion, long clientInfo) {
        bundle.putString("playBillingLibraryVersion", clientVersion);
    }

    public static void e(String tag, String message) {
        Log.v(tag, message);
    }

    public static void f(String tag, String message) {
        Log.w(tag, message);
    }

    public static void g(String tag, String message, Throwable t) {
        Log.w(tag, message, t);
    }

    /** The response Bundle that reports a failed result. */
    public static Bundle h(BillingResult result, int logReason) {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", result.responseCode);
        bundle.putString("DEBUG_MESSAGE", result.debugMessage);
        bundle.putInt("LOG_REASON", logReason);
        return bundle;
    }
}
