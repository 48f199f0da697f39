// Stand-in for the ads SDK's content loader. Nothing is fetched here.
package com.google.android.gms.internal.ads;

public final class he {
    public boolean started;

    public void startLoading() {
        started = true;
    }
}
