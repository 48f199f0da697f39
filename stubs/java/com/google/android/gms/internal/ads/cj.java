// Stand-in for an ads SDK flag holder (minified cj): b = whether content fetching is enabled; it is not here.
package com.google.android.gms.internal.ads;

public final class cj {
    public static final cj b = new cj();

    public Object n() {
        return Boolean.FALSE;
    }
}
