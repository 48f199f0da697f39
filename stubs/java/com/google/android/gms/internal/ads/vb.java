// Stand-in for an AdMob internal request: a target and its client key.
package com.google.android.gms.internal.ads;

import client.ClientKey;

public final class vb {
    public final Object target;
    public final ClientKey key;

    private vb(Object target, ClientKey key) {
        this.target = target;
        this.key = key;
    }

    public static vb create(Object target, ClientKey key) {
        return new vb(target, key);
    }
}
