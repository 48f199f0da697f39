// Stand-in for the AdMob internal holder of a request.
package com.google.android.gms.internal.ads;

public final class wb {
    public final vb request;

    public wb(vb request) {
        this.request = request;
    }
}
