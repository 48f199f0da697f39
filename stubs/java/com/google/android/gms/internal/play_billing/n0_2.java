// Stand-in for Play Billing's internal enum of billing response codes, with its code lookup map BY_CODE.
package com.google.android.gms.internal.play_billing;

public enum n0_2 {
    RESPONSE_CODE_UNSPECIFIED(-999),
    SERVICE_TIMEOUT(-3),
    FEATURE_NOT_SUPPORTED(-2),
    SERVICE_DISCONNECTED(-1),
    OK(0),
    USER_CANCELED(1),
    SERVICE_UNAVAILABLE(2),
    BILLING_UNAVAILABLE(3),
    ITEM_UNAVAILABLE(4),
    DEVELOPER_ERROR(5),
    ERROR(6),
    ITEM_ALREADY_OWNED(7),
    ITEM_NOT_OWNED(8),
    NETWORK_ERROR(12);

    public static final y0_2 BY_CODE = new y0_2();

    static {
        for (n0_2 value : values()) {
            BY_CODE.put(value.code, value);
        }
    }

    public final int code;

    n0_2(int code) {
        this.code = code;
    }
}
