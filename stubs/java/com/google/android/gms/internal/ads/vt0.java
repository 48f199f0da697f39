// Stand-in for the ads SDK's OMID JavaScriptSessionService (minified vt0): A = its session registry (ty0).
package com.google.android.gms.internal.ads;

public final class vt0 {
    public final Object A = new ty0();
}
