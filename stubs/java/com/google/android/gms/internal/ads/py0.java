// Stand-in for the ads SDK's OMID ad session (minified py0): a = finish it. Nothing is measured here.
package com.google.android.gms.internal.ads;

public final class py0 {
    public boolean finished;

    public void a() {
        finished = true;
    }
}
