// Stand-in for the ads SDK's OMID session registry: the open sessions by ad session id.
package com.google.android.gms.internal.ads;

import java.util.HashMap;

public final class ty0 {
    public final HashMap<String, py0> sessions = new HashMap<>();

    public static void startSession(ty0 registry, String adSessionId) {
        registry.sessions.put(adSessionId, new py0());
    }
}
