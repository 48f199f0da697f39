// Stand-in for Play Billing's billing-result log proto: its builder, and the setters of the response code, the debug
// message and the details.
package com.google.android.gms.internal.play_billing;

public final class f5_2 {
    public int responseCode;
    public String debugMessage;
    public String details;
    public int reason;

    public static d5_2 newBuilder() {
        return new d5_2();
    }

    public static void setResponseCode(f5_2 message, int responseCode) {
        message.responseCode = responseCode;
    }

    public static void setDebugMessage(f5_2 message, String debugMessage) {
        message.debugMessage = debugMessage;
    }

    public static void setDetails(f5_2 message, String details) {
        message.details = details;
    }
}
