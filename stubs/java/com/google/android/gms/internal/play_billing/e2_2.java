// Stand-in for Guava's TimeoutFuture: delegateRef = the future it waits on, timer = the scheduled timeout.
package com.google.android.gms.internal.play_billing;

import java.util.concurrent.Delayed;

public final class e2_2 extends m1_2 {
    public x1_2 delegateRef;
    public Delayed timer;
}
