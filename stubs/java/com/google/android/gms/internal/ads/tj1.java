// Stand-in for an AdMob-internal string helper: concat = the text followed by the number.
package com.google.android.gms.internal.ads;

public final class tj1 {
    public static String concat(final String text, final int value) {
        return text + value;
    }
}
