// Stand-in for AdMob's initialisation flags: initialise on the calling thread.
package com.google.android.gms.internal.ads;

public final class InitFlags {
    public static final AdFlag backgroundInit = new AdFlag("gads:init:background", false);
    public static final AdFlag executorInit = new AdFlag("gads:init:executor", false);
}
