// Stand-in for AdMob's flag registry; all flags keep their defaults.
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class AdFlags {
    public static final AdFlag initOnBackgroundThread = new AdFlag("gads:init:init_on_bg_thread", false);

    public static void initialize(Context context) {
    }
}
