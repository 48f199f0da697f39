// Stand-in for an AdMob internal request (minified vb): a target and its client key.
package com.google.android.gms.internal.ads;

import client.ClientKey;

public final class vb {
    public final Object target;
    public final ClientKey key;

    private vb(Object target, ClientKey key) {
        this.target = target;
        this.key = key;
    }

    public static vb v(Object target, ClientKey key) {
        return new vb(target, key);
    }
}
