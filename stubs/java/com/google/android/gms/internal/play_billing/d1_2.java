// Stand-in for AbstractFuture.Cancellation (minified d1): a = whether to interrupt.
package com.google.android.gms.internal.play_billing;

public final class d1_2 {
    public final boolean a;

    public d1_2(boolean a) {
        this.a = a;
    }
}
