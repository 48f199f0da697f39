// Stand-in for Guava's AbstractFuture.Cancellation: whether to interrupt.
package com.google.android.gms.internal.play_billing;

public final class d1_2 {
    public final boolean wasInterrupted;

    public d1_2(boolean wasInterrupted) {
        this.wasInterrupted = wasInterrupted;
    }
}
