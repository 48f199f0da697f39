// Stand-in for Guava's ListenableFuture as shaded in Play Billing (minified x1): d = addListener.
package com.google.android.gms.internal.play_billing;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public interface x1_2 extends Future {
    void d(Runnable listener, Executor executor);
}
