// Stand-in for protobuf-lite's GeneratedMessageLite.Builder (minified h3): A = the message being built,
// d() = copy on write, b() = build.
package com.google.android.gms.internal.play_billing;

public class h3_2 {
    public Object A;

    public h3_2(Object message) {
        this.A = message;
    }

    public void d() {
    }

    public Object b() {
        return A;
    }
}
