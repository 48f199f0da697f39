// Stand-in for AbstractFuture.Failure (minified e1): a = the exception; b = the one used when none can be made.
package com.google.android.gms.internal.play_billing;

public final class e1_2 {
    public static final e1_2 b = new e1_2(new Throwable("Failure occurred while trying to finish a future."));

    public final Throwable a;

    public e1_2(Throwable a) {
        this.a = a;
    }
}
