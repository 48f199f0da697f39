// Stand-in for Play Billing's BillingFlowParams product-details predicate (kind 0): matches no item.
package app.billing;

import java.util.function.Predicate;

public final class ItemMatcher implements Predicate<Object> {
    public final int kind;

    public ItemMatcher(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean test(Object item) {
        return false;
    }
}
