// Stand-in for the ads SDK's OMID ad session. Nothing is measured here.
package com.google.android.gms.internal.ads;

public final class py0 {
    public boolean finished;

    public void finish() {
        finished = true;
    }
}
