// Stand-in for Play Billing's shaded ImmutableList.
package com.google.android.gms.internal.play_billing;

import java.util.ArrayList;

/**
 * Mutable here, unlike Guava's ImmutableList, which throws on any change.
 */
public final class d0_2 extends ArrayList<Object> {
}
