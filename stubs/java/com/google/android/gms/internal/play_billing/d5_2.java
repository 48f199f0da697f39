// Stand-in for the builder of Play Billing's billing-result log proto: setReason sets the reason.
package com.google.android.gms.internal.play_billing;

public final class d5_2 extends h3_2 {
    public d5_2() {
        super(new f5_2());
    }

    public void setReason(int reason) {
        ((f5_2) instance).reason = reason;
    }
}
