// Stand-in: a string concatenation that R8 outlined into an AdMob-internal class of the minified build.
package com.google.android.gms.internal.ads;

public final class tj1 {
    public static String h(final String text, final int value) {
        return text + value;
    }
}
