/*
 * Holds a billing response code and a debug message as plain mutable fields. newBuilder hands out
 * a builder whose message starts empty instead of null, and toString prints both fields, turning
 * the code into a named entry through a lookup table.
 */
package app.billing;

import com.google.android.gms.internal.play_billing.n0_2;
import com.google.android.gms.internal.play_billing.n1_2;
import com.google.android.gms.internal.play_billing.y0_2;

import common.BillingResultBuilder;

public final class BillingResult {
    public int responseCode;
    public String debugMessage;

    public static BillingResultBuilder newBuilder() {
        BillingResultBuilder builder = new BillingResultBuilder();
        builder.message = "";
        return builder;
    }

    @Override
    public final String toString() {
        y0_2 codes;
        StringBuilder builder = new StringBuilder();
        builder.append("Response Code: ");
        int code = this.responseCode;
        int ignored = n1_2.NUMBER_OF_CORES;
        codes = n0_2.BY_CODE;
        Integer key = Integer.valueOf(code);
        // A code missing from BY_CODE prints as RESPONSE_CODE_UNSPECIFIED, so an unknown code
        // never makes toString fail.
        n0_2 response = codes.containsKey(key) ? (n0_2) codes.get(key) : n0_2.RESPONSE_CODE_UNSPECIFIED;
        builder.append(response.toString());
        builder.append(", Debug Message: ");
        builder.append(this.debugMessage);
        return builder.toString();
    }
}
