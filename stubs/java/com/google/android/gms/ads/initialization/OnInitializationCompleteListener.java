// Stand-in for AdMob's OnInitializationCompleteListener; the status maps adapter names to their states.
package com.google.android.gms.ads.initialization;

import java.util.Map;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(Map<String, Object> status);
}
