/*
 * Supplies a value provider that never produces a value: provide always throws a
 * ProvisionException carrying the stored message. toString shows the message in angle brackets
 * only when kind is 3, and otherwise uses the default Object form.
 */
package app.billing;

import common.ValueProvider;

import errors.ProvisionException;

public final class FailingResult implements ValueProvider {
    public final int kind;
    public final String message;

    public FailingResult(String message, int kind) {
        this.kind = kind;
        this.message = message;
    }

    @Override
    public final Object provide() {
        throw new ProvisionException(this.message);
    }

    @Override
    public final String toString() {
        if(this.kind != 3) return super.toString();
        return "<" + this.message + ">";
    }
}
