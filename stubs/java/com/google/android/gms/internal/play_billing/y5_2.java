// Stand-in for Play Billing's log-event proto: its builder, and the setter of the billing result.
package com.google.android.gms.internal.play_billing;

public final class y5_2 {
    public int eventType;
    public f5_2 result;

    public static h3_2 newBuilder() {
        return new h3_2(new y5_2());
    }

    public static void setBillingResult(y5_2 event, f5_2 result) {
        event.result = result;
    }
}
