// Stand-in for an ads SDK flag: whether content fetching is enabled; it is not here.
package com.google.android.gms.internal.ads;

public final class cj {
    public static final cj contentFetchingEnabled = new cj();

    public Object get() {
        return Boolean.FALSE;
    }
}
