// Stand-in for Play Billing's shaded ImmutableMap.
package com.google.android.gms.internal.play_billing;

import java.util.HashMap;

/**
 * Mutable and takes nulls, unlike Guava's ImmutableMap, which rejects both.
 */
public final class y0_2 extends HashMap<Object, Object> {
}
