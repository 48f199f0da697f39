// Stand-in for Guava's ListenableFuture as shaded in Play Billing.
package com.google.android.gms.internal.play_billing;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public interface x1_2 extends Future {
    void addListener(Runnable listener, Executor executor);
}
