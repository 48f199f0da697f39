// Stand-in for Guava's TimeoutFuture (minified e2): G = the future it waits on, H = the scheduled timeout.
package com.google.android.gms.internal.play_billing;

import java.util.concurrent.Delayed;

public final class e2_2 extends m1_2 {
    public x1_2 G;
    public Delayed H;
}
