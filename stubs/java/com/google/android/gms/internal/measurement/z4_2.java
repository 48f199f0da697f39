// Stand-in for Play Billing's logger implementation (so named in the first commit): G = log an event; there is no
// log transport here, so it goes to logcat.
package com.google.android.gms.internal.measurement;

import android.util.Log;

import app.billing.EventLogger;

import com.google.android.gms.internal.play_billing.y5_2;

public class z4_2 implements EventLogger {
    public void G(y5_2 event) {
        Log.v("BillingLogger", "event " + event.eventType
                + (event.result != null ? " response " + event.result.responseCode : ""));
    }
}
