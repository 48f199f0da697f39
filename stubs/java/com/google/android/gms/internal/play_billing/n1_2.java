// Stand-in for Play Billing's internal BillingHelper: log helpers and the error Bundle of a result.
package com.google.android.gms.internal.play_billing;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import app.billing.BillingResult;

public final class n1_2 {
    public static final int NUMBER_OF_CORES = Runtime.getRuntime().availableProcessors();

    /** Adds the library's version to a request Bundle. */
    public static void addLibraryVersion(Bundle bundle, String clientVersion, long clientInfo) {
        bundle.putString("playBillingLibraryVersion", clientVersion);
    }

    /** The BillingResult that an activity's result Intent carries. */
    public static BillingResult getBillingResultFromIntent(Intent intent, String tag) {
        BillingResult result = new BillingResult();
        Bundle extras = intent == null ? null : intent.getExtras();
        if (extras == null) {
            logWarn(tag, "Got null intent!");
            result.responseCode = 6;
            result.debugMessage = "An internal error occurred.";
            return result;
        }
        // A missing RESPONSE_CODE gives 6 here; Play Billing assumes 0 (OK).
        result.responseCode = extras.getInt("RESPONSE_CODE", 6);
        result.debugMessage = extras.getString("DEBUG_MESSAGE", "");
        return result;
    }

    public static void logVerbose(String tag, String message) {
        Log.v(tag, message);
    }

    public static void logWarn(String tag, String message) {
        Log.w(tag, message);
    }

    public static void logWarn(String tag, String message, Throwable t) {
        Log.w(tag, message, t);
    }

    /** The response Bundle that reports a failed result. */
    public static Bundle failureBundle(BillingResult result, int logReason) {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", result.responseCode);
        bundle.putString("DEBUG_MESSAGE", result.debugMessage);
        bundle.putInt("LOG_REASON", logReason);
        return bundle;
    }
}
