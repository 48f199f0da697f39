// Stand-in for Play Billing's log-event proto (minified y5): p() = builder, o sets the billing result.
package com.google.android.gms.internal.play_billing;

public final class y5_2 {
    public int eventType;
    public f5_2 result;

    public static h3_2 p() {
        return new h3_2(new y5_2());
    }

    public static void o(y5_2 event, f5_2 result) {
        event.result = result;
    }
}
