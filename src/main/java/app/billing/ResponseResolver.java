/*
 * Holds the state of a purchase update request and gives two checks over it. resolveResponse looks
 * at the pending results list, and needsRetry reports whether any identifying token, mode or flag
 * is set.
 */
package app.billing;

import com.google.android.gms.internal.play_billing.d0_2;

import java.util.ArrayList;

import params.UpdateParams;

import util.StringUtils;

public final class ResponseResolver {

    public String token;

    public String skuId;

    public d0_2 pendingResults;

    public ArrayList results;

    public UpdateParams config;

    public boolean ready;

    public boolean forced;

    public final BillingResult resolveResponse() {
        // An empty pending list resolves to the ok result without touching the other fields.
        if (pendingResults.isEmpty()) return BillingResults.ok;
        StringUtils.verify(pendingResults.get(0));
        
        
        if (1 < pendingResults.size()) {
            StringUtils.verify(pendingResults.get(1));
            throw null;
        }
        throw null;
    }

    /**
     * True as soon as any one of these holds: a SKU id or token is set, the config has a token,
     * the config's mode is non-zero, a pending result matches ItemMatcher(0), or ready or forced
     * is set.
     */
    public final boolean needsRetry() {
        return (skuId != null) || (token != null) || ((String) config.token != null) || (((int) ((config.variant != 1) ? config.mode : config.mode))
                != 0) || pendingResults.stream().anyMatch(new ItemMatcher(0)) || ready || forced;
    }

}
