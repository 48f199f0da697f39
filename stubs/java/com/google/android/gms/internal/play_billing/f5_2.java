// Stand-in for Play Billing's billing-result log proto (minified f5): s() = builder, q/p/o set the response code,
// the debug message and the details.
package com.google.android.gms.internal.play_billing;

public final class f5_2 {
    public int responseCode;
    public String debugMessage;
    public String details;
    public int reason;

    public static d5_2 s() {
        return new d5_2();
    }

    public static void q(f5_2 message, int responseCode) {
        message.responseCode = responseCode;
    }

    public static void p(f5_2 message, String debugMessage) {
        message.debugMessage = debugMessage;
    }

    public static void o(f5_2 message, String details) {
        message.details = details;
    }
}
