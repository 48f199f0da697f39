// Stand-in for the static whenAllComplete of a Google SDK's listenable results (async.PendingResult), as UMP's
// consent flow combines them: a result that is set once all the given ones are.
package com.google.android.gms.internal.play_billing;

import async.PendingResult;

public final class f3_2 {
    public static PendingResult whenAllComplete(PendingResult... results) {
        PendingResult all = new PendingResult();
        int[] left = {results.length};
        for (PendingResult result : results) {
            result.addListener(Runnable::run, () -> {
                if (--left[0] == 0) all.set(null);
            });
        }
        if (results.length == 0) all.set(null);
        return all;
    }
}
