// Stand-in for the ads SDK's content loader (minified he): b = start loading. Nothing is fetched here.
package com.google.android.gms.internal.ads;

public final class he {
    public boolean started;

    public void b() {
        started = true;
    }
}
