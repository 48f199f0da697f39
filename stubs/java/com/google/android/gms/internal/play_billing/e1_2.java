// Stand-in for Guava's AbstractFuture.Failure: the exception; FALLBACK_INSTANCE = the one used when none can be made.
package com.google.android.gms.internal.play_billing;

public final class e1_2 {
    public static final e1_2 FALLBACK_INSTANCE = new e1_2(new Throwable("Failure occurred while trying to finish a future."));

    public final Throwable exception;

    public e1_2(Throwable exception) {
        this.exception = exception;
    }
}
