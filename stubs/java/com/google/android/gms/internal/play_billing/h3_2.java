// Stand-in for protobuf-lite's GeneratedMessageLite.Builder: instance = the message being built.
package com.google.android.gms.internal.play_billing;

public class h3_2 {
    public Object instance;

    public h3_2(Object message) {
        this.instance = message;
    }

    /**
     * Copies nothing: a built message changes with later setters, unlike protobuf-lite.
     */
    public void copyOnWrite() {
    }

    public Object build() {
        return instance;
    }
}
