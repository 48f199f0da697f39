// Stand-in for the ads SDK's OMID session registry (minified ty0): c = the open sessions by ad session id;
// a = start a session.
package com.google.android.gms.internal.ads;

import java.util.HashMap;

public final class ty0 {
    public final HashMap<String, py0> c = new HashMap<>();

    public static void a(ty0 registry, String adSessionId) {
        registry.c.put(adSessionId, new py0());
    }
}
