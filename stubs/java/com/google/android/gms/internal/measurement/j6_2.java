// Stand-in for a GMS measurement wrapper of a service's source.
package com.google.android.gms.internal.measurement;

public final class j6_2 {
    public final Object source;

    public j6_2(Object source) {
        this.source = source;
    }
}
