// Stand-in for an ads SDK flag: whether unknown OMID messages are reported; they are not here.
package com.google.android.gms.internal.ads;

public final class ny0 {
    public static final Boolean reportUnknownMessages = Boolean.FALSE;
}
