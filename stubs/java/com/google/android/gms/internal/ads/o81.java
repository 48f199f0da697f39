// Stand-in for the ads SDK's timeout exception of its futures: a reason code and a message.
package com.google.android.gms.internal.ads;

public final class o81 extends Exception {
    public final int code;

    public o81(int code, String message) {
        super(message);
        this.code = code;
    }
}
