// Stand-in for the ads SDK's OMID JavaScriptSessionService: its session registry (ty0).
package com.google.android.gms.internal.ads;

public final class vt0 {
    public final Object sessionRegistry = new ty0();
}
