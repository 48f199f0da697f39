// Stand-in for Guava's AbstractFuture.SetFuture: when the future it waits on is done, its outcome becomes the
// owner's.
package com.google.android.gms.internal.play_billing;

public final class h1_2 implements Runnable {
    public final m1_2 owner;
    public final x1_2 future;

    public h1_2(m1_2 owner, x1_2 future) {
        this.owner = owner;
        this.future = future;
    }

    @Override
    public void run() {
        if (owner.value != this) return;
        if (m1_2.ATOMIC_HELPER.casValue(owner, this, m1_2.getFutureValue(future))) {
            m1_2.complete(owner);
        }
    }
}
